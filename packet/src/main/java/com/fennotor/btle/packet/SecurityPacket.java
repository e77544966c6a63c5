/*
 * Base for every GEC_SECURITY packet: subclasses supply only the command, and this class holds a
 * status and a payload.
 */
package com.fennotor.btle.packet;

import com.fennotor.btle.toolkit.util.ByteUtils;

public abstract class SecurityPacket extends Packet {

    private int status;
    private byte[] payload;

    public SecurityPacket() {
        setType(PacketType.GEC_SECURITY);
    }

    public abstract SecurityCommandType getCommand();

    public void setPayload(byte[] payload) {
        // Setting a payload marks the packet as a write or upload packet, so isResponsePacket
        // returns false from then on. The array is stored as given, with no length check.
        setHighBit(true);
        this.payload = payload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getPayload() {
        return payload;
    }

    protected void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append("\nstatus=").append(getStatus())
                .append("\ncommand=").append(getCommand())
                .append("\npayload=").append(ByteUtils.toHex(getPayload()));
    }
}
