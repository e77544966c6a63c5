/*
 * Typed as ASIMOV_COMBINED_DATA, with all three arrays starting as null. Setters keep the caller's
 * array reference and getters return that same array, so later changes to the array show through
 * the packet.
 */
package com.fennotor.btle.packet;

/**
 * High rate packet carrying HR, RR and GSR samples as int arrays.
 */
public class AsimovCombinedData extends HighRate {
    private int[] hr = null;
    private int[] rr = null;
    private int[] gsr = null;

    public AsimovCombinedData() {
        setType(PacketType.ASIMOV_COMBINED_DATA);
    }

    public int[] getHR() {
        return hr;
    }

    public void setHR(int[] hr) {
        this.hr = hr;
    }

    public int[] getRR() {
        return rr;
    }

    public void setRR(int[] rr) {
        this.rr = rr;
    }

    public int[] getGSR() {
        return gsr;
    }

    public void setGSR(int[] gsr) {
        this.gsr = gsr;
    }
}
