/*
 * Packet typed GEC_DEVICE_CAL that extends Packet directly, not Timestamped, so it carries no
 * timestamp field of its own. It holds a zero value and a gain for each acceleration axis (Lo, Tr,
 * Fw), a gsrShort value and a validity flag. Setters fill the fields, and toString renders each of
 * them after the base packet text.
 */
package com.fennotor.btle.packet;

public class DeviceCalibration extends Packet {
    /**
     * All calibration values are ints that default to 0, so an unfilled instance reports zero
     * offsets and zero gains.
     */
    private int accLoZero;
    private int accLoGain;
    private int accTrZero;
    private int accTrGain;
    private int accFwZero;
    private int accFwGain;
    private int gsrShort;
    /**
     * A primitive boolean, false by default, so a new instance reports itself invalid until
     * setValid(true) is called.
     */
    private boolean valid;

    public DeviceCalibration() {
        setType(PacketType.GEC_DEVICE_CAL);
    }

    public int getAccLoZero() {
        return accLoZero;
    }

    public void setAccLoZero(int accLoZero) {
        this.accLoZero = accLoZero;
    }

    public int getAccLoGain() {
        return accLoGain;
    }

    public void setAccLoGain(int accLoGain) {
        this.accLoGain = accLoGain;
    }

    public int getAccTrZero() {
        return accTrZero;
    }

    public void setAccTrZero(int accTrZero) {
        this.accTrZero = accTrZero;
    }

    public int getAccTrGain() {
        return accTrGain;
    }

    public void setAccTrGain(int accTrGain) {
        this.accTrGain = accTrGain;
    }

    public int getAccFwZero() {
        return accFwZero;
    }

    public void setAccFwZero(int accFwZero) {
        this.accFwZero = accFwZero;
    }

    public int getAccFwGain() {
        return accFwGain;
    }

    public void setAccFwGain(int accFwGain) {
        this.accFwGain = accFwGain;
    }

    public int getGsrShort() {
        return gsrShort;
    }

    public void setGsrShort(int gsrShort) {
        this.gsrShort = gsrShort;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Calls super first, so the base packet text comes before the calibration lines. Each field
     * then gets its own "name: value" line, so an accLoZero of 512 appears as a new line
     * "accLoZero: 512". The flag is read through isValid().
     */
    @Override
    protected void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append("\naccLoZero: ");
        builder.append(accLoZero);
        builder.append("\naccLoGain: ");
        builder.append(accLoGain);
        builder.append("\naccTrZero: ");
        builder.append(accTrZero);
        builder.append("\naccTrGain: ");
        builder.append(accTrGain);
        builder.append("\naccFwZero: ");
        builder.append(accFwZero);
        builder.append("\naccFwGain: ");
        builder.append(accFwGain);
        builder.append("\ngsrShort: ");
        builder.append(gsrShort);
        builder.append("\nisValid: ");
        builder.append(isValid());
    }
    
}
