/*
 * Converts between bytes and other forms: three-byte big-endian integers, space-separated
 * lower-case hex text, and copies of arrays. All three-byte readers funnel into the byte-triple
 * overload, and encodeValueInto3Bytes writes the same layout they read back.
 */
package com.fennotor.btle.toolkit.util;

import java.nio.ByteBuffer;

public class ByteUtils {

    /**
     * Consumes exactly three bytes from the buffer's current position and advances it by three;
     * with fewer than three remaining, ByteBuffer.get throws BufferUnderflowException.
     */
    public static int intFromNext3Bytes(ByteBuffer buffer) {

        byte[] b2 = new byte[3];
        buffer.get(b2);

        return intFrom3Bytes(b2);
    }

    public static int intFrom3Bytes(byte[] bytes){
        return intFrom3Bytes(bytes, 0);
    }

    public static int intFrom3Bytes(byte[] bytes, int offset) {
        return intFrom3Bytes(bytes[offset], bytes[offset + 1], bytes[offset + 2]);
    }

    public static int intFrom3Bytes(byte byte1, byte byte2, byte byte3) {

        // Masking with 0xff stops sign extension, so 0x01 0x02 0xFF gives 0x0102FF (66303) instead
        // of a negative value.
        return (byte1 & 0xff) << 16 | (byte2 & 0xff) << 8 | (byte3 & 0xff);
    }

    /**
     * Keeps only the low 24 bits, most significant byte first; 0x1234567 becomes 23 45 67.
     */
    public static byte[] encodeValueInto3Bytes(long value) {
        byte b0, b1, b2;

        b2 = (byte) (value & 0xffL);
        b1 = (byte) ((value >> 8) & 0xffL);
        b0 = (byte) ((value >> 16) & 0xffL);

        return new byte[] {b0, b1, b2};
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        String sep = "";
        for (byte b : bytes) {
            // Formatter prints a negative byte as its unsigned value, so -1 becomes ff; an empty
            // array yields an empty string.
            sb.append(String.format("%s%02x", sep, b));
            sep = " ";
        }
        return sb.toString();
    }

    public static byte[] hexStringToByteArray(String s) {
        // Whitespace is stripped first, so "0a ff" and "0aff" parse alike; an odd count of hex
        // digits makes charAt(i+1) throw.
        s = s.replaceAll("\\s", "");
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) +
                    Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }


    public static byte[] copyByteArray(byte[] value) {
        if (value == null) {
            return new byte[0];
        } else {
            return value.clone();
        }
    }
}
