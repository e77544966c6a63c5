package com.fennotor.btle.toolkit.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ByteUtilsTest {

    @Test
    public void hexBothWays() {
        assertEquals("0a ff 00", ByteUtils.toHex(new byte[] {0x0a, (byte) 0xff, 0}));
        assertEquals("null", ByteUtils.toHex(null));
        assertArrayEquals(new byte[] {0x0a, (byte) 0xff, 0}, ByteUtils.hexStringToByteArray("0a FF\n00"));
    }

    @Test
    public void threeByteIntsBothWays() {
        assertArrayEquals(new byte[] {0x12, 0x34, (byte) 0xf6}, ByteUtils.encodeValueInto3Bytes(0x1234f6));
        assertEquals(0x1234f6, ByteUtils.intFrom3Bytes(new byte[] {0x12, 0x34, (byte) 0xf6}));
        assertEquals(0xffffff, ByteUtils.intFrom3Bytes(new byte[] {0, (byte) 0xff, (byte) 0xff, (byte) 0xff}, 1));

        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6});
        assertEquals(0x010203, ByteUtils.intFromNext3Bytes(buffer));
        assertEquals(0x040506, ByteUtils.intFromNext3Bytes(buffer));
    }

    @Test
    public void copyByteArrayCopiesAndTurnsNullIntoEmpty() {
        byte[] original = {1, 2};
        byte[] copy = ByteUtils.copyByteArray(original);
        assertArrayEquals(original, copy);
        assertNotSame(original, copy);
        assertEquals(0, ByteUtils.copyByteArray(null).length);
    }
}
