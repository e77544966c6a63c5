package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_gsrtemp}. It is
 * used to contain temperature and GSR sensor values.
 */
public class SensorsGSRTemperature extends HighRate
{
	/**
	 * Each sensor holds an array of samples. All three stay null until set, and their lengths are
	 * independent of each other.
	 */
	public SensorsGSRTemperature()
	{
		setType(PacketType.GEC_SENSORS_GSRTEMP);
	}

	/**
	 * Return the skinTemperature field for this packet.
	 * @return The skinTemperature field for this packet.
	 */
	public double[] getSkinTemperature()
	{
		return skinTemperature;
	}
	
	/**
	 * Set the skinTemperature field for this packet.
	 * @param skinTemperature The skinTemperature field for this packet.
	 */
	public void setSkinTemperature(double[] skinTemperature)
	{
		this.skinTemperature = skinTemperature;
	}
	
	/**
	 * Return the coverTemperature field for this packet.
	 * @return The coverTemperature field for this packet.
	 */
	public double[] getCoverTemperature()
	{
		return coverTemperature;
	}
	
	/**
	 * Set the coverTemperature field for this packet.
	 * @param coverTemperature The coverTemperature field for this packet.
	 */
	public void setCoverTemperature(double[] coverTemperature)
	{
		this.coverTemperature = coverTemperature;
	}
	
	/**
	 * Return the gsr field for this packet.
	 * @return The gsr field for this packet.
	 */
	public double[] getGSR()
	{
		// GSR is a double array here, but a single int in SensorsCalibrated and SensorsRaw.
		return gsr;
	}
	
	/**
	 * Set the gsr field for this packet.
	 * @param gsr The gsr field for this packet.
	 */
	public void setGSR(double[] gsr)
	{
		this.gsr = gsr;
	}
	
	// Sensors
	private double[] skinTemperature = null;
	private double[] coverTemperature = null;
	private double[] gsr = null;
}
