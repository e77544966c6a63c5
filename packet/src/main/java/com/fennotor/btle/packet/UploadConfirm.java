/*
 * Holds an upload confirm: a partition, an end index and an end time, filled through setters once
 * the constructor has stamped the packet type.
 */
package com.fennotor.btle.packet;

/**
 * This class represents the packet definition of a confirm of uploading data.
 */
public class UploadConfirm extends Packet
{
	
	public UploadConfirm()
	{
		setType(PacketType.GEC_UPLOAD_CONFIRM);
	}
	
	public Partition getPartition()
	{
		return partition;
	}
	
	public void setPartition(Partition partition)
	{
		this.partition = partition;
	}
	
	public int getEndIndex()
	{
		return endIndex;
	}
	
	public void setEndIndex(int startTime)
	{
		this.endIndex = startTime;
	}
	
	public int getEndTime()
	{
		return endTime;
	}
	
	public void setEndTime(int endTIme)
	{
		this.endTime = endTIme;
	}
	
	@Override
    protected void toString(StringBuilder str)
    {
        // Writes only these three fields, not the base class text; a partition still null appends
        // as "null".
        str.append("Partition ID: ").append(partition).append("\nEnd index:").append(endIndex).append("\nEnd time:")
        	.append(endTime);
    }

	private Partition partition = null;
	private int endIndex;
	private int endTime;
}
