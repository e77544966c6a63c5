/*
 * Device-manage packet whose command is always GEC_DEVICE_MANAGE_FLUSH and which adds no state.
 */
package com.fennotor.btle.packet;

/**
 * GEC_DEVICE_MANAGE_FLUSH packet.
 */
public class Flush extends DeviceManage {

    public DeviceManageCommandType getCommand() {
        return DeviceManageCommandType.GEC_DEVICE_MANAGE_FLUSH;
    }

}
