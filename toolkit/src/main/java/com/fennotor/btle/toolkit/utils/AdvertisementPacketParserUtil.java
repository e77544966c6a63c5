package com.fennotor.btle.toolkit.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Utility class to parse BTLE V2 Advertisement Packets.
 * 
 */
public final class AdvertisementPacketParserUtil {

    private AdvertisementPacketParserUtil() {

    }

    /**
     * Returns the mode for this device as defined by an advertisement packet.
     * @param scanRecord the scan record to parse scan mode from.
     * @return the {@link com.fennotor.btle.toolkit.utils.ScanMode} for this scan record.
     */
    public static ScanMode getScanMode(byte[] scanRecord) {
        if (scanRecord == null) {
            throw new IllegalArgumentException("ScanRecord must not be NULL.");
        }
        // The mode byte is at index 29, so at least 30 bytes are required.
        if (scanRecord.length < 30) {
            throw new IllegalArgumentException("Unexpected length for scan record bytes: " + scanRecord.length);
        }

        return ScanMode.getScanMode(scanRecord[29]);
    }

    /**
     * Returns Serial Number for this device from an advertisement packet.
     * @param scanRecord the scan record to parse the serial number from.
     * @return Serial Number for this device as defined by an advertisement packet. If the Serial Number can not be
     * determined -1 will be returned.
     */
    public static long getSerialNumber(byte[] scanRecord) {
        long serial = -1;
        // Shorter records give -1. A null record throws NullPointerException, unlike getScanMode.
        if (scanRecord.length >= 30) {
            // Bytes 25 to 28 hold the serial; the end index is exclusive.
            byte[] serialBytes = Arrays.copyOfRange(scanRecord, 25, 29);
            int v = ByteBuffer.wrap(serialBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // The mask keeps the value unsigned: bytes FF FF FF FF give 4294967295, not -1.
            serial = v & 0xFFFFFFFFL;
        }

        return serial;
    }
}
