package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_raw} and is used to
 * contain raw sensor values.
 * 
 * The SensorsRaw packet contains single samples of sensor values.
 */
public class SensorsRaw extends HighRate
{
	/**
	 * Every field is a raw int reading with no calibration applied; SensorsCalibrated holds the
	 * double counterparts. Fields that were never set read 0.
	 */
	public SensorsRaw()
	{
		setType(PacketType.GEC_SENSORS_RAW);
	}

	/**
	 * Return the accelerometer_longitudinal field for this packet.
	 * @return The accelerometer_longitudinal field for this packet.
	 */
	public int getAccelerometerLongitudinal()
	{
		return accelerometer_longitudinal;
	}
	
	/**
	 * Set the accelerometer_longitudinal field for this packet.
	 * @param accelerometer_longitudinal The accelerometer_longitudinal field
	 * for this packet.
	 */
	public void setAccelerometerLongitudinal(int accelerometer_longitudinal)
	{
		this.accelerometer_longitudinal = accelerometer_longitudinal;
	}

	/**
	 * Return the accelerometer_transverse field for this packet.
	 * @return The accelerometer_transverse field for this packet.
	 */
	public int getAccelerometerTransverse()
	{
		return accelerometer_transverse;
	}
	
	/**
	 * Set the accelerometer_transverse field for this packet.
	 * @param accelerometer_transverse The accelerometer_transverse field for
	 * this packet.
	 */
	public void setAccelerometerTransverse(int accelerometer_transverse)
	{
		this.accelerometer_transverse = accelerometer_transverse;
	}

	/**
	 * Return the accelerometer_forward field for this packet.
	 * @return The accelerometer_forward field for this packet.
	 */
	public int getAccelerometerForward()
	{
		return accelerometer_forward;
	}
	
	/**
	 * Set the accelerometer_forward field for this packet.
	 * @param accelerometer_forward The accelerometer_forward field for this
	 * packet.
	 */
	public void setAccelerometerForward(int accelerometer_forward)
	{
		this.accelerometer_forward = accelerometer_forward;
	}
	
	/**
	 * Return the skinTemperature field for this packet.
	 * @return The skinTemperature field for this packet.
	 */
	public int getSkinTemperature()
	{
		return skinTemperature;
	}
	
	/**
	 * Set the skinTemperature field for this packet.
	 * @param skinTemperature The skinTemperature field for this packet.
	 */
	public void setSkinTemperature(int skinTemperature)
	{
		this.skinTemperature = skinTemperature;
	}
	
	/**
	 * Return the coverTemperature field for this packet.
	 * @return The coverTemperature field for this packet.
	 */
	public int getCoverTemperature()
	{
		return coverTemperature;
	}
	
	/**
	 * Set the cover_temperature field for this packet.
	 * @param coverTemperature The cover_temperature field for this packet.
	 */
	public void setCoverTemperature(int coverTemperature)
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
	public int getBattery()
	{
		return battery;
	}
	
	/**
	 * Set the battery field for this packet.
	 * @param battery The battery field for this packet.
	 */
	public void setBattery(int battery)
	{
		this.battery = battery;
	}
	
	/**
	 * Return the ECG field for this packet.
	 * @return The ECG field for this packet.
	 */
	public int getECG()
	{
		// A single ECG sample stored as an int. SensorsRawECG carries ECG as an array instead.
		return ecg;
	}
	
	/**
	 * Set the ecg field for this packet.
	 * @param ecg The ecg field for this packet.
	 */
	public void setECG(int ecg)
	{
		this.ecg = ecg;
	}
	
	// Sensors
	private int accelerometer_longitudinal;
	private int accelerometer_transverse;
	private int accelerometer_forward;
	private int skinTemperature;
	private int coverTemperature;
	private int gsr;
	/**
	 * Raw battery is an int here but a double in SensorsCalibrated. ECG appears only in the raw
	 * single-sample packet, not in SensorsCalibrated.
	 */
	private int battery;
	private int ecg;
}
