/*
 * Exercises the firmware helpers: parsing and formatting of three-part versions, and the byte
 * count and speed that a transfer reports from a percentage and a clock. A stub replaces the clock
 * so that the elapsed time is exact.
 */
package com.fennotor.btle.toolkit.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.fennotor.btle.toolkit.SystemTime;

import java.util.NoSuchElementException;

import org.junit.Test;

public class FirmwareHelpersTest {

    @Test
    public void firmwareVersionParseTextBytesAndEquality() {
        FirmwareVersion version = FirmwareVersion.parseInboundFirmwareVersion("1.2.3");

        assertEquals(new FirmwareVersion(1, 2, 3), version);
        assertEquals(new FirmwareVersion(1, 2, 3).hashCode(), version.hashCode());
        assertNotEquals(new FirmwareVersion(1, 2, 4), version);
        assertNotEquals(new FirmwareVersion(1, 3, 3), version);
        assertEquals("01.02.03", version.toString());
        // Each part is padded to at least two digits but never cut, so 100 stays "100".
        assertEquals("10.100.07", new FirmwareVersion(10, 100, 7).toString());
        assertArrayEquals(new byte[] {1, 2, 3}, version.toBytes());
        // Each part keeps only its low eight bits: 300 minus 256 gives 44, and 255 becomes the
        // signed byte -1.
        assertArrayEquals(new byte[] {44, 0, (byte) 0xff}, new FirmwareVersion(300, 0, 255).toBytes());
    }

    @Test
    public void firmwareVersionParseErrors() {
        try {
            // A missing third part surfaces as NoSuchElementException, while a part that is not a
            // number surfaces as NumberFormatException.
            FirmwareVersion.parseInboundFirmwareVersion("1.2");
            fail("two parts must be refused");
        } catch (NoSuchElementException expected) {
            // expected
        }
        try {
            FirmwareVersion.parseInboundFirmwareVersion("1.x.3");
            fail("a part that is not a number must be refused");
        } catch (NumberFormatException expected) {
            // expected
        }
    }

    @Test
    public void transferProgressBytesAndSpeed() {
        // A one-element array lets the anonymous clock read a value the test can still change,
        // since captured locals must be effectively final.
        final long[] now = {10000};
        SystemTime clock = new SystemTime() {
            @Override
            public long getCurrentTime() {
                return now[0];
            }
        };

        // 25 percent of 2000 bytes gives 500; the clock reads 10000 at construction.
        TransferDetail detail = new TransferDetail(2000, 25, clock);
        assertEquals(500f, detail.getBytesTransferred(), 0f);

        detail.setProgress(75);
        // Advancing the stub by 2000 ms makes the elapsed time exactly two seconds.
        now[0] += 2000;

        assertEquals(1500f, detail.getBytesTransferred(), 0f);
        // Only the 1000 bytes sent since the start count, over 2 seconds.
        assertEquals(500f, detail.getTransferSpeed(), 1e-3f);
    }
}
