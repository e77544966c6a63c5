/*
 * Tests BinaryUtils: bit-level reads and writes on byte arrays, refusal of fields that overrun the
 * array or the width, fixed-point and signed conversions, and the type-byte, high-bit and hex
 * helpers.
 */
package com.fennotor.btle.toolkit.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.PacketUnmarshalException;

import org.junit.Test;

public class BinaryUtilsTest {

    @Test
    public void readAndWriteBitsAcrossAByteBoundary() throws Exception {
        byte[] bytes = new byte[3];
        // Bit 0 is the top bit of byte 0: 0xab at bits 4 to 11 splits into 0x0a in byte 0 and a
        // high nibble 0xb in byte 1, and 5 (binary 101) at bits 13 to 15 fills byte 1's low three
        // bits, giving 0xb5.
        BinaryUtils.writeBits(0xab, bytes, 4, 8);
        BinaryUtils.writeBits(5, bytes, 13, 3);

        assertArrayEquals(new byte[] {0x0a, (byte) 0xb5, 0}, bytes);
        assertEquals(0xab, BinaryUtils.readBits(bytes, 4, 8));
        assertEquals(5, BinaryUtils.readBits(bytes, 13, 3));
        assertEquals(0x0ab500, BinaryUtils.readBits(bytes, 0, 24));
    }

    @Test
    public void bitsPastTheEndOrTooWideAreRefused() {
        try {
            // Bits 10 to 17 need 18 bits but two bytes hold 16, so the read fails; the first write
            // below fails the same way, the second because 256 needs nine bits.
            BinaryUtils.readBits(new byte[2], 10, 8);
            fail("reading past the end must be refused");
        } catch (PacketUnmarshalException expected) {
            // expected
        }
        for (int[] call : new int[][] {{1, 10, 8}, {256, 0, 8}}) {
            try {
                BinaryUtils.writeBits(call[0], new byte[2], call[1], call[2]);
                fail("writing " + call[0] + " at " + call[1] + " must be refused");
            } catch (PacketMarshalException expected) {
                // expected
            }
        }
    }

    @Test
    public void fixedPointAndSignedConversions() {
        assertEquals(1.0, BinaryUtils.convertTo1point2point10(1024), 1e-9);
        // The expected values fix a 1/1024 step over 13 bits: 8192 - 512 is -512 in 13-bit two's
        // complement, giving -0.5; in the 16-bit form 49152 is -16384, giving -1.0 at a 1/16384
        // step.
        assertEquals(-0.5, BinaryUtils.convertTo1point2point10(8192 - 512), 1e-9);
        assertEquals(1.0, BinaryUtils.convertTo1point1point14(16384), 1e-9);
        assertEquals(-1.0, BinaryUtils.convertTo1point1point14(49152), 1e-9);
        assertEquals(-2, BinaryUtils.convertShortToSignedInteger(0xfffe));
        assertEquals(32767, BinaryUtils.convertShortToSignedInteger(0x7fff));
        assertEquals(-1, BinaryUtils.unsignedToSignedInt(0x1fff, 13));
        assertEquals(4095, BinaryUtils.unsignedToSignedInt(0x0fff, 13));
        // Only the low 13 bits count: 0xf000 leaves 0x1000, whose top bit makes it 4096 - 8192 =
        // -4096.
        assertEquals(-4096, BinaryUtils.unsignedToSignedInt(0xf000, 13));
    }

    @Test
    public void typeByteHighBitAndHex() {
        assertEquals(0x05, BinaryUtils.getTypeByteValue(0x85));
        assertTrue(BinaryUtils.isHighBitSet((byte) 0x80));
        assertFalse(BinaryUtils.isHighBitSet((byte) 0x7f));
        assertEquals((byte) 0x85, BinaryUtils.setHighBit((byte) 0x05, true));
        assertEquals((byte) 0x05, BinaryUtils.setHighBit((byte) 0x05, false));
        assertEquals("0AFF", BinaryUtils.bytesToHex(new byte[] {0x0a, (byte) 0xff}));
        // Hex comes out in upper case, and a null array gives the text "null" rather than an
        // exception.
        assertEquals("null", BinaryUtils.bytesToHex(null));
    }
}
