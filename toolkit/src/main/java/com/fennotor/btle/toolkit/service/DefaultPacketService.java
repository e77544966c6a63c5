/*
 * Marshals and unmarshals packets by passing straight through to PacketMarshaller and
 * PacketUnmarshaller; flags stored through the base class are never read here.
 */
package com.fennotor.btle.toolkit.service;

import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.PacketUnmarshalException;
import com.fennotor.btle.toolkit.binary.PacketMarshaller;
import com.fennotor.btle.toolkit.binary.PacketUnmarshaller;

/**
 * Default implement of a {@link PacketService}.
 * 
 */
public class DefaultPacketService extends AbstractPacketService {

    public byte[] marshal(Packet packet) throws PacketMarshalException{
        return PacketMarshaller.marshal(packet);
    }

    public Packet unmarshal(byte[] value) throws PacketUnmarshalException {
        // No length check or CRC check is made before or after decoding, unlike the protocol 2.0
        // service.
        return PacketUnmarshaller.unmarshalPacket(value);
    }

    
}
