/*
 * Holds the decoded contents of a pipe-open notification. These are the pipe context, the
 * configured, on-body and paired flags, and the device mode. The nested enums turn raw integers
 * into constants, and a parser is expected to set the fields through the setters. toString appends
 * these fields to a caller-supplied builder, and unset enum fields print as "null".
 */
package com.fennotor.btle.packet;

/**
 * A payload class used to represent the data available in a pipe open notification packet
 */
public class PipeOpenPayload implements EventPayload {

    private PipeContext pipeContext;
    private boolean configured;
    private boolean onBody;
    private DeviceMode deviceMode;
    private boolean isPaired;

    public enum PipeContext {
        GEC_PIPE_OPEN_BL, // bootloader context
        GEC_PIPE_OPEN_APP; // app context

        /**
         * Only 0 maps to the bootloader context; every other value, including negatives, maps to
         * the app context.
         */
        public static PipeContext getPipeContext(int value) {
            return value == 0 ? GEC_PIPE_OPEN_BL : GEC_PIPE_OPEN_APP;
        }
    }

    public enum DeviceMode {
        GEC_PIPE_OPEN_MODE_NORMAL(0x00),
        GEC_PIPE_OPEN_MODE_REGISTRATION(0x01),
        GEC_PIPE_OPEN_MODE_BOOTLOADER(0x02),
        GEC_PIPE_OPEN_MODE_FACTORY_ERROR(0xf7),
        GEC_PIPE_OPEN_MODE_FACTORY_8(0xf8),
        GEC_PIPE_OPEN_MODE_FACTORY_7(0xf9),
        GEC_PIPE_OPEN_MODE_FACTORY_6(0xfa),
        GEC_PIPE_OPEN_MODE_FACTORY_5(0xfb),
        GEC_PIPE_OPEN_MODE_FACTORY_4(0xfc),
        GEC_PIPE_OPEN_MODE_FACTORY_3(0xfd),
        GEC_PIPE_OPEN_MODE_FACTORY_2(0xfe),
        GEC_PIPE_OPEN_MODE_FACTORY_1(0xff);

        private int value;
        private static volatile DeviceMode[] modes = null;

        DeviceMode(int value) {
            this.value = value;
        }

        private static void initMapping() {
            if (modes == null) {
                // Sized so that any code from 0x00 to 0xff, including the factory codes 0xf7 to
                // 0xff, can be used directly as an index.
                final DeviceMode[] mapping = new DeviceMode[256];
                for (DeviceMode mode : values()) {
                    mapping[mode.value] = mode;
                }
                modes = mapping;
            }
        }

        /**
         * Expects an unsigned value from 0 to 255. A signed byte such as 0xf7 read as -9 throws
         * ArrayIndexOutOfBoundsException. An in-range code with no constant, such as 0x03, returns
         * null.
         */
        public static DeviceMode getDeviceMode(int value) {
            if (modes == null) {
                initMapping();
            }

            return modes[value];
        }
    }

    @Override
    public EventPayloadType getEventPayloadType() {
        return EventPayloadType.PIPE_OPEN_PAYLOAD;
    }

    public PipeContext getPipeContext() {
        return pipeContext;
    }

    public void setPipeContext(PipeContext pipeContext) {
        this.pipeContext = pipeContext;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public DeviceMode getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(DeviceMode deviceMode) {
        this.deviceMode = deviceMode;
    }

    public boolean isOnBody() {
        return onBody;
    }

    public void setOnBody(boolean onBody) {
        this.onBody = onBody;
    }

    public boolean isPaired() {
        return isPaired;
    }

    public void setPaired(boolean isPaired) {
        this.isPaired = isPaired;
    }

    /**
     * Appends to the given builder rather than building its own string, so a caller can embed this
     * payload in a larger packet dump.
     */
    @Override
    public void toString(StringBuilder builder) {
        builder.append("\n~Pipe Open Payload~");
        builder.append("\nPipe context/mode: ").append(pipeContext);
        builder.append("\nArmband configured: ").append(configured);
        builder.append("\nOn Body: ").append(onBody);
        builder.append("\nDevice mode: ").append(deviceMode);
        builder.append("\nIs paired: ").append(isPaired);
    }
}
