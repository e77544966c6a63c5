/*
 * Contract for turning packets into bytes and back, plus an int bit set of option flags that
 * implementations may consult.
 */
package com.fennotor.btle.toolkit.service;

import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.PacketUnmarshalException;

public interface PacketService {
    byte[] marshal(Packet packet) throws PacketMarshalException;

    Packet unmarshal(byte[] value) throws PacketUnmarshalException;

    void setFlags(int flags);
    
    void addFlags(int flags);
    
    public static final int FLAG_MARSHAL_CRC = 1;
    /**
     * Bit 4, value 16, so it combines with FLAG_MARSHAL_CRC: 1 | 16 = 17 enables both.
     */
    public static final int FLAG_UNMARSHAL_CRC = 1 << 4;
}
