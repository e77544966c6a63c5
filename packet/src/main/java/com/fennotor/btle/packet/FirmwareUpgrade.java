/*
 * Holds the fields of a firmware-upgrade exchange on top of the base packet. These are a notify
 * status, a next-block offset, two version strings, a firmware command, a block offset and a
 * payload of at most 16 bytes. The constructor fixes the type to GEC_DEVICE_FIRMWARE, and every
 * other field is plain state set through setters. Whether a CRC is used depends on the firmware
 * command, not the packet type, so set the command before asking.
 */
package com.fennotor.btle.packet;

/**
 * GEC_DEVICE_FIRMWARE packet that holds the information needed to perform a firmware upgrade
 */
public class FirmwareUpgrade extends Packet {

    /**
     * Upper bound enforced by setPayload: a 16-byte array is accepted and a 17-byte array is
     * rejected.
     */
    public static final int MAX_PAYLOAD_SIZE = 16;

    private NotifyStatus notifyStatus;
    private int nextBlockOffset;
    private String bootloaderVersion;
    private String inboundFirmwareVersion;
    private FirmwareCommand firmwareCommand;
    private int blockOffset;
    private byte[] payload;

    public FirmwareUpgrade() {
        setType(PacketType.GEC_DEVICE_FIRMWARE);
    }

    public NotifyStatus getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(NotifyStatus notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public int getNextBlockOffset() {
        return nextBlockOffset;
    }

    public void setNextBlockOffset(int nextBlockOffset) {
        this.nextBlockOffset = nextBlockOffset;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public String getInboundFirmwareVersion() {
        return inboundFirmwareVersion;
    }

    public void setInboundFirmwareVersion(String inboundFirmwareVersion) {
        this.inboundFirmwareVersion = inboundFirmwareVersion;
    }

    public FirmwareCommand getFirmwareCommand() {
        return firmwareCommand;
    }

    public void setFirmwareCommand(FirmwareCommand firmwareCommand) {
        this.firmwareCommand = firmwareCommand;
    }

    public int getBlockOffset() {
        return blockOffset;
    }

    public void setBlockOffset(int blockOffset) {
        this.blockOffset = blockOffset;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        // A null array throws NullPointerException here, before the size check. An accepted array
        // is kept by reference, so later changes the caller makes to it show through.
        if (payload.length > MAX_PAYLOAD_SIZE) {
            throw new IllegalArgumentException("Max payload size is " + MAX_PAYLOAD_SIZE +
                    " bytes. This payload is " + payload.length + " bytes long.");
        }
        this.payload = payload;
    }

    @Override
    public boolean isCRCMarshallEnabled() {
        // Replaces the type-based rule in Packet with the firmware command's own flag, and throws
        // NullPointerException if no command has been set.
        return firmwareCommand.isCRCEnabled();
    }

    @Override
    protected void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append("\nnotifyStatus:: ").append(notifyStatus);
        builder.append("\nnextBlockOffset:: ").append(nextBlockOffset);
        builder.append("\nbootloaderVersion:: ").append(bootloaderVersion);
        builder.append("\ninboundFirmwareVersion:: ").append(inboundFirmwareVersion);
        builder.append("\nfirmwareCommand:: ").append(firmwareCommand);
        builder.append("\nblockOffset:: ").append(blockOffset);
        builder.append("\npayload:: ");
        // Writes each payload byte as two lowercase hex digits and a space, so {0x0A, 0xFF}
        // becomes "0a ff ", and writes "null" when no payload is set.
        putHex(builder, payload);
    }
}
