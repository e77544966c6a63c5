package com.fennotor.btle.packet;

/**
 * A generic device manage packet that has a command defined at runtime.
 */
public class GenericDeviceManage extends DeviceManage {

    private DeviceManageCommandType type;

    /**
     * Returns null until setCommand is called.
     */
    public DeviceManageCommandType getCommand() {
        return type;
    }

    public void setCommand(DeviceManageCommandType type) {
        this.type = type;
    }

}
