package com.fennotor.btle.packet;

/**
 * This class provides access to a device's stream configuration.
 *
 */
public class DeviceStream extends Packet
{

	/**
	 * Default packet
	 */
	public DeviceStream() {
		super();
		// Tags this packet as GEC_DEVICE_STREAM.
		setType(PacketType.GEC_DEVICE_STREAM);
	}

	/**
	 * Every stream option starts false, so a fresh packet streams nothing until a setter or
	 * setAllEnabled(true) turns options on.
	 */
	private boolean streamSensorsRawEnabled = false;

	private boolean streamSensorsCalibratedEnabled = false;

	private boolean streamSensorsAccelerometerEnabled = false;

	private boolean streamSensorsECGRawEnabled = false;

	private boolean streamSensorsECGCalibratedEnabled = false;

	private boolean streamBeatsEnabled = false;

	private boolean streamAlgorithmMinutesEnabled = false;

	/**
	 * This combined option is separate from the plain accelerometer and ECG flags. Setting it does
	 * not set either of them, but it does make isECGRequired true.
	 */
	private boolean streamSensorsAccelerometerECGEnabled = false;

	private boolean streamSensorsGSRTemperatureEnabled = false;


	/**
	 * Access to the "stream sensors" raw field.
	 * 
	 * @return The value of the "stream sensors" field.
	 */
	public boolean isStreamSensorsRawEnabled() {
		return streamSensorsRawEnabled;
	}

	/**
	 * Sets the "stream sensors" raw field.
	 * 
	 * @param streamSensorsRawEnabled Should the sensors be streamed raw?
	 */
	public void setStreamSensorsRawEnabled(boolean streamSensorsRawEnabled) {
		this.streamSensorsRawEnabled = streamSensorsRawEnabled;
	}

	/**
	 * Accessor for the "stream sensors" calibrated field.
	 * 
	 * @return The value of the "stream sensors" calibrated field.
	 */
	public boolean isStreamSensorsCalibratedEnabled() {
		return streamSensorsCalibratedEnabled;
	}

	/**
	 * Sets the "stream sensors" calibrated field.
	 * 
	 * @param streamSensorsCalibratedEnabled Should the sensors be streamed calibrated?
	 */
	public void setStreamSensorsCalibratedEnabled(boolean streamSensorsCalibratedEnabled) {
		this.streamSensorsCalibratedEnabled = streamSensorsCalibratedEnabled;
	}

	/**
	 * Accessor for the "stream sensors" accelerometer field.
	 * 
	 * @return The value of the "stream sensors" accelerometer field
	 */
	public boolean isStreamSensorsAccelerometerEnabled() {
		return streamSensorsAccelerometerEnabled;
	}

	/**
	 * Set the "stream sensors accelerometer" field.
	 * 
	 * @param streamSensorsAccelerometerEnabled Should the sensors accelerometer be streamed?
	 */
	public void setStreamSensorsAccelerometerEnabled(boolean streamSensorsAccelerometerEnabled) {
		this.streamSensorsAccelerometerEnabled = streamSensorsAccelerometerEnabled;
	}

	/**
	 * Accessor for the "stream sensors ECG Raw" field.
	 * 
	 * @return The value of the "stream sensors ECG Raw" field.
	 */
	public boolean isStreamSensorsECGRawEnabled() {
		return streamSensorsECGRawEnabled;
	}

	/**
	 * Set the "stream sensors ECG Raw" field.
	 * 
	 * @param streamSensorsECGRawEnabled Should the sensors ECG Raw be streamed?
	 */
	public void setStreamSensorsECGRawEnabled(boolean streamSensorsECGRawEnabled) {
		this.streamSensorsECGRawEnabled = streamSensorsECGRawEnabled;
	}

	/**
	 * Accessor for the "stream sensors ECG Calibrated" field.
	 * 
	 * @return The value of the "stream sensors ECG Calibrated" field.
	 */
	public boolean isStreamSensorsECGCalibratedEnabled() {
		return streamSensorsECGCalibratedEnabled;
	}

	/**
	 * Set the "stream sensors ECG Calibrated" field.
	 * 
	 * @param streamSensorsECGCalibratedEnabled Should the sensors ECG Calibrated be streamed?
	 */
	public void setStreamSensorsECGCalibratedEnabled(boolean streamSensorsECGCalibratedEnabled) {
		this.streamSensorsECGCalibratedEnabled = streamSensorsECGCalibratedEnabled;
	}

	/**
	 * Access the "stream beats" field.
	 * 
	 * @return The value of the "stream beats" field
	 */
	public boolean isStreamBeatsEnabled() {
		return streamBeatsEnabled;
	}

	/**
	 * Set the "stream beats" field.
	 * 
	 * @param streamBeatsEnabled Should the beats be streamed?
	 */
	public void setStreamBeatsEnabled(boolean streamBeatsEnabled) {
		this.streamBeatsEnabled = streamBeatsEnabled;
	}

	/**
	 * Access the "stream algorithm minutes" field.
	 * 
	 * @return the value of the "stream algorithm minutes" field.
	 */
	public boolean isStreamAlgorithmMinutesEnabled() {
		return streamAlgorithmMinutesEnabled;
	}

	/**
	 * Set the "stream algorithm minutes" field.
	 * 
	 * @param streamAlgorithmMinutesEnabled Should the algorithm minutes be streamed?
	 */
	public void setStreamAlgorithmMinutesEnabled(boolean streamAlgorithmMinutesEnabled) {
		this.streamAlgorithmMinutesEnabled = streamAlgorithmMinutesEnabled;
	}

	/**
	 * Access the "stream accelerometer + ECG" field.
	 * 
	 * @return The value of the "stream accelerometer and ECG" field.
	 */
	public boolean isStreamSensorsAccelerometerECGEnabled() {
		return streamSensorsAccelerometerECGEnabled;
	}

	/**
	 * Set the "stream accelerometer + ECG" field.
	 * 
	 * @param streamSensorsAccelerometerECGEnabled Should the accelerometer and ECG be streamed?
	 */
	public void setStreamSensorsAccelerometerECGEnabled(boolean streamSensorsAccelerometerECGEnabled) {
		this.streamSensorsAccelerometerECGEnabled = streamSensorsAccelerometerECGEnabled;
	}

	/**
	 * Access the "stream GSR + Temperature" field.
	 * 
	 * @return The value of the "stream GSR + Temperature" field.
	 */
	public boolean isStreamSensorsGSRTemperatureEnabled() {
		return streamSensorsGSRTemperatureEnabled;
	}

	/**
	 * Set the "stream GSR + Temperature" field.
	 * 
	 * @param streamSensorsGSRTemperatureEnabled Should the GSR and temperature be streamed?
	 */
	public void setStreamSensorsGSRTemperatureEnabled(boolean streamSensorsGSRTemperatureEnabled) {
		this.streamSensorsGSRTemperatureEnabled = streamSensorsGSRTemperatureEnabled;
	}

	/**
	 * Turn on/off all streaming options.
	 * 
	 * @param enabled Should all the values streamed?
	 */
	public void setAllEnabled(boolean enabled) {
		// Every stream flag must be listed here, or setAllEnabled will leave it untouched. The
		// calls are independent, so their order does not matter. A new flag that needs ECG must
		// also be added to isECGRequired.
		setStreamSensorsRawEnabled(enabled);
		setStreamSensorsCalibratedEnabled(enabled);
		setStreamSensorsAccelerometerEnabled(enabled);
		setStreamSensorsECGRawEnabled(enabled);
		setStreamSensorsECGCalibratedEnabled(enabled);
		setStreamBeatsEnabled(enabled);
		setStreamAlgorithmMinutesEnabled(enabled);
		setStreamSensorsAccelerometerECGEnabled(enabled);
		setStreamSensorsGSRTemperatureEnabled(enabled);
	}
	/**
	 * Accessor to determine if any enabled stream option needs ECG data.
	 * 
	 * @return Whether or not the ECG is required.
	 */
	public boolean isECGRequired() {
		// Four options need ECG: raw ECG, calibrated ECG, beats, and accelerometer plus ECG. The
		// plain accelerometer, raw or calibrated sensors, algorithm minutes and GSR/temperature do
		// not. For example, beats alone gives true, and the accelerometer alone gives false.
		return (isStreamSensorsECGCalibratedEnabled() || isStreamSensorsECGRawEnabled() || isStreamBeatsEnabled() || isStreamSensorsAccelerometerECGEnabled());
	}
}
