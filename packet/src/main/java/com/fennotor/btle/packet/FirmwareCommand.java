package com.fennotor.btle.packet;

/**
 * Simple enum to encapsulate the various commands that are useful for updating
 * the firmware.
 * 
 */
public enum FirmwareCommand {
	/**
	 * getValue returns the ordinal, so the declaration order gives the numbers sent. For example,
	 * CHUNK is 2.
	 */
	STATUS, INIT, CHUNK, CHUNK_ACK, UPGRADE, TRANSFER_COMPLETE;

	public int getValue() {
		return ordinal();
	}

	public boolean isCRCEnabled() {
		switch (this) {
		// Only chunk transfers and their acknowledgements skip the CRC.
		case CHUNK:
		case CHUNK_ACK:
			return false;
		default:
			return true;
		}

	}
}
