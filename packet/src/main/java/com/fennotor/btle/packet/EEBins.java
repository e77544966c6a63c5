/*
 * A timestamped packet of type GEC_USER_EE_BINS holding eight double values, indexed 0 to 7, plus
 * an integer offset.
 */
package com.fennotor.btle.packet;

public class EEBins extends Timestamped {

	public EEBins() {
		setType(PacketType.GEC_USER_EE_BINS);
	}

	private double[] bins = new double[8];

	/**
	 * hour must be from 0 to 7; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void putBin(int hour, double value) {
		bins[hour] = value;
	}

	public double getBin(int hour) {
		return bins[hour];
	}

	private int offset = 0;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * The result shows only the packet type and minutes since epoch, between separator lines.
	 */
	protected String toString(int startHour) {
		final StringBuilder builder = new StringBuilder();

		builder.append("================================================\n");
		builder.append("Packet: ").append(getType());
		builder.append("\nMinutesSinceEpoch: ").append(getMinutesSinceEpoch());

		builder.append("\n================================================\n");

		return builder.toString();
	}
}
