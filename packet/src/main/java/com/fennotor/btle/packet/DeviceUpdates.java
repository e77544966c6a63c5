package com.fennotor.btle.packet;

/**
 * This class provides access to the configuration of what summary information
 * we stream to the device.
 *
 */
public class DeviceUpdates extends Packet {

	/**
	 * Default packet
	 */
	public DeviceUpdates() {
		super();
		// Tags this packet as GEC_DEVICE_UPDATES.
		setType(PacketType.GEC_DEVICE_UPDATES);
	}

	private boolean updateMinuteEnabled;
	private boolean updateCumulativeEnabled;
	private boolean updateHighEnabled;
	private boolean updateYesterdayEnabled;
	/**
	 * A single int both enables the update event and gives its interval. There is no separate
	 * boolean for it.
	 */
	private int updateEventInterval;

	/**
	 * Accessor for the "update minute" field.
	 * 
	 * @return The "update minute" field.
	 */
	public boolean isUpdateMinuteEnabled() {
		return updateMinuteEnabled;
	}

	/**
	 * Sets the "update minute" field.
	 * 
	 * @param updateMinuteEnabled
	 *            Should minute updates be sent.
	 */
	public void setUpdateMinuteEnabled(boolean updateMinuteEnabled) {
		this.updateMinuteEnabled = updateMinuteEnabled;
	}

	/**
	 * Accessor for the "update cumulative" field.
	 * 
	 * @return The "update cumulative" field.
	 */
	public boolean isUpdateCumulativeEnabled() {
		return updateCumulativeEnabled;
	}

	/**
	 * Sets the "update cumulative" field.
	 * 
	 * @param updateCumulativeEnabled
	 *            Should we update each cumulative summary field.
	 */
	public void setUpdateCumulativeEnabled(boolean updateCumulativeEnabled) {
		this.updateCumulativeEnabled = updateCumulativeEnabled;
	}

	/**
	 * Accessor for the "update high" field.
	 * 
	 * @return The "update high" field.
	 */
	public boolean isUpdateHighEnabled() {
		return updateHighEnabled;
	}

	/**
	 * Sets the "update high" field.
	 * 
	 * @param updateHighEnabled
	 *            Should high updates be sent.
	 */
	public void setUpdateHighEnabled(boolean updateHighEnabled) {
		this.updateHighEnabled = updateHighEnabled;
	}

	/**
	 * Accessor for the "update yesterday" field.
	 * 
	 * @return The "update yesterday" option.
	 */
	public boolean isUpdateYesterdayEnabled() {
		return updateYesterdayEnabled;
	}

	/**
	 * Sets the "update yesterday" field.
	 * 
	 * @param updateYesterdayEnabled
	 *            Should we update yesterday information.
	 */
	public void setUpdateYesterdayEnabled(boolean updateYesterdayEnabled) {
		this.updateYesterdayEnabled = updateYesterdayEnabled;
	}

	/**
	 * Check whether the update event is enabled.
	 * 
	 * @return True if the update event interval is positive.
	 * @see #setUpdateEventInterval(int)
	 */
	public boolean isUpdateEventEnabled() {
		// For example, an interval of 0 or -5 gives false, and 1 gives true.
		return updateEventInterval > 0;
	}

	/**
	 * Access the update event interval.
	 * 
	 * @return The update event interval.
	 */
	public int getUpdateEventInterval() {
		return updateEventInterval;
	}

	/**
	 * Set the update event interval. A value of zero or less disables the
	 * update event.
	 * 
	 * @param updateEventInterval
	 *            the update event interval.
	 */
	public void setUpdateEventInterval(int updateEventInterval) {
		// Values of zero or less are stored unchanged, so getUpdateEventInterval can return a
		// negative number.
		this.updateEventInterval = updateEventInterval;
	}

}
