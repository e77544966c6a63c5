/*
 * Timestamped GEC_DEVICE_EVENT packet whose detail, timing and payload are all set after
 * construction. When it prints, it hands the payload section to the payload's own
 * toString(StringBuilder), so each payload type formats itself.
 */
package com.fennotor.btle.packet;

/**
 * Device event with its detail, time within the minute and an optional payload.
 */
public class DeviceEvent extends Timestamped {

	private int secondsInMinute;
	private int timeTicks;
	private EventDetail eventDetail;
	private EventPayload eventPayload;

	public DeviceEvent() {
		setType(PacketType.GEC_DEVICE_EVENT);
	}

	public EventDetail getEventDetail() {
		return eventDetail;
	}
	
	public void setEventDetail(EventDetail eventDetail) {
		this.eventDetail = eventDetail;
	}
	
	public int getSecondsInMinute() {
		return secondsInMinute;
	}

	public void setSecondsInMinute(int secondsInMinute) {
		this.secondsInMinute = secondsInMinute;
	}

	public int getTimeTicks() {
		return timeTicks;
	}

	public void setTimeTicks(int timeTicks) {
		this.timeTicks = timeTicks;
	}

	public EventPayload getEventPayload() {
		return eventPayload;
	}

	public void setEventPayload(EventPayload eventPayload) {
		this.eventPayload = eventPayload;
	}

	/**
	 * Needs eventDetail to be set, because it calls getCategory().name() and name() on it with no
	 * null check. A null payload prints "null" instead. The category name is printed before the
	 * detail name.
	 */
	@Override
    protected void toString(StringBuilder builder) {
	    super.toString(builder);
        builder.append("\nEvent Type: ");
        builder.append(eventDetail.getCategory().name());
        builder.append("\nEvent Detail: ");
        builder.append(eventDetail.name());
        builder.append("\nSeconds: ");
        builder.append(secondsInMinute);
        builder.append("\nTicks: ");
        builder.append(timeTicks);
        builder.append("\nPayload: ");
        if (eventPayload != null) {
        	eventPayload.toString(builder);
        }
        else {
        	builder.append("null");
        }
	}

}
