/*
 * Holds sixteen independent on/off flags as a packet of type GEC_DEVICE_RECORD. Five of them
 * choose whether a storage partition may be overwritten, and eleven choose which kinds of data are
 * recorded. Each flag has a plain getter and setter with no validation, and no setter reads any
 * other flag, so callers may set them in any order. Every flag starts false until it is set.
 */
package com.fennotor.btle.packet;

/**
 * This class provides access to the configuration of the sensor device, that is sensed values that the device 
 * is recording.
 */
public class DeviceRecord extends Packet {

	/**
	 * Default packet
	 */
	public DeviceRecord() {
		// The base constructor runs first and the type is assigned afterwards, so each new
		// instance carries the device-record type before a caller touches any flag.
		super();
		setType(PacketType.GEC_DEVICE_RECORD);
	}
	
	/**
	 * Partition-overwrite flags; Java initialises each to false, so a freshly built record
	 * requests no overwriting until a setter is called.
	 */
	private boolean logPartitionOverwriteEnabled;
	private boolean sensorPartitionOverwriteEnabled;
	private boolean aggregatePartitionOverwriteEnabled;
	private boolean algorithmPartitionOverwriteEnabled;
	private boolean heartBeatPartitionOverwriteEnabled;
	/**
	 * Recording-selection flags, also false by default. They are stored independently, so turning
	 * on both a raw and a calibrated variant is accepted here without any check.
	 */
	private boolean sensorsRawEnabled;
	private boolean sensorsCalEnabled;
	private boolean sensorsAccelEnabled;
	private boolean sensorsECGRawEnabled;
	private boolean sensorsECGCalEnabled;
	private boolean aggregatesAllEnabled;
	private boolean algorithmMinuteEnabled;
	private boolean algorithmBestFitEnabled;
	private boolean beatTimingEnabled;
	private boolean beatAnalysisEnabled;
	private boolean sensorsGSRTempEnabled;
	
	/**
	 * Each getter returns its stored field as is, and each setter replaces it outright; no
	 * accessor here reads or changes another flag.
	 */
	public boolean isSensorPartitionOverwriteEnabled() {
		return sensorPartitionOverwriteEnabled;
	}

	public void setSensorPartitionOverwriteEnabled(
			boolean sensorPartitionOverwriteEnabled) {
		this.sensorPartitionOverwriteEnabled = sensorPartitionOverwriteEnabled;
	}

	public boolean isAggregatePartitionOverwriteEnabled() {
		return aggregatePartitionOverwriteEnabled;
	}

	public void setAggregatePartitionOverwriteEnabled(
			boolean aggregatePartitionOverwriteEnabled) {
		this.aggregatePartitionOverwriteEnabled = aggregatePartitionOverwriteEnabled;
	}

	public boolean isAlgorithmPartitionOverwriteEnabled() {
		return algorithmPartitionOverwriteEnabled;
	}

	public void setAlgorithmPartitionOverwriteEnabled(
			boolean algorithmPartitionOverwriteEnabled) {
		this.algorithmPartitionOverwriteEnabled = algorithmPartitionOverwriteEnabled;
	}

	public boolean isHeartBeatPartitionOverwriteEnabled() {
		return heartBeatPartitionOverwriteEnabled;
	}

	public void setHeartBeatPartitionOverwriteEnabled(
			boolean heartBeatPartitionOverwriteEnabled) {
		this.heartBeatPartitionOverwriteEnabled = heartBeatPartitionOverwriteEnabled;
	}

	public boolean isSensorsRawEnabled() {
		return sensorsRawEnabled;
	}

	public void setSensorsRawEnabled(boolean sensorsRawEnabled) {
		this.sensorsRawEnabled = sensorsRawEnabled;
	}

	public boolean isSensorsCalEnabled() {
		return sensorsCalEnabled;
	}

	public void setSensorsCalEnabled(boolean sensorsCalEnabled) {
		this.sensorsCalEnabled = sensorsCalEnabled;
	}

	public boolean isSensorsAccelEnabled() {
		return sensorsAccelEnabled;
	}

	public void setSensorsAccelEnabled(boolean sensorsAccelEnabled) {
		this.sensorsAccelEnabled = sensorsAccelEnabled;
	}

	public boolean isSensorsECGRawEnabled() {
		return sensorsECGRawEnabled;
	}

	public void setSensorsECGRawEnabled(boolean sensorsECGRawEnabled) {
		this.sensorsECGRawEnabled = sensorsECGRawEnabled;
	}

	public boolean isSensorsECGCalEnabled() {
		return sensorsECGCalEnabled;
	}

	public void setSensorsECGCalEnabled(boolean sensorsECGCalEnabled) {
		this.sensorsECGCalEnabled = sensorsECGCalEnabled;
	}

	public boolean isAggregatesAllEnabled() {
		return aggregatesAllEnabled;
	}

	public void setAggregatesAllEnabled(boolean aggregatesAllEnabled) {
		this.aggregatesAllEnabled = aggregatesAllEnabled;
	}

	public boolean isAlgorithmMinuteEnabled() {
		return algorithmMinuteEnabled;
	}

	public void setAlgorithmMinuteEnabled(boolean algorithmMinuteEnabled) {
		this.algorithmMinuteEnabled = algorithmMinuteEnabled;
	}

	public boolean isAlgorithmBestFitEnabled() {
		return algorithmBestFitEnabled;
	}

	public void setAlgorithmBestFitEnabled(boolean algorithmBestFitEnabled) {
		this.algorithmBestFitEnabled = algorithmBestFitEnabled;
	}

	public boolean isBeatTimingEnabled() {
		return beatTimingEnabled;
	}

	public void setBeatTimingEnabled(boolean beatTimingEnabled) {
		this.beatTimingEnabled = beatTimingEnabled;
	}

	public boolean isBeatAnalysisEnabled() {
		return beatAnalysisEnabled;
	}

	public void setBeatAnalysisEnabled(boolean beatAnalysisEnabled) {
		this.beatAnalysisEnabled = beatAnalysisEnabled;
	}

	public boolean isSensorsGSRTempEnabled() {
		return sensorsGSRTempEnabled;
	}

	public void setSensorsGSRTempEnabled(boolean sensorsGSRTempEnabled) {
		this.sensorsGSRTempEnabled = sensorsGSRTempEnabled;
	}

	/**
	 * The log-partition accessors sit apart from the other partition flags but behave the same
	 * way, reading and writing only logPartitionOverwriteEnabled.
	 */
	public boolean isLogPartitionOverwriteEnabled() {
		return logPartitionOverwriteEnabled;
	}

	public void setLogPartitionOverwriteEnabled(boolean logPartitionOverwriteEnabled) {
		this.logPartitionOverwriteEnabled = logPartitionOverwriteEnabled;
	}

}
