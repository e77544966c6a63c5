package com.fennotor.btle.packet;

/**
 * Holds information about different types of notification statuses
 */
public enum NotifyStatus {

    ACK,
    INITIALIZED,
    PASS,
    FAIL,
    COMPLETED;

    /**
     * The wire value is the ordinal, so reordering or inserting constants changes decoding.
     */
    private static NotifyStatus[] values = values();

    /**
     * Determines the notification status from the passed integer value.
     * 
     * @param value The notification status value to match
     * @return The notification status type
     */
    public static NotifyStatus getNotifyStatus(int value) {
        // Values outside 0 to 4 throw ArrayIndexOutOfBoundsException.
        return values[value];
    }
}
