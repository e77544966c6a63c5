/*
 * Maps each packet type to its numeric code and to whether packets of that type use a CRC. A
 * lazily built 256-slot array serves reverse lookups from a code to a constant. getPacketType
 * masks off the high bit first, so write and response variants of one code resolve to the same
 * type. Packet.isCRCMarshallEnabled reads crcEnabled unless a subclass overrides it.
 */
package com.fennotor.btle.packet;

public enum PacketType {

    GEC_PACKET_CLEARED(0x00),
    GEC_DEVICE_FIRMWARE(0x01),
    GEC_DEVICE_INFO(0x02),
    GEC_DEVICE_CAL(0x03),
    GEC_DEVICE_STATUS(0x04),
    GEC_DEVICE_TIME(0x05),
    GEC_DEVICE_FILECONFIG(0x06),
    GEC_DEVICE_UPDATES(0x07),
    GEC_DEVICE_RECORD(0x08),
    GEC_DEVICE_STREAM(0x09),
    GEC_DEVICE_EVENT(0x0a),
    GEC_USER_INFO(0x0b),
    GEC_USER_ID(0x0c),
    GEC_USER_TARGETS(0x0f),
    GEC_UPDATE_MINUTE(0x10),
    GEC_UPDATE_CUMULATIVE(0x11),
    GEC_UPDATE_HIGH(0x12),
    GEC_UPDATE_YESTERDAY(0x13),
    GEC_SENSORS_RAW(0x14, false),
    GEC_SENSORS_CAL(0x15, false),
    GEC_SENSORS_ACCEL(0x16, false),
    GEC_SENSORS_ECG_RAW(0x17, false),
    GEC_SENSORS_ECG_CAL(0x18, false),
    GEC_AGG_1OF3(0x19, false),
    GEC_AGG_2OF3(0x1a, false),
    GEC_AGG_3OF3(0x1b, false),
    GEC_ALG_1(0x1c),
    GEC_ALG_2(0x1d, false),
    GEC_ALG_3(0x1e),
    GEC_ALG_4(0x1f),
    GEC_ALG_MINUTE(0x20, false),
    GEC_BEAT(0x21),
    GEC_BEAT_TIMING(0x22),
    GEC_BEAT_ANALYSIS(0x23),
    GEC_UPLOAD_STATUS(0x24),
    GEC_UPLOAD_REQUEST(0x25),
    GEC_UPLOAD_CONFIRM(0x26),
    GEC_DEVICE_AUDIO(0x27),
    GEC_DEVICE_RADIOTEST(0x28),
    GEC_DEVICE_PRELOAD(0x29),
    GEC_SENSORS_ACCEL_ECG(0x2a, false),
    GEC_DEVICE_RADIOTIMING(0x2b),
    GEC_DEVICE_MANAGE(0x2c),
    GEC_SENSORS_GSRTEMP(0x2d, false),
    GEC_UPLOAD_SEEK(0x2e),
    GEC_USER_EE_BINS(0x2f),
    GEC_SECURITY(0x30, false),
    GEC_PACKET_LAST_VALID(0x7f),
    GEC_PACKET_ERASED(0xff),

    ASIMOV_HR_DATA(0x77, false),
    ASIMOV_RR_DATA(0x78, false),
    ASIMOV_GSR_DATA(0x79, false),
    ASIMOV_COMBINED_DATA(0x7A, false),

    UNKNOWN(0xfe);

    private int value;
    private boolean crcEnabled;
    private static volatile PacketType[] types = null;


    /**
     * Constants declared with only a code get CRC enabled; the constants passing false turn it
     * off.
     */
    PacketType(int value) {
        this(value, true);
    }

    PacketType(int value, boolean crcEnabled) {
        this.value = value;
        this.crcEnabled = crcEnabled;
    }

    private static void initMapping() {
        if (types == null) {
            // The array is sized to cover every code up to 0xff. If two constants shared a code,
            // the one declared later would win. The table is filled completely before the volatile
            // write publishes it, so readers see either null or the full table. Two threads may
            // both build it, with the same result.
            final PacketType[] mapping = new PacketType[256];
            for (PacketType packetType : PacketType.values()) {
                mapping[packetType.getValue()] = packetType;
            }
            types = mapping;
        }
    }

    public int getValue() {
        return value;
    }

    public boolean isCrcEnabled() {
        return crcEnabled;
    }

    /**
     * Determines the packet type from the passed integer value.
     * This strips off the high bit if necessary.
     *
     * @param value The packet type value to match
     * @return The packet type
     */
    public static PacketType getPacketType(int value) {
        if (types == null) {
            initMapping();
        }

        // Keeps the index in 0..127, so the lookup never goes out of bounds. For example, 0x81
        // becomes 0x01 and gives GEC_DEVICE_FIRMWARE, and -1 becomes 0x7f and gives
        // GEC_PACKET_LAST_VALID. A code with no constant, such as 0x0d, returns null.
        value &= 0x7f;
        return types[value];
    }

    public String toString() {
        // The hex is not zero-padded, so the result looks like "GEC_DEVICE_TIME (0x5)".
        return name() + " (0x" + Integer.toHexString(value) + ")";
    }
}
