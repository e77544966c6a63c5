package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_cal} and is used
 * to contain calibrated sensor values.
 * 
 * The SensorsCalibrated packet contains single samples of sensor values.
 */
public class SensorsCalibrated extends HighRate
{
	/**
	 * The constructor fixes the packet type. Each sensor holds a single sample, and every field
	 * reads 0 until set, so an unset reading looks like a zero reading.
	 */
	public SensorsCalibrated()
	{
		setType(PacketType.GEC_SENSORS_CAL);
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
	 * @param accelerometer_longitudinal The accelerometer_longitudinal field
	 * for this packet.
	 */
	public void setAccelerometerLongitudinal(double accelerometer_longitudinal)
	{
		this.accelerometer_longitudinal = accelerometer_longitudinal;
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
	 * @param accelerometer_transverse The accelerometer_transverse field for
	 * this packet.
	 */
	public void setAccelerometerTransverse(double accelerometer_transverse)
	{
		this.accelerometer_transverse = accelerometer_transverse;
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
	 * @param accelerometer_forward The accelerometer_forward field for this
	 * packet.
	 */
	public void setAccelerometerForward(double accelerometer_forward)
	{
		this.accelerometer_forward = accelerometer_forward;
	}
	
	/**
	 * Return the skinTemperature field for this packet.
	 * @return The skinTemperature field for this packet.
	 */
	public double getSkinTemperature()
	{
		return skinTemperature;
	}
	
	/**
	 * Set the skinTemperature field for this packet.
	 * @param skinTemperature The skinTemperature field for this packet.
	 */
	public void setSkinTemperature(double skinTemperature)
	{
		this.skinTemperature = skinTemperature;
	}
	
	/**
	 * Return the coverTemperature field for this packet.
	 * @return The coverTemperature field for this packet.
	 */
	public double getCoverTemperature()
	{
		return coverTemperature;
	}
	
	/**
	 * Set the cover_temperature field for this packet.
	 * @param coverTemperature The cover_temperature field for this packet.
	 */
	public void setCoverTemperature(double coverTemperature)
	{
		this.coverTemperature = coverTemperature;
	}
	
	/**
	 * Return the GSR field for this packet.
	 * @return The GSR field for this packet.
	 */
	public int getGSR()
	{
		return gsr;
	}
	
	/**
	 * Set the gsr field for this packet.
	 * @param gsr The gsr field for this packet.
	 */
	public void setGSR(int gsr)
	{
		this.gsr = gsr;
	}
	
	/**
	 * Return the battery field for this packet.
	 * @return The battery field for this packet.
	 */
	public double getBattery()
	{
		// Calibrated battery is a double here, while SensorsRaw keeps it as an int.
		return battery;
	}
	
	/**
	 * Set the battery field for this packet.
	 * @param battery The battery field for this packet.
	 */
	public void setBattery(double battery)
	{
		this.battery = battery;
	}
	
	// Sensors
	private double accelerometer_longitudinal;
	private double accelerometer_transverse;
	private double accelerometer_forward;
	private double skinTemperature;
	private double coverTemperature;
	/**
	 * GSR is the one calibrated field kept as an int. SensorsGSRTemperature holds GSR as a double
	 * array instead.
	 */
	private int gsr;
	private double battery;
}
