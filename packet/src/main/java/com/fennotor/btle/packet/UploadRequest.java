/*
 * A request packet, typed as an upload request by its constructor, that carries which partition to
 * upload from, how many records are wanted and from which record number, the next record to send,
 * a CRC sum for the uploaded block and an in-progress value. Each setter stores its argument as
 * given, with no range or null check, so any limits on these values are up to the callers.
 * toString(StringBuilder) writes the base packet's text first and then one labelled line per
 * field.
 */
package com.fennotor.btle.packet;

public class UploadRequest extends Packet {

	private int uploadInProgress;
	private Partition partition;
	private int numRecordsRequested;
	private int startRecordNumberRequested;
	private int nextRecordToSend;
	private int sumOfCRCForUploadedBlock;

	public UploadRequest() {
		setType(PacketType.GEC_UPLOAD_REQUEST);
	}

	public int getUploadInProgress() {
		return uploadInProgress;
	}

	/**
	 * The parameter name differs from the field, but the value is stored unchanged in
	 * uploadInProgress.
	 */
	public void setUploadInProgress(int numRec) {
		this.uploadInProgress = numRec;
	}

	public Partition getPartition() {
		return partition;
	}

	public void setPartition(Partition partition) {
		this.partition = partition;
	}

	public int getNumRecordsRequested() {
		return numRecordsRequested;
	}

	public void setNumRecordsRequested(int num) {
		this.numRecordsRequested = num;
	}

	public int getStartRecordNumberRequested() {
		return startRecordNumberRequested;
	}

	public void setStartRecordNumberRequested(int offset) {
		this.startRecordNumberRequested = offset;
	}

	public int getNextRecordToSend() {
		return nextRecordToSend;
	}

	public void setNextRecordToSend(int offset) {
		nextRecordToSend = offset;
	}

	public int getSumOfCRCForUploadedBlock() {
		return sumOfCRCForUploadedBlock;
	}

	public void setSumOfCRCForUploadedBlock(int crc32) {
		sumOfCRCForUploadedBlock = crc32;
	}

	@Override
	protected void toString(StringBuilder builder) {
		// The base class output comes first, so these field lines follow whatever the parent
		// writes.
		super.toString(builder);
		builder.append("\nUpload in progress: ");
		builder.append(uploadInProgress);
		builder.append("\nPartition ID: ");
		// A partition that was never set is null, and StringBuilder then appends the text "null"
		// rather than throwing.
		builder.append(partition);
		builder.append("\nNumber of records requested: ");
		builder.append(numRecordsRequested);
		builder.append("\nStart record number requested: ");
		builder.append(startRecordNumberRequested);
		builder.append("\nNext record to send: ");
		builder.append(nextRecordToSend);
		builder.append("\nSum of CRC for uploaded block:");
		builder.append(sumOfCRCForUploadedBlock);
	}

}
