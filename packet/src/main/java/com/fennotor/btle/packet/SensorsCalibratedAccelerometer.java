package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_accel}. It is
 * used to contain calibrated accelerometer sensor values.
 */
public class SensorsCalibratedAccelerometer extends HighRate
{
	/**
	 * Unlike SensorsCalibrated, each axis here holds an array of samples. All three arrays stay
	 * null until set.
	 */
	public SensorsCalibratedAccelerometer()
	{
		setType(PacketType.GEC_SENSORS_ACCEL);
	}

	/**
	 * Return the accelerometer_longitudinal field for this packet.
	 * @return accelerometer_longitudinal field for this packet.
	 */
	public double[] getAccelerometerLongitudinal()
	{
		// Returns the stored array itself, not a copy, so changes made by the caller show up in
		// this packet.
		return accelerometer_longitudinal;
	}

	/**
	 * Set the accelerometer_longitudinal field for this packet.
	 * @param accelerometerLongitudinal accelerometer_longitudinal field for
	 *                                  this packet.
	 */
	public void setAccelerometerLongitudinal(double[] accelerometerLongitudinal)
	{
		// Keeps the caller's array reference. Each axis is set on its own, so the three array
		// lengths need not match.
		accelerometer_longitudinal = accelerometerLongitudinal;
	}

	/**
	 * Return the accelerometer_transverse field for this packet.
	 * @return accelerometer_transverse field for this packet.
	 */
	public double[] getAccelerometerTransverse()
	{
		return accelerometer_transverse;
	}

	/**
	 * Set the accelerometer_transverse field for this packet.
	 * @param accelerometerTransverse accelerometer_transverse field for this
	 *                                packet.
	 */
	public void setAccelerometerTransverse(double[] accelerometerTransverse)
	{
		accelerometer_transverse = accelerometerTransverse;
	}

	/**
	 * Return the accelerometer_forward field for this packet.
	 * @return accelerometer_forward field for this packet.
	 */
	public double[] getAccelerometerForward()
	{
		return accelerometer_forward;
	}

	/**
	 * Set the accelerometer_forward field for this packet.
	 * @param accelerometerForward accelerometer_forward field for this packet.
	 */
	public void setAccelerometerForward(double[] accelerometerForward)
	{
		accelerometer_forward = accelerometerForward;
	}
	
	// Sensors
	private double[] accelerometer_longitudinal = null;
	private double[] accelerometer_transverse = null;
	private double[] accelerometer_forward = null;
}
