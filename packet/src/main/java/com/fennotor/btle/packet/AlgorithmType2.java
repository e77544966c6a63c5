/*
 * Timestamped GEC_ALG_2 packet whose minute list starts as an empty ArrayList. setMinutes replaces
 * the list reference itself and may set it to null, which toString handles.
 */
package com.fennotor.btle.packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Algorithm packet carrying a list of minutes of algorithm data.
 */

public class AlgorithmType2 extends Timestamped {

	private List<AlgorithmMinuteData> minutes = new ArrayList<AlgorithmMinuteData>();
	
	public AlgorithmType2() {
		setType(PacketType.GEC_ALG_2);
	}


	public List<AlgorithmMinuteData> getMinutes() {
		return minutes;
	}


	public void setMinutes(List<AlgorithmMinuteData> minutes) {
		this.minutes = minutes;
	}
	
	
	/**
	 * Prints the count, then each minute under a "Minute Data" header. With two minutes the text
	 * begins "Minutes available: 2", and a null list prints a message instead.
	 */
	@Override
	protected void toString(StringBuilder builder) {
		super.toString(builder);
		
		if (minutes != null) {
			builder.append("Minutes available: " + minutes.size() + "\n");
			for (AlgorithmMinuteData algorithmMinuteData : minutes) {
				builder.append("Minute Data\n");
				builder.append(algorithmMinuteData.toString());
			}
		}
		else
			builder.append("Minutes was NULL.");

		
	}

}
