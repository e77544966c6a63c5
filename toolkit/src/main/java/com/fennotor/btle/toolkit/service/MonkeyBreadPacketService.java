/*
 * Wraps the same marshaller and unmarshaller with flag-driven CRC handling. marshal encodes the
 * packet, then adds a CRC when the service flag and the packet both allow it. unmarshal first
 * checks the array length, decodes, then decides from the decoded packet and the flags whether the
 * CRC must verify, throwing PacketUnmarshalException when it does not.
 */
package com.fennotor.btle.toolkit.service;

import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.PacketType;
import com.fennotor.btle.toolkit.CRCUtils;
import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.PacketUnmarshalException;
import com.fennotor.btle.toolkit.binary.BinaryUtils;
import com.fennotor.btle.toolkit.binary.PacketMarshaller;
import com.fennotor.btle.toolkit.binary.PacketUnmarshaller;

public class MonkeyBreadPacketService extends AbstractPacketService {

    public byte[] marshal(Packet packet) throws PacketMarshalException {

        byte[] packetBytes = PacketMarshaller.marshal(packet);
        // The array returned is the same one handed to CRCUtils.addCrc, so any CRC it writes must
        // land in these bytes.
        if (isFlagEnabled(FLAG_MARSHAL_CRC) && packet.isCRCMarshallEnabled()) {
            CRCUtils.addCrc(packetBytes);
        }

        return packetBytes;
    }
    

    public Packet unmarshal(byte[] packetBytes) throws PacketUnmarshalException {
        
        // Any length other than Packet.SIZE_IN_BYTES is rejected unless the first byte maps to
        // GEC_SECURITY, which is accepted at any length.
        if(packetBytes.length != Packet.SIZE_IN_BYTES && PacketType.getPacketType(packetBytes[0]) != PacketType.GEC_SECURITY){
            throw new PacketUnmarshalException("Size of byte array appears to be incorrect for a single packet. Expected 20 but it was actually " + packetBytes.length);
        }
        
        Packet packet = PacketUnmarshaller.unmarshalPacket(packetBytes);
        optionalCRCVerification(packetBytes, packet);
        
        return packet;
    }

    private void optionalCRCVerification(byte[] packetBytes, Packet packet)
            throws PacketUnmarshalException {
        // A packet with no recognised type always has its CRC checked, whatever the flags;
        // otherwise only with FLAG_UNMARSHAL_CRC set, a CRC-enabled type and the high bit clear.
        if (packet.getType() == null 
                || ((isFlagEnabled(FLAG_UNMARSHAL_CRC) && isUnmarshalCrcEnabledForPacket(packet)))){
            checkCRC(packetBytes);
        }
    }

    private void checkCRC(byte[] packetBytes) throws PacketUnmarshalException {
        if (!CRCUtils.checkCrc(packetBytes)) {

            throw new PacketUnmarshalException("Invalid CRC on packet [ "
                    + BinaryUtils.bytesToHex(packetBytes) + " ]");
        }
    }

    private boolean isUnmarshalCrcEnabledForPacket(Packet packet) {
        return packet.getType() != null && packet.getType().isCrcEnabled() && !packet.isHighBitSet();
    }
}
