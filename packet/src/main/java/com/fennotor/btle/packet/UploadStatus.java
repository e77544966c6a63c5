/*
 * A status packet, typed as upload status by its constructor, that reports a partition, the start
 * offset and record count of unacknowledged packets, and three int times: oldest packet, oldest
 * unacknowledged packet and newest packet. All fields are plain properties set and read without
 * checks. Unlike UploadRequest, its toString(StringBuilder) does not call the parent's toString,
 * so the text it builds holds only these six fields, starting with the partition.
 */
package com.fennotor.btle.packet;

public class UploadStatus extends Packet {

	/**
	 * Null until setPartition is called, and toString then prints "null" for it.
	 */
	private Partition partition = null;
	private int startOffsetOfOldestUnackPacket;
	private int recordCountOfUnackPackets;
	private int timeOfOldestPacket;
	private int timeOfOldestUnackPacket;
	private int timeOfNewestPacket;

	public UploadStatus() {
		setType(PacketType.GEC_UPLOAD_STATUS);
	}

	public Partition getPartition() {
		return partition;
	}

	public void setPartition(Partition partition) {
		this.partition = partition;
	}

	public int getStartOffsetOfOldestUnackPacket() {
		return startOffsetOfOldestUnackPacket;
	}

	public void setStartOffsetOfOldestUnackPacket(int startOffsetOfOldestUnackPacket) {
		this.startOffsetOfOldestUnackPacket = startOffsetOfOldestUnackPacket;
	}

	public int getRecordCountOfUnackPackets() {
		return recordCountOfUnackPackets;
	}

	public void setRecordCountOfUnackPackets(int recordCountOfUnackPackets) {
		this.recordCountOfUnackPackets = recordCountOfUnackPackets;
	}

	public int getTimeOfOldestPacket() {
		return timeOfOldestPacket;
	}

	public void setTimeOfOldestPacket(int timeOfOldestPacket) {
		this.timeOfOldestPacket = timeOfOldestPacket;
	}

	public int getTimeOfOldestUnackPacket() {
		return timeOfOldestUnackPacket;
	}

	public void setTimeOfOldestUnackPacket(int timeOfOldestUnackPacket) {
		this.timeOfOldestUnackPacket = timeOfOldestUnackPacket;
	}

	public int getTimeOfNewestPacket() {
		return timeOfNewestPacket;
	}

	public void setTimeOfNewestPacket(int timeOfNewestPacket) {
		this.timeOfNewestPacket = timeOfNewestPacket;
	}

	@Override
	protected void toString(StringBuilder builder) {
		// One chained append writes all six values in declaration order, with no base packet text
		// before them.
		builder.append("Partition ID: ").append(partition).append("\nStart Offset of oldest Unack Packet:")
			   .append(startOffsetOfOldestUnackPacket).append("\nRecord count of Unack Packet:").append(recordCountOfUnackPackets)
			   .append("\nTime Of Oldest Packet:").append(timeOfOldestPacket).append("\nTime Of Oldest Unack Packet:")
			   .append(timeOfOldestUnackPacket).append("\nTime Of Newest Packet:").append(timeOfNewestPacket);

	}

}
