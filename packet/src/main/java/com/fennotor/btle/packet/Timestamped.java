package com.fennotor.btle.packet;

/**
 * This class represents the timestamped part of stored packets.
 * 
 */
public class Timestamped extends Packet
{
	/**
	 * Return the minutesSinceEpoch field for this packet.
	 * @return The minutesSinceEpoch field for this packet.
	 */
	public int getMinutesSinceEpoch()
	{
		// A count of minutes held as an int. It reads 0 when never set.
		return minutesSinceEpoch;
	}

	/**
	 * Set the minutesSinceEpoch field for this packet.
	 * @param minutesSinceEpoch The minutesSinceEpoch field for this packet.
	 */
	public void setMinutesSinceEpoch(int minutesSinceEpoch)
	{
		this.minutesSinceEpoch = minutesSinceEpoch;
	}

	/**
	 * Calls the base first, so the timestamp line comes after the common packet fields.
	 */
	protected void toString(StringBuilder str)
	{
		super.toString(str);
		str.append("\nMinutes since epoch: ").append(minutesSinceEpoch);
	}

	private int minutesSinceEpoch;
}
