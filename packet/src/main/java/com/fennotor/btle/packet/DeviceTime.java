package com.fennotor.btle.packet;

/**
 * Holds the device clock as whole minutes since an epoch plus the seconds within that minute. It
 * also holds the current and next timezone values. Every field is a plain int stored without
 * checks.
 */
public class DeviceTime extends Packet {
	/**
	 * Default packet.
	 */
	public DeviceTime() {
		super();
		setType(PacketType.GEC_DEVICE_TIME);
	}

	/**
	 * The full time in seconds is minutesSinceEpoch * 60 + secondsInMinute. For example, 10
	 * minutes and 30 seconds give 630. Widen to long before multiplying, because int overflows
	 * above 35,791,394 minutes.
	 */
	private int minutesSinceEpoch;
	private int secondsInMinute;
	private int timezoneOffset;

	private int nextTimezoneChange;
	private int nextTimezoneOffset;
	/**
	 * This is an int rather than a boolean, and it is stored and printed as given.
	 */
	private int timeShiftInProgress;

	/**
	 * Access to the minutesSinceEpoch field.
	 * 
	 * @return Minutes since the epoch
	 */
	public int getMinutesSinceEpoch() {
		return minutesSinceEpoch;
	}

	/**
	 * Sets the minutes since the epoch field.
	 * 
	 * @param minutesSinceEpoch
	 *            the minutes since the epoch
	 */
	public void setMinutesSinceEpoch(int minutesSinceEpoch) {
		this.minutesSinceEpoch = minutesSinceEpoch;
	}

	/**
	 * Accessor for the seconds in minutes field.
	 * 
	 * @return Seconds in the current minute
	 */
	public int getSecondsInMinute() {
		return secondsInMinute;
	}

	/**
	 * Sets the seconds in minutes field.
	 * 
	 * @param secondsInMinute
	 *            the seconds in minutes
	 */
	public void setSecondsInMinute(int secondsInMinute) {
		this.secondsInMinute = secondsInMinute;
	}

	/**
	 * Accessor for the timezone offset field.
	 * 
	 * @return The timezone offset
	 */
	public int getTimezoneOffset() {
		return timezoneOffset;
	}

	/**
	 * Sets the timezone offset field.
	 * 
	 * @param timezoneOffset
	 *            The timezone offset
	 */
	public void setTimezoneOffset(int timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	/**
	 * @return the nextTimezoneChange
	 */
	public int getNextTimezoneChange() {
		return nextTimezoneChange;
	}

	/**
	 * @param nextTimezoneChange
	 *            the nextTimezoneChange to set
	 */
	public void setNextTimezoneChange(int nextTimezoneChange) {
		this.nextTimezoneChange = nextTimezoneChange;
	}

	/**
	 * @return the nextTimezoneOffset
	 */
	public int getNextTimezoneOffset() {
		return nextTimezoneOffset;
	}

	/**
	 * @param nextTimezoneOffset
	 *            the nextTimezoneOffset to set
	 */
	public void setNextTimezoneOffset(int nextTimezoneOffset) {
		this.nextTimezoneOffset = nextTimezoneOffset;
	}

	/**
	 * @return the timeShiftInProgress
	 */
	public int getTimeShiftInProgress() {
		return timeShiftInProgress;
	}

	/**
	 * @param timeShiftInProgress
	 *            the timeShiftInProgress to set
	 */
	public void setTimeShiftInProgress(int timeShiftInProgress) {
		this.timeShiftInProgress = timeShiftInProgress;
	}

	@Override
	protected void toString(final StringBuilder builder) {
		// Unlike DeviceStatus, this does not call super.toString. The output therefore begins with
		// "DeviceTime{" and carries no parent fields.
		builder.append("DeviceTime{");
		builder.append("\n minutesSinceEpoch=").append(minutesSinceEpoch);
		builder.append(",\n secondsInMinute=").append(secondsInMinute);
		builder.append(",\n timezoneOffset=").append(timezoneOffset);
		builder.append(",\n nextTimezoneChange=").append(nextTimezoneChange);
		builder.append(",\n nextTimezoneOffset=").append(nextTimezoneOffset);
		builder.append(",\n timeShiftInProgress=").append(timeShiftInProgress);
		builder.append("\n}");
	}

}
