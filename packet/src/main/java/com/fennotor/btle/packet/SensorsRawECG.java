package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_ecg_raw}. It is
 * used to contain raw ECG sensor values.
 */
public class SensorsRawECG extends HighRate
{
	public SensorsRawECG()
	{
		setType(PacketType.GEC_SENSORS_ECG_RAW);
	}
	
	/**
	 * Return the ECG field for this packet.
	 * @return The ECG field for this packet.
	 */
	public int[] getECG()
	{
		// Returns the stored array reference without copying. It is null until setECG is called.
		return ecg;
	}
	
	/**
	 * Set the ecg field for this packet.
	 * @param ecg The ecg field for this packet.
	 */
	public void setECG(int[] ecg)
	{
		this.ecg = ecg;
	}

	// Sensors
	private int[] ecg = null;
}
