/*
 * GEC_DEVICE_RADIOTIMING packet that carries a minimum and maximum interval, a slave latency and a
 * timeout as plain ints. The setters do no range or order checks, so minInterval may exceed
 * maxInterval unless the caller prevents it.
 */
package com.fennotor.btle.packet;

/**
 * A GEC_DEVICE_RADIOTIMING packet
 */
public class RadioTiming extends Packet {

    private int minInterval;
    private int maxInterval;
    private int slaveLatency;
    private int timeout;

    public RadioTiming() {
        setType(PacketType.GEC_DEVICE_RADIOTIMING);
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public void setMaxInterval(int maxInterval) {
        this.maxInterval = maxInterval;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public void setSlaveLatency(int slaveLatency) {
        this.slaveLatency = slaveLatency;
    }

    public int getSlaveLatency() {
        return slaveLatency;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Adds the four timing fields after the base packet's type, bytes and high-bit lines.
     */
    @Override
    protected void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append("\nMin interval: ").append(minInterval);
        builder.append("\nMax interval: ").append(maxInterval);
        builder.append("\nSlave latency: ").append(slaveLatency);
        builder.append("\nTimeout: ").append(timeout);
    }
}
