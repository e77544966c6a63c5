package com.fennotor.btle.packet;

/**
 * Base of the GEC_DEVICE_MANAGE packets: a command and the payload bytes that follow it.
 */
public abstract class DeviceManage extends Packet {

    private byte[] payload;

    public DeviceManage() {
        setType(PacketType.GEC_DEVICE_MANAGE);
    }

    public abstract DeviceManageCommandType getCommand();

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
