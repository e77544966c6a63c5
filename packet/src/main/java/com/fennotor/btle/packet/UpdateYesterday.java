package com.fennotor.btle.packet;

/**
 * This class represents the packet definition for the yesterday update
 * packet.
 */
public class UpdateYesterday extends Packet
{
	/**
	 * The constructor fixes the packet type. These fields are the previous day's totals and mirror
	 * the ...Today fields of UpdateMinute. stepsYesterday mirrors stepsToday in UpdateHigh.
	 */
	public UpdateYesterday()
	{
		setType(PacketType.GEC_UPDATE_YESTERDAY);
	}

	/**
	 * Return the activityMinutesYesterday field for this packet.
	 * @return The activityMinutesYesterday field for this packet.
	 */
	public int getActivityMinutesYesterday()
	{
		return activityMinutesYesterday;
	}

	/**
	 * Set the activityMinutesYesterday field for this packet.
	 * @param activityMinutesYesterday The activityMinutesYesterday field for this packet.
	 */
	public void setActivityMinutesYesterday(int activityMinutesYesterday)
	{
		this.activityMinutesYesterday = activityMinutesYesterday;
	}

	/**
	 * Return the vigorous activity minutes field for this packet.
	 * @return The vigorousActivityMinutesYesterday field for this packet.
	 */
	public int getVigorousActivityMinutesYesterday()
	{
		return vigorousActivityMinutesYesterday;
	}

	/**
	 * Set the vigorousActivityMinutesYesterday field for this packet.
	 * @param vigorousActivityMinutesYesterday vigorousActivityMinutesYesterday for this packet.
	 */
	public void setVigorousActivityMinutesYesterday(int vigorousActivityMinutesYesterday)
	{
		this.vigorousActivityMinutesYesterday = vigorousActivityMinutesYesterday;
	}

	/**
	 * Return the caloriesYesterday field for this packet.
	 * @return The caloriesYesterday field for this packet.
	 */
	public int getCaloriesYesterday()
	{
		// The previous day's calories. UpdateMinute holds today's figure and UpdateCumulative the
		// running total.
		return caloriesYesterday;
	}

	/**
	 * Set the caloriesYesterday field for this packet.
	 * @param caloriesYesterday The caloriesYesterday field for this packet.
	 */
	public void setCaloriesYesterday(int caloriesYesterday)
	{
		this.caloriesYesterday = caloriesYesterday;
	}

	/**
	 * Return the metMinutesYesterday field for this packet.
	 * @return The metMinutesYesterday field for this packet.
	 */
	public int getMetMinutesYesterday()
	{
		return metMinutesYesterday;
	}

	/**
	 * Set the metMinutesYesterday field for this packet.
	 * @param metMinutesYesterday The metMinutesYesterday field for this packet.
	 */
	public void setMetMinutesYesterday(int metMinutesYesterday)
	{
		this.metMinutesYesterday = metMinutesYesterday;
	}

	/**
	 * Return the sleepMinutesYesterday field for this packet.
	 * @return The sleepMinutesYesterday field for this packet.
	 */
	public int getSleepMinutesYesterday()
	{
		return sleepMinutesYesterday;
	}

	/**
	 * Set the sleepMinutesYesterday field for this packet.
	 * @param sleepMinutesYesterday The sleepMinutesYesterday field for this packet.
	 */
	public void setSleepMinutesYesterday(int sleepMinutesYesterday)
	{
		this.sleepMinutesYesterday = sleepMinutesYesterday;
	}

	/**
	 * Return the stepsYesterday field for this packet.
	 * @return The stepsYesterday for this packet.
	 */
	public int getStepsYesterday()
	{
		// The previous day's steps. Like the other fields here, it reads 0 until set.
		return stepsYesterday;
	}

	/**
	 * Set the stepsYesterday field for this packet.
	 * @param stepsYesterday The stepsYesterday field for this packet.
	 */
	public void setStepsYesterday(int stepsYesterday)
	{
		this.stepsYesterday = stepsYesterday;
	}

	private int activityMinutesYesterday;
	private int vigorousActivityMinutesYesterday;
	private int caloriesYesterday;
	private int metMinutesYesterday;
	private int sleepMinutesYesterday;
	private int stepsYesterday;
}
