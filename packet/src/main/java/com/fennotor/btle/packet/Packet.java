package com.fennotor.btle.packet;

import java.util.Arrays;

/**
 * Represents a base class data packet specific to Bluetooth. This packet contains the packet type,
 * an indication of whether this packet is an upload packet and the raw packet bytes. Additional
 * packet information is held in Packet sub-classes.
 */
public class Packet {

    public static final int SIZE_IN_BYTES = 20;

    /**
     * One flag drives three views. Set means write and upload packet, clear means response packet.
     */
    private boolean highBitSet = false;
    private PacketType type;
    private byte[] bytes = null;


    public PacketType getType() {
        return type;
    }

    public void setType(PacketType type) {
        this.type = type;
    }

    public boolean isWritePacket() {
        return isHighBitSet();
    }

    public boolean isResponsePacket() {
        return !isHighBitSet();
    }

    public boolean isUploadPacket() {
        return isHighBitSet();
    }

    public boolean isHighBitSet() {
        return highBitSet;
    }

    public void setHighBit(boolean highBitSet) {
        this.highBitSet = highBitSet;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Final, so subclasses extend the protected toString(StringBuilder) instead. Each override
     * calls super first so the base fields lead the output.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n================================================\n");
        toString(builder);
        builder.append("\n================================================\n");
        return builder.toString();
    }

    protected void toString(StringBuilder builder) {
        builder.append("Packet: ").append(getType());
        builder.append("\nBytes: ");
        if (bytes == null) {
            builder.append("null");
        } else {
            putHex(builder, bytes);
        }
        builder.append("\nHigh bit set: ").append(isHighBitSet());
    }

    protected void putHex(StringBuilder builder, byte[] value) {
        if (value != null) {
            for (byte aByte : value) {
                // Masking turns signed bytes into 0 to 255, and values below 16 get a leading
                // zero. For example, -1 prints "ff" and 10 prints "0a".
                int val = aByte & 0x00ff;
                if (val < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(val)).append(" ");
            }
        } else {
            builder.append("null");
        }
    }

    /**
     * Equality looks only at the raw bytes. Type and high bit are ignored, and two packets with
     * null bytes are equal.
     */
    public boolean equals(Object packet) {
        return packet instanceof Packet && Arrays.equals(bytes, ((Packet) packet).bytes);
    }

    public int hashCode() {
        int hash = 23;
        if (bytes != null) {
            for (byte b : bytes) {
                // Each byte is added sign-extended, so 0xff adds -1. For bytes {1} the hash is
                // 37*23+1 = 852. The hash depends only on bytes, matching equals.
                hash = 37 * hash + b;
            }
        }
        return hash;
    }

    public boolean isCRCMarshallEnabled() {
        // Throws NullPointerException if no type has been set. The subclasses shown set one in
        // their constructors.
        return getType().isCrcEnabled();
    }

    /**
     * Determines whether this packet can be encrypted or not. An encrypted packet means the
     * internals of the packet are encrypted (the specific payload of packet), but not the header
     * The default is TRUE
     *
     * @return boolean of whether this packet can be encrypted or not.
     */
    public boolean isEncryptionEnabled() {
        return true;
    }


}
