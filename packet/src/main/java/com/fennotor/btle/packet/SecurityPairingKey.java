/*
 * Security packet whose command is fixed to GEC_SECURITY_SET_PK.
 */
package com.fennotor.btle.packet;

public class SecurityPairingKey extends SecurityPacket {
    public SecurityCommandType getCommand() {
        return SecurityCommandType.GEC_SECURITY_SET_PK;
    }
}
