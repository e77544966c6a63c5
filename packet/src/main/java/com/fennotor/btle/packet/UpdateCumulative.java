package com.fennotor.btle.packet;

/**
 * This class represents the packet definition for the cumulative update
 * packet.
 */
public class UpdateCumulative extends Packet
{
	/**
	 * The constructor fixes the packet type. All six totals read 0 until a parser sets them.
	 */
	public UpdateCumulative()
	{
		setType(PacketType.GEC_UPDATE_CUMULATIVE);
	}

	/**
	 * Return the caloriesCumulative field for this packet.
	 * @return The caloriesCumulative field for this packet.
	 */
	public int getCaloriesCumulative()
	{
		// A running total, distinct from caloriesToday in UpdateMinute and caloriesYesterday in
		// UpdateYesterday.
		return caloriesCumulative;
	}

	/**
	 * Set the caloriesCumulative field for this packet.
	 * @param caloriesCumulative The caloriesCumulative field for this packet.
	 */
	public void setCaloriesCumulative(int caloriesCumulative)
	{
		this.caloriesCumulative = caloriesCumulative;
	}

	/**
	 * Return the activityMinutesCumulative field for this packet.
	 * @return The activityMinutesCumulative field for this packet.
	 */
	public int getActivityMinutesCumulative()
	{
		return activityMinutesCumulative;
	}

	/**
	 * Set the activity minutes field for this packet.
	 * @param activityMinutesCumulative The activityMinutesCumulative field for this packet.
	 */
	public void setActivityMinutesCumulative(int activityMinutesCumulative)
	{
		this.activityMinutesCumulative = activityMinutesCumulative;
	}

	/**
	 * Return the vigorous activity minutes field for this packet.
	 * @return The vigorousActivityMinutesCumulative field for this packet.
	 */
	public int getVigorousActivityMinutesCumulative()
	{
		return vigorousActivityMinutesCumulative;
	}

	/**
	 * Set the vigorousActivityMinutesCumulative field for this packet.
	 * @param vigorousActivityMinutesCumulative The vigorousActivityMinutesCumulative field for this packet.
	 */
	public void setVigorousActivityMinutesCumulative(int vigorousActivityMinutesCumulative)
	{
		this.vigorousActivityMinutesCumulative = vigorousActivityMinutesCumulative;
	}

	/**
	 * Return the sleepMinutesCumulative field for this packet.
	 * @return The sleepMinutesCumulative field for this packet.
	 */
	public int getSleepMinutesCumulative()
	{
		return sleepMinutesCumulative;
	}

	/**
	 * Set the sleepMinutesCumulative field for this packet.
	 * @param sleepMinutesCumulative The sleepMinutesCumulative field for this packet.
	 */
	public void setSleepMinutesCumulative(int sleepMinutesCumulative)
	{
		this.sleepMinutesCumulative = sleepMinutesCumulative;
	}

	/**
	 * Return the metMinutesCumulative field for this packet.
	 * @return The metMinutesCumulative field for this packet.
	 */
	public int getMetMinutesCumulative()
	{
		return metMinutesCumulative;
	}

	/**
	 * Set the metMinutesCumulative field for this packet.
	 * @param metMinutesCumulative The metMinutesCumulative field for this packet.
	 */
	public void setMetMinutesCumulative(int metMinutesCumulative)
	{
		this.metMinutesCumulative = metMinutesCumulative;
	}

	/**
	 * Return the distanceCumulative field for this packet.
	 * @return The distanceCumulative field for this packet.
	 */
	public int getDistanceCumulative()
	{
		// Pairs with distanceToday and distanceForLastMinute in UpdateMinute. The value is stored
		// as given, with no unit conversion.
		return distanceCumulative;
	}

	/**
	 * Set the distanceCumulative field for this packet.
	 * @param distanceCumulative The distanceCumulative field for this packet.
	 */
	public void setDistanceCumulative(int distanceCumulative)
	{
		this.distanceCumulative = distanceCumulative;
	}

	/**
	 * Every total is an int, so no field can hold more than 2,147,483,647.
	 */
	private int caloriesCumulative;
	private int activityMinutesCumulative;
	private int vigorousActivityMinutesCumulative;
	private int sleepMinutesCumulative;
	private int metMinutesCumulative;
	private int distanceCumulative;
}
