/*
 * Keeps an int bit set of option flags that subclasses test with isFlagEnabled; setFlags replaces
 * the whole set, addFlags only adds bits.
 */
package com.fennotor.btle.toolkit.service;

/**
 * Abstract base class for packet service implementations.
 * 
 */
public abstract class AbstractPacketService implements PacketService {

    protected boolean isFlagEnabled(int flag) {
        // True only when every bit of flag is set, e.g. flag 17 needs bits 0 and 4 both.
        return (flag & enabledFlags) == flag;
    }

    private int enabledFlags;

    public void setFlags(int flags) {
        this.enabledFlags = flags;
    }
    
    public void addFlags(int flags) {
        this.enabledFlags |= flags;
    }
}
