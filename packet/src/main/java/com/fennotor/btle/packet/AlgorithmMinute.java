/*
 * Wraps one AlgorithmMinuteData in a timestamped GEC_ALG_MINUTE packet. The minute stays null
 * until setMinute is called.
 */
package com.fennotor.btle.packet;

/**
 * Algorithm packet carrying a single minute of algorithm data.
 */

public class AlgorithmMinute extends Timestamped {

	private AlgorithmMinuteData minute = null;
	
	public AlgorithmMinute() {
		setType(PacketType.GEC_ALG_MINUTE);
	}

	public AlgorithmMinuteData getMinutes() {
		return minute;
	}

	public void setMinute(AlgorithmMinuteData minute) {
		this.minute = minute;
	}
	
	/**
	 * Writes the base text first, then the minute, or a fixed message when no minute is set, so
	 * printing never dereferences a null minute.
	 */
	@Override
	protected void toString(StringBuilder builder) {
		super.toString(builder);
		if (minute != null) {
			builder.append(minute.toString());
		}
		else {
			builder.append("Minute was NULL.");
		}
	}

}
