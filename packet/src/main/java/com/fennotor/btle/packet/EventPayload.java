package com.fennotor.btle.packet;

/**
 * Helper class for handling the payloads of events.
 * 
 */

public interface EventPayload {
	/**
	 * Gets the {@link EventPayloadType} of this payload.
	 * 
	 * @return the {@link EventPayloadType} for this payload.
	 */
	public EventPayloadType getEventPayloadType();

	/**
	 * Generates a human-readable string of the values of this event payload.
	 * 
	 * @param builder
	 *            the {@link StringBuilder} to write string data to.
	 */
	public void toString(StringBuilder builder);

	/**
	 * The types of event payloads.
	 * 
	 *
	 */
	public enum EventPayloadType {
		/**
		 * Each EventPayload implementation reports one of these. A new payload kind needs a new
		 * constant here.
		 */
		PIPE_OPEN_PAYLOAD, CHARGING_PAYLOAD,
	}
}
