package com.fennotor.btle.packet;

/**
 * High rate packet carrying one kind of sample (HR, RR or GSR, given by its type) as an int array.
 */
public class AsimovValueData extends HighRate {

    private int[] values = null;

    public AsimovValueData(PacketType type) {
        setType(type);
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
