/*
 * Security packet whose command is fixed to GEC_SECURITY_EXCH_NONCE.
 */
package com.fennotor.btle.packet;

public class SecurityExchangeNonce extends SecurityPacket {

    public SecurityCommandType getCommand() {
        return SecurityCommandType.GEC_SECURITY_EXCH_NONCE;
    }

}
