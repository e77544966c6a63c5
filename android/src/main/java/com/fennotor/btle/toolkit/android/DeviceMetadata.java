package com.fennotor.btle.toolkit.android;

/**
 * iData line metadata. Right now it is all in the name of the field
 */
public class DeviceMetadata {

    /**
     * Every field is a public primitive, so the serializer writes each one on every call. Unset
     * values appear as 0 or false.
     */
    public int accel_fw_zero;

    /**
     * In the docs as bool, but there were numbers in the JSON, maybe this is a bitmap?
     */
    public int accel_fw_1g;

    public int accel_tr_zero;

    public int accel_tr_1g;

    public int accel_lo_zero;

    public int accel_lo_1g;

    /**
     * BIT map
     */
    public long capabilities;

    public boolean charging;

    public boolean cradle_power;

    public int invalid;

    /**
     * Some numeric key?
     */
    public int product_code;

    public int firmware_version_mid;

    public int comm_protocol_major;

    public int comm_protocol_minor;

    public int firmware_version_hi;

    public int firmware_version_lo;

    public boolean configured;

    public int timezone_offset;

    public int next_timezone_offset;

    public int next_timezone_change;

    /**
     * Kept as long so values above the int range survive.
     */
    public long serial_number;

    public boolean on_body;

    public int board_series;

    public int time_minutes;

    public int time_seconds;

    public int battery_status;

    public int memory_status;

    /**
     * In the docs as bool, but there were numbers in the JSON?
     */
    public int gsr_short;

    /**
     * In the docs as bool, but there were numbers in the JSON?
     */
    public int sectors;

}
