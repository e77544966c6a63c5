/*
 * Security packet for the authenticate command.
 */
package com.fennotor.btle.packet;

public class SecurityAuthenticate extends SecurityPacket {

    @Override
    public SecurityCommandType getCommand() {
        return SecurityCommandType.GEC_SECURITY_AUTH;
    }

    /**
     * Forces a CRC even though GEC_SECURITY has CRC turned off in PacketType.
     */
    @Override
    public boolean isCRCMarshallEnabled() {
        return true;
    }
}
