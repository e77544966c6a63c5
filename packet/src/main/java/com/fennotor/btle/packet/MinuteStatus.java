package com.fennotor.btle.packet;

/**
 * Holds information about different types of minute status information
 */
public enum MinuteStatus {

    GEC_MIN_INVALID(0),
    GEC_MIN_ISVALID(1),
    GEC_RESERVED1(2),
    GEC_RESERVED2(3);

    private int value;
    private static volatile MinuteStatus[] types = null;

    MinuteStatus(int value) {
        this.value = value;
    }

    private static void initMapping() {
        if (types == null) {
            // Sizing by constant count only works while the values run 0 to n-1 with no gaps. A
            // larger value would throw here during setup.
            final MinuteStatus[] mapping = new MinuteStatus[MinuteStatus.values().length];
            for (MinuteStatus type : MinuteStatus.values()) {
                mapping[type.getValue()] = type;
            }
            types = mapping;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Determines the minute status from the passed integer value.
     * 
     * @param value The minute status value to match
     * @return The minute status type
     */
    public static MinuteStatus getMinuteStatus(int value) {
        if (types == null) {
            initMapping();
        }

        // Values outside 0 to 3 throw ArrayIndexOutOfBoundsException rather than returning null.
        return types[value];
    }
}
