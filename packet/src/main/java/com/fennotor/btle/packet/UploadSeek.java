package com.fennotor.btle.packet;

/**
 * GEC_UPLOAD_SEEK packet: seeks a partition to a time range, answered with the start offset and
 * record count found there.
 */
public class UploadSeek extends Packet {

    private Partition partition = null;
    private int startTime;
    private int endTime;
    private int startOffset;
    private int recordCount;

    public UploadSeek() {
        setType(PacketType.GEC_UPLOAD_SEEK);
    }

    public Partition getPartition() {
        return partition;
    }

    public void setPartition(Partition partition) {
        this.partition = partition;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
