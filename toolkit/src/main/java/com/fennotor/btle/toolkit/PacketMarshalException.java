/*
 * Checked exception for failures while writing values into packet bytes, such as
 * BinaryUtils.writeBits failing inside CRCUtils.addCrc.
 */
package com.fennotor.btle.toolkit;

public class PacketMarshalException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public PacketMarshalException() {
		super();
	}

	public PacketMarshalException(String detailMessage) {
		super(detailMessage);
	}

	public PacketMarshalException(Throwable throwable) {
		super(throwable);
	}
	
	public PacketMarshalException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
