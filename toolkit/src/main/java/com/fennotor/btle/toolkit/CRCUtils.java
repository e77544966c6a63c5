/*
 * Computes and checks the 16-bit CRC carried at the end of a packet. The first 18 bytes are hashed
 * with calculate, and the result is compared with, or written into, the 16 bits starting at bit
 * 144, which are bytes 18 and 19. Checked exceptions from BinaryUtils are rethrown as
 * CRCException.
 */
package com.fennotor.btle.toolkit;

import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.toolkit.binary.BinaryUtils;

import java.nio.ByteBuffer;

public final class CRCUtils {

    //private constructor to prevent instantiation of this class
    private CRCUtils() {

    }

    public static int calculate(byte[] bytes) {
        // CRC-16/CCITT-FALSE
        int crc = 0xFFFF;
        int polynomial = 0x1021;

        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Input bits are fed most significant first; the polynomial is applied when the
                // outgoing bit 15 differs from the incoming data bit.
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }

        // The register is never masked inside the loop, so bits above 15 pile up; this final mask
        // drops them.
        crc &= 0xffff;

        return crc;
    }

    public static boolean checkCrc(byte[] bytes) {
        // Any length other than Packet.SIZE_IN_BYTES is rejected before reading any bits.
        if (bytes.length != Packet.SIZE_IN_BYTES) {
            throw new CRCException("Bytes lenght to Check for CRC has to be of 20 bytes. We got " + bytes.length);
        }

        try {

            int crc = BinaryUtils.readBits(bytes, 144, 16);
            byte[] subArray = new byte[18];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.get(subArray, 0, 18);

            int crc2 = calculate(subArray);

            if (crc != crc2) {
                System.err.println("The CRC on the packet is [" + Integer.toHexString(crc) +
                        "] the calculated CRC is [" + Integer.toHexString(crc2) + "]");
            }

            return crc == crc2;
        } catch (PacketUnmarshalException e) {
            throw new CRCException("Error parsing byte array", e);
        }

    }

    public static void addCrc(byte[] packet) {
        byte[] subArray = new byte[18];
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        buffer.get(subArray, 0, 18);

        int crc2 = calculate(subArray);

        try {
            BinaryUtils.writeBits(crc2, packet, 144, 16);
        } catch (PacketMarshalException e) {
            throw new CRCException("Error adding CRC to packet [" + BinaryUtils.bytesToHex(packet) + "]", e);
        }
    }
}
