/*
 * Tests how the scan mode and the serial number are read from an advertisement record, and the
 * ScanMode code table. A helper builds each record with a fixed serial in bytes 25 to 28, and
 * writes the mode to byte 29 only when the record is long enough.
 */
package com.fennotor.btle.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AdvertisementPacketParserUtilTest {

    private static byte[] record(int length, int serialByte0, int serialByte3, int mode) {
        byte[] record = new byte[length];
        record[25] = (byte) serialByte0;
        // The serial is read least significant byte first: 0x78, 0x56, 0x34, then a last byte of
        // 0x12 give 0x12345678.
        record[26] = 0x56;
        record[27] = 0x34;
        record[28] = (byte) serialByte3;
        if (length > 29) {
            record[29] = (byte) mode;
        }
        return record;
    }

    @Test
    public void modeAndSerialFromA30ByteRecord() {
        byte[] record = record(30, 0x78, 0x12, 0x01);

        assertEquals(ScanMode.PAIR, AdvertisementPacketParserUtil.getScanMode(record));
        assertEquals(0x12345678L, AdvertisementPacketParserUtil.getSerialNumber(record));
        // The serial is unsigned.
        assertEquals(0xff345678L, AdvertisementPacketParserUtil.getSerialNumber(record(30, 0x78, 0xff, 0)));
    }

    @Test
    public void shortOrMissingRecord() {
        byte[] shortRecord = record(29, 0x78, 0x12, 0);
        // Bytes 25 to 28 exist, yet a 29-byte record yields -1 for the serial while the mode read
        // throws; both reads need 30 bytes.
        assertEquals(-1L, AdvertisementPacketParserUtil.getSerialNumber(shortRecord));
        for (byte[] record : new byte[][] {shortRecord, null}) {
            try {
                AdvertisementPacketParserUtil.getScanMode(record);
                fail("expected IllegalArgumentException");
            } catch (IllegalArgumentException expected) {
                // expected
            }
        }
    }

    @Test
    public void scanModesAndLabels() {
        // 0xff passed as a byte is the value -1, yet it still gives FACTORY_1.
        assertEquals(ScanMode.FACTORY_1, ScanMode.getScanMode((byte) 0xff));
        assertEquals(ScanMode.FACTORY_5, ScanMode.getScanMode(0xfb));
        assertEquals(ScanMode.BOOTLOADER, ScanMode.getScanMode(0x02));
        // A code with no matching mode gives UNKNOWN instead of throwing.
        assertEquals(ScanMode.UNKNOWN, ScanMode.getScanMode(0x05));
        assertTrue(ScanMode.FACTORY_8.isFactoryMode());
        assertFalse(ScanMode.NORMAL.isFactoryMode());
        assertEquals("Factory 1", ScanMode.FACTORY_1.getLabel());
        assertEquals("Bootloader", ScanMode.BOOTLOADER.getLabel());
    }
}
