package com.fennotor.btle.packet;

/**
 * This class represents packets of type {@code gec_sensors_ecg_cal}. It is
 * used to contain calibrated ECG sensor values.
 */
public class SensorsCalibratedECG extends HighRate
{
	public SensorsCalibratedECG()
	{
		setType(PacketType.GEC_SENSORS_ECG_CAL);
	}

	/**
	 * Return the ECG field for this packet.
	 * @return The ECG field for this packet.
	 */
	public int[] getECG()
	{
		// Returns the stored array reference, null until setECG is called. ECG stays int even in
		// this calibrated packet.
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
