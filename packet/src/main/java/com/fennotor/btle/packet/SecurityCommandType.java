package com.fennotor.btle.packet;

import java.util.HashMap;
import java.util.Map;

public enum SecurityCommandType {

    GEC_SECURITY_PIPEOPEN(0x04),
    GEC_SECURITY_SET_PK(0x07),
    GEC_SECURITY_EXCH_NONCE(0x08),
    GEC_SECURITY_AUTH(0x0A),
    GEC_SECURITY_UNKNOWN(0x0B)
    ;

    private int value;

    /**
     * A map is used because the codes are sparse: 0x04, 0x07, 0x08, 0x0A and 0x0B.
     */
    private static volatile Map<Integer, SecurityCommandType> types = null;

    SecurityCommandType(int value) {
        this.value = value;
    }

    private static void initMapping() {
        if (types == null) {
            final Map<Integer, SecurityCommandType> mapping = new HashMap<Integer, SecurityCommandType>();
            for (SecurityCommandType commandTypes : SecurityCommandType.values()) {
                mapping.put(commandTypes.getValue(), commandTypes);
            }
            types = mapping;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Determines the security command type from the passed integer value.
     *
     * @param value The security command type value to match
     * @return The security command type
     */
    public static SecurityCommandType getCommandType(int value) {
        if (types == null) {
            initMapping();
        }

        // Codes with no constant, such as 0x05 or negatives, return GEC_SECURITY_UNKNOWN.
        SecurityCommandType commandType = types.get(value);

        return commandType != null ? commandType : GEC_SECURITY_UNKNOWN;
    }
}
