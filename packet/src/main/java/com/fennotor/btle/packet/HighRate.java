package com.fennotor.btle.packet;

/**
 * Base of the high-rate sensor packets: a timestamp in minutes plus the seconds and ticks within
 * that minute.
 */
public class HighRate extends Timestamped {

    private int seconds;
    private int ticks;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getTicks() {
        return ticks;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }
}
