package com.fennotor.btle.packet;

/**
 * This class represents the packet definition for the minute update
 * packet.
 */
public class UpdateMinute extends Packet
{
	/**
	 * The constructor fixes the packet type. This packet mixes day totals (the ...Today fields)
	 * with values covering only the last minute. Int fields read 0 and activityTypeForLastMinute
	 * reads null until set.
	 */
	public UpdateMinute()
	{
		setType(PacketType.GEC_UPDATE_MINUTE);
	}

	/**
	 * Return the batteryStatus field for this packet.
	 * @return The batteryStatus field for this packet.
	 */
	public int getBatteryStatus()
	{
		return batteryStatus;
	}

	/**
	 * Set the batteryStatus field for this packet.
	 * @param batteryStatus The batteryStatus field for this packet.
	 */
	public void setBatteryStatus(int batteryStatus)
	{
		this.batteryStatus = batteryStatus;
	}
	
	/**
	 * Return the memoryStatus field for this packet.
	 * @return The memoryStatus field for this packet.
	 */
	public int getMemoryStatus()
	{
		return memoryStatus;
	}

	/**
	 * Set the memoryStatus field for this packet.
	 * @param memoryStatus The memoryStatus field for this packet.
	 */
	public void setMemoryStatus(int memoryStatus)
	{
		this.memoryStatus = memoryStatus;
	}
	
	/**
	 * Return the caloriesToday field for this packet.
	 * @return The caloriesToday field for this packet.
	 */
	public int getCaloriesToday()
	{
		return caloriesToday;
	}

	/**
	 * Set the caloriesToday field for this packet.
	 * @param caloriesToday The caloriesToday field for this packet.
	 */
	public void setCaloriesToday(int caloriesToday)
	{
		this.caloriesToday = caloriesToday;
	}

	/**
	 * Return the activityMinutesToday field for this packet.
	 * @return The activityMinutesToday field for this packet.
	 */
	public int getActivityMinutesToday()
	{
		return activityMinutesToday;
	}

	/**
	 * Set the activityMinutesToday field for this packet.
	 * @param activityMinutesToday The activity minutes field for this packet.
	 */
	public void setActivityMinutesToday(int activityMinutesToday)
	{
		this.activityMinutesToday = activityMinutesToday;
	}

	/**
	 * Return the vigorous activity minutes today field for this packet.
	 * @return The vigorousActivityMinutesToday field for this packet.
	 */
	public int getVigorousActivityMinutesToday()
	{
		return vigorousActivityMinutesToday;
	}

	/**
	 * Set the vigorousActivityMinutesToday field for this packet.
	 * @param vigorousActivityMinutesToday The vigorousActivityMinutesToday
	 *                                     field for this packet.
	 */
	public void setVigorousActivityMinutesToday(int vigorousActivityMinutesToday)
	{
		this.vigorousActivityMinutesToday = vigorousActivityMinutesToday;
	}

	/**
	 * Return the sleepMinutesToday field for this packet.
	 * @return The sleepMinutesToday field for this packet.
	 */
	public int getSleepMinutesToday()
	{
		return sleepMinutesToday;
	}

	/**
	 * Set the sleepMinutesToday field for this packet.
	 * @param sleepMinutesToday sleepMinutesToday field for this packet.
	 */
	public void setSleepMinutesToday(int sleepMinutesToday)
	{
		this.sleepMinutesToday = sleepMinutesToday;
	}

	/**
	 * Return the caloriesPerLastMinute field for this packet.
	 * @return The caloriesPerLastMinute field for this packet.
	 */
	public int getCaloriesPerLastMinute()
	{
		// Covers the last minute only, whereas caloriesToday is the running total for the day.
		return caloriesPerLastMinute;
	}

	/**
	 * Set the caloriesPerLastMinute field for this packet.
	 * @param caloriesPerLastMinute caloriesPerLastMinute field for this packet.
	 */
	public void setCaloriesPerLastMinute(int caloriesPerLastMinute)
	{
		this.caloriesPerLastMinute = caloriesPerLastMinute;
	}

	/**
	 * Return the metMinutesToday field for this packet.
	 * @return The metMinutesToday field for this packet.
	 */
	public int getMetMinutesToday()
	{
		return metMinutesToday;
	}

	/**
	 * Set the metMinutesToday field for this packet.
	 * @param metMinutesToday metMinutesToday field for this packet.
	 */
	public void setMetMinutesToday(int metMinutesToday)
	{
		this.metMinutesToday = metMinutesToday;
	}

	/**
	 * Return the activityType field for this packet.
	 * @return The activityType field for this packet.
	 */
	public ActivityType getActivityTypeForLastMinute()
	{
		// Returns null when never set. The getter name carries ForLastMinute, although its comment
		// says activityType.
		return activityTypeForLastMinute;
	}

	/**
	 * Set the activityType field for this packet.
	 * @param activityType activityType field for this packet.
	 */
	public void setActivityTypeForLastMinute(ActivityType activityType)
	{
		// The parameter is named activityType, but the value is stored in
		// activityTypeForLastMinute.
		this.activityTypeForLastMinute = activityType;
	}

	/**
	 * Return the distanceForLastMinute field for this packet.
	 * @return The distanceForLastMinute field for this packet.
	 */
	public int getDistanceForLastMinute()
	{
		// One minute's distance. distanceToday holds the whole day's figure.
		return distanceForLastMinute;
	}

	/**
	 * Set the distanceForLastMinute field for this packet.
	 * @param distanceForLastMinute distanceForLastMinute field for this packet.
	 */
	public void setDistanceForLastMinute(int distanceForLastMinute)
	{
		this.distanceForLastMinute = distanceForLastMinute;
	}

	/**
	 * Return the distanceToday field for this packet.
	 * @return The distanceToday for this packet.
	 */
	public int getDistanceToday()
	{
		return distanceToday;
	}

	/**
	 * Set the distanceToday field for this packet.
	 * @param distanceToday distanceToday for this packet.
	 */
	public void setDistanceToday(int distanceToday)
	{
		this.distanceToday = distanceToday;
	}

	/**
	 * Appended straight after the base class text with no separator. The activity field is
	 * labelled activityType in the output.
	 */
	protected void toString(StringBuilder str)
	{
		super.toString(str);
		str.append("UpdateMinute [batteryStatus=")
		.append(batteryStatus)
		.append(", memoryStatus=")
		.append(memoryStatus)
		.append(", caloriesToday=")
		.append(caloriesToday)
		.append(", activityMinutesToday=")
		.append(activityMinutesToday)
		.append(", vigorousActivityMinutesToday=")
		.append(vigorousActivityMinutesToday)
		.append(", sleepMinutesToday=")
		.append(sleepMinutesToday)
		.append(", caloriesPerLastMinute=")
		.append(caloriesPerLastMinute)
		.append(", metMinutesToday=")
		.append(metMinutesToday)
		.append(", activityType=")
		.append(activityTypeForLastMinute)
		.append(", distanceForLastMinute=")
		.append(distanceForLastMinute)
		.append(", distanceToday=")
		.append(distanceToday);
	}

	private int batteryStatus;
	private int memoryStatus;
	private int caloriesToday;
	private int activityMinutesToday;
	private int vigorousActivityMinutesToday;
	private int sleepMinutesToday;
	private int caloriesPerLastMinute;
	private int metMinutesToday;
	private ActivityType activityTypeForLastMinute;
	private int distanceForLastMinute;
	private int distanceToday;
}
