package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_accel_ecg}. It is 
 * used to contain calibrated accelerometer and ECG sensor values.
 */
public class SensorsCalibratedAccelerometerECG extends HighRate
{
	/**
	 * Mixes shapes: one calibrated sample per accelerometer axis as a double, alongside an int
	 * array of ECG values.
	 */
	public SensorsCalibratedAccelerometerECG()
	{
		setType(PacketType.GEC_SENSORS_ACCEL_ECG);
	}
	
	/**
	 * Return the accelerometer_longitudinal field for this packet.
	 * @return The accelerometer_longitudinal field for this packet.
	 */
	public double getAccelerometerLongitudinal()
	{
		return accelerometer_longitudinal;
	}

	/**
	 * Set the accelerometer_longitudinal field for this packet.
	 * @param accelerometerLongitudinal The accelerometer_longitudinal field
	 * for this packet.
	 */
	public void setAccelerometerLongitudinal(double accelerometerLongitudinal)
	{
		accelerometer_longitudinal = accelerometerLongitudinal;
	}

	/**
	 * Return the accelerometer_transverse field for this packet.
	 * @return The accelerometer_transverse field for this packet.
	 */
	public double getAccelerometerTransverse()
	{
		return accelerometer_transverse;
	}

	/**
	 * Set the accelerometer_transverse field for this packet.
	 * @param accelerometerTransverse The accelerometer_transverse field for this
	 * packet.
	 */
	public void setAccelerometerTransverse(double accelerometerTransverse)
	{
		accelerometer_transverse = accelerometerTransverse;
	}

	/**
	 * Return the accelerometer_forward field for this packet.
	 * @return The accelerometer_forward field for this packet.
	 */
	public double getAccelerometerForward()
	{
		return accelerometer_forward;
	}

	/**
	 * Set the accelerometer_forward field for this packet.
	 * @param accelerometerForward The accelerometer_forward field for this packet.
	 */
	public void setAccelerometerForward(double accelerometerForward)
	{
		accelerometer_forward = accelerometerForward;
	}

	/**
	 * Return the ECG field for this packet.
	 * @return The ECG field for this packet.
	 */
	public int[] getECG()
	{
		// Returns the stored reference, which is null until setECG is called.
		return ecg;
	}

	/**
	 * Set the ecg field for this packet.
	 * @param ecg The ecg field for this packet.
	 */
	public void setECG(int[] ecg)
	{
		// Stores the reference as given, so later writes to the caller's array change this packet.
		this.ecg = ecg;
	}

	// Sensors
	private double accelerometer_longitudinal;
	private double accelerometer_transverse;
	private double accelerometer_forward;
	private int[] ecg = null;
}
