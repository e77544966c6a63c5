/*
 * Carries the sensor device's reported status as a packet of type GEC_DEVICE_STATUS: two integer
 * levels, a protocol version split into major and minor numbers, and four boolean conditions. All
 * of them are held by plain getters and setters and rendered by toString(StringBuilder).
 */
package com.fennotor.btle.packet;

/**
 * This class provides access to the status of the sensor device.
 */
public class DeviceStatus extends Packet {

	/*
	 * Default packet
	 */
	public DeviceStatus() {
		super();
		setType(PacketType.GEC_DEVICE_STATUS);
	}

	/**
	 * Stored as raw ints with no range check, so any value a setter is given, negative ones
	 * included, is kept and printed.
	 */
	private int batteryStatus;
	private int memoryStatus;
	private int commProtocolVersionMajor;
	private int commProtocolVersionMinor;
	private boolean onBody;
	private boolean configured;
	private boolean charging;
	private boolean cradlePowered;
	

	public int getBatteryStatus() {
		return batteryStatus;
	}

	public void setBatteryStatus(int batteryStatus) {
		this.batteryStatus = batteryStatus;
	}

	public int getMemoryStatus() {
		return memoryStatus;
	}

	public void setMemoryStatus(int memoryStatus) {
		this.memoryStatus = memoryStatus;
	}

	public int getCommProtocolVersionMajor() {
		return commProtocolVersionMajor;
	}

	public void setCommProtocolVersionMajor(int commProtocolVersionMajor) {
		this.commProtocolVersionMajor = commProtocolVersionMajor;
	}

	public int getCommProtocolVersionMinor() {
		return commProtocolVersionMinor;
	}

	public void setCommProtocolVersionMinor(int commProtocolVersionMinor) {
		this.commProtocolVersionMinor = commProtocolVersionMinor;
	}

	public boolean isOnBody() {
		return onBody;
	}

	public void setOnBody(boolean onBody) {
		this.onBody = onBody;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	public boolean isCharging() {
		return charging;
	}

	public void setCharging(boolean charging) {
		this.charging = charging;
	}


	public boolean isCradlePowered() {
		return cradlePowered;
	}


	public void setCradlePowered(boolean cradlePowered) {
		this.cradlePowered = cradlePowered;
	}
    @Override
    protected void toString(StringBuilder builder) {
    	// The base packet's text is appended first, and each field below starts with a newline, so
    	// the status follows one field per line, for example "\nBatteryStatus: 80".
    	super.toString(builder);
        builder.append("\nBatteryStatus: ").append(getBatteryStatus());
        builder.append("\nMemoryStatus: ").append(getMemoryStatus());
        builder.append("\nCommProtocolVersionMajor: ").append(getCommProtocolVersionMajor());
        builder.append("\nCommProtocolVersionMinor: ").append(getCommProtocolVersionMinor());
        // Booleans go through the is-getters, so they print as true or false.
        builder.append("\nisOnBody: ").append(isOnBody());
        builder.append("\nisConfigured: ").append(isConfigured());
        builder.append("\nisCharging: ").append(isCharging());
        builder.append("\nisCradlePowered: ").append(isCradlePowered());
    }	

}
