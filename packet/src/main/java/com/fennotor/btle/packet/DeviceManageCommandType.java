/*
 * Device management commands with explicit numeric values: 0 to 7, then 12 and 13, with nothing
 * for 8 to 11. Lookup by value goes through a table built lazily on the first call.
 */
package com.fennotor.btle.packet;

public enum DeviceManageCommandType {
	GEC_DEVICE_MANAGE_NONE(0),
	GEC_DEVICE_MANAGE_FLUSH(1),
	GEC_DEVICE_MANAGE_REBOOT(2),
	GEC_DEVICE_MANAGE_MEMDUMP(3),
	GEC_DEVICE_MANAGE_FLASHERASE(4),
	GEC_DEVICE_MANAGE_FLASHINIT(5),
	GEC_DEVICE_MANAGE_GAIN(6),
	GEC_DEVICE_MANAGE_LED(7),
	GEC_DEVICE_MANAGE_FUSE(12),
	GEC_DEVICE_MANAGE_COUNT(13);
	
	private int value;
	/**
	 * Indexed by command value rather than by ordinal, because the values skip from 7 to 12.
	 */
	private static volatile DeviceManageCommandType[] types = null;
	
	private DeviceManageCommandType(int value) {
		this.value = value;
	}
	
	/** init values keyed by enum value */
	private static void initMapping() {
		// Fills a local array first and publishes it with one volatile write, so a reader sees
		// either null or a filled table. Two threads may each build the table, with identical
		// results.
		if (types == null) {
			// Size 99 covers values 0 to 98; unused slots such as 8 stay null.
			final DeviceManageCommandType[] mapping = new DeviceManageCommandType[99];
			for (DeviceManageCommandType commandTypes : values()) {
				mapping[commandTypes.getValue()] = commandTypes;
			}
			types = mapping;
		}
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * 12 gives GEC_DEVICE_MANAGE_FUSE and 9 gives null. A value of 99 or above, or a negative one,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static DeviceManageCommandType getCommandType(int value) {
		if (types == null)
			initMapping();
		DeviceManageCommandType commandType = types[value];
		return commandType;
	}
}
