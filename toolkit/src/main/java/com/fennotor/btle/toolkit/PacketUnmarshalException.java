/*
 * Checked exception for failures while reading values out of packet bytes; CRCUtils.checkCrc
 * catches it from BinaryUtils.readBits and rethrows it as CRCException.
 */
package com.fennotor.btle.toolkit;

public class PacketUnmarshalException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public PacketUnmarshalException() {
		super();
	}

	public PacketUnmarshalException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public PacketUnmarshalException(String detailMessage) {
		super(detailMessage);
	}

	public PacketUnmarshalException(Throwable throwable) {
		super(throwable);
	}
}
