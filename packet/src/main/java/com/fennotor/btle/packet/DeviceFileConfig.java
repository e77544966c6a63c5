/*
 * Packet typed GEC_DEVICE_FILECONFIG, extending Packet without a timestamp, that holds five int
 * sector counts: log data, sensor, aggregate, algorithm and heartbeat. Accessors store and return
 * each count unchanged, and nothing checks that the counts are positive or how they add up.
 */
package com.fennotor.btle.packet;

public class DeviceFileConfig extends Packet {
	/**
	 * Defaults to 0 like the other counts until set.
	 */
	private int logDataSectors;
	private int sensorSectors;
	private int aggregateSectors;
	private int algorithmSectors;
	private int heartbeatSectors;

	public DeviceFileConfig() {
		setType(PacketType.GEC_DEVICE_FILECONFIG);
	}

	public int getSensorSectors() {
		return sensorSectors;
	}

	public void setSensorSectors(int sensorSectors) {
		this.sensorSectors = sensorSectors;
	}

	public int getAggregateSectors() {
		return aggregateSectors;
	}

	public void setAggregateSectors(int aggregateSectors) {
		this.aggregateSectors = aggregateSectors;
	}

	public int getAlgorithmSectors() {
		return algorithmSectors;
	}

	public void setAlgorithmSectors(int algorithmSectors) {
		this.algorithmSectors = algorithmSectors;
	}

	public int getHeartbeatSectors() {
		return heartbeatSectors;
	}

	public void setHeartbeatSectors(int heartbeatSectors) {
		this.heartbeatSectors = heartbeatSectors;
	}

	public int getLogDataSectors() {
		return logDataSectors;
	}

	public void setLogDataSectors(int logDataSectors) {
		this.logDataSectors = logDataSectors;
	}

	/**
	 * Builds its own braced block without calling super, so no base packet text appears. Only four
	 * counts are printed, and logDataSectors is not among them.
	 */
	@Override
	protected void toString(StringBuilder builder) {
		builder.append("DeviceFileConfig{")
				.append("\n sensorSectors=").append(sensorSectors)
				.append(",\n aggregateSectors=").append(aggregateSectors)
				.append(",\n algorithmSectors=").append(algorithmSectors)
				.append(",\n heartbeatSectors=").append(heartbeatSectors)
				.append("\n}");
	}
}
