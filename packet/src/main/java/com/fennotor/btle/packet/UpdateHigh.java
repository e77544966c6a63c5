package com.fennotor.btle.packet;

/**
 * This class represents the packet definition for the high rate update
 * packet.
 */
public class UpdateHigh extends Packet
{
	/**
	 * The constructor fixes the packet type. The day's step count and the running total are
	 * separate fields, and heartRate reads 0 until set.
	 */
	public UpdateHigh()
	{
		setType(PacketType.GEC_UPDATE_HIGH);
	}

	/**
	 * Return the stepsToday field for this packet.
	 * @return The stepsToday field for this packet.
	 */
	public int getStepsToday()
	{
		return stepsToday;
	}

	/**
	 * Set the stepsToday field for this packet.
	 * @param stepsToday The stepsToday field for this packet.
	 */
	public void setStepsToday(int stepsToday)
	{
		this.stepsToday = stepsToday;
	}

	/**
	 * Return the stepsCumulative field for this packet.
	 * @return The stepsCumulative field for this packet.
	 */
	public int getStepsCumulative()
	{
		return stepsCumulative;
	}

	/**
	 * Set the stepsCumulative field for this packet.
	 * @param stepsCumulative The stepsCumulative field for this packet.
	 */
	public void setStepsCumulative(int stepsCumulative)
	{
		this.stepsCumulative = stepsCumulative;
	}

	/**
	 * Return the heartRate field for this packet.
	 * @return The heartRate field for this packet.
	 */
	public int getHeartRate()
	{
		return heartRate;
	}

	/**
	 * Set the heartRate field for this packet.
	 * @param heartRate The heartRate field for this packet.
	 */
	public void setHeartRate(int heartRate)
	{
		this.heartRate = heartRate;
	}

	private int stepsToday;
	private int stepsCumulative;
	private int heartRate;
}
