/*
 * Covers the packet service layer: which implementation the factory returns for each protocol
 * string, the CRC helper, and how the CRC and size checks depend on the service flags and the
 * protocol. Frames are 20 bytes, with the CRC over the first 18 stored in bytes 18 and 19.
 */
package com.fennotor.btle.toolkit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennotor.btle.packet.DeviceStatus;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.PacketType;
import com.fennotor.btle.toolkit.CRCUtils;
import com.fennotor.btle.toolkit.PacketUnmarshalException;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PacketServiceTest {

    /** A device status response (high bit clear) with its CRC in bytes 18 and 19. */
    private static byte[] statusFrameWithCrc(int firstByte) {
        byte[] frame = ByteUtils.hexStringToByteArray("04501402 000a0000 00000000 00000000 00000000");
        frame[0] = (byte) firstByte;
        // This must run after the first byte is set; otherwise the stored CRC would not cover that
        // byte and every check would fail.
        CRCUtils.addCrc(frame);
        return frame;
    }

    @Test
    public void factoryGivesTheServiceForEachProtocolAndRefusesOthers() {
        assertTrue(ToolkitFactory.getPacketService("2.0") instanceof MonkeyBreadPacketService);
        assertTrue(ToolkitFactory.getPacketService("1.0") instanceof DefaultPacketService);
        // Both an unknown version and null must be refused with IllegalArgumentException rather
        // than mapped to a default.
        for (String protocol : new String[] {"3.0", null}) {
            try {
                ToolkitFactory.getPacketService(protocol);
                fail("protocol " + protocol + " must be refused");
            } catch (IllegalArgumentException expected) {
                // expected
            }
        }
    }

    @Test
    public void crcIsCcittFalseOverTheFirst18Bytes() {
        // 0x29b1 is the standard check value of CRC-16/CCITT-FALSE over the ASCII digits 1 to 9.
        assertEquals(0x29b1, CRCUtils.calculate("123456789".getBytes(StandardCharsets.US_ASCII)));
        byte[] frame = statusFrameWithCrc(0x04);
        assertTrue(CRCUtils.checkCrc(frame));
        // Flipping one bit inside the covered range must make the check fail.
        frame[5] ^= 1;
        assertFalse(CRCUtils.checkCrc(frame));
    }

    @Test
    public void marshalAddsCrcOnlyWithTheFlag() throws Exception {
        DeviceTime time = new DeviceTime();
        time.setMinutesSinceEpoch(1000);

        PacketService service = ToolkitFactory.getPacketService("2.0");
        byte[] plain = service.marshal(time);
        // Without FLAG_MARSHAL_CRC, the two CRC bytes stay zero.
        assertEquals(0, plain[18]);
        assertEquals(0, plain[19]);

        service.setFlags(PacketService.FLAG_MARSHAL_CRC);
        assertTrue(CRCUtils.checkCrc(service.marshal(time)));
    }

    @Test
    public void unmarshalChecksCrcOfResponsesWithTheFlag() throws Exception {
        PacketService service = ToolkitFactory.getPacketService("2.0");
        service.addFlags(PacketService.FLAG_UNMARSHAL_CRC);

        assertTrue(service.unmarshal(statusFrameWithCrc(0x04)) instanceof DeviceStatus);

        byte[] changed = statusFrameWithCrc(0x04);
        // This byte is changed after the CRC was added, so the stored CRC no longer matches.
        changed[1] = 0x51;
        try {
            service.unmarshal(changed);
            fail("a changed frame must be refused");
        } catch (PacketUnmarshalException expected) {
            // expected
        }

        // A frame with the high bit set is not checked.
        byte[] write = statusFrameWithCrc(0x84);
        // The same change raises no exception here, and the frame still decodes as a device
        // status, so the type lookup ignores the high bit.
        write[1] = 0x51;
        assertEquals(PacketType.GEC_DEVICE_STATUS, service.unmarshal(write).getType());
    }

    @Test
    public void onlyProtocol2RefusesAWrongSize() throws Exception {
        // One byte short of a full frame.
        byte[] short19 = new byte[19];
        short19[0] = 0x04;
        try {
            ToolkitFactory.getPacketService("2.0").unmarshal(short19);
            fail("19 bytes must be refused by 2.0");
        } catch (PacketUnmarshalException expected) {
            // expected
        }
        // Protocol 1.0 accepts the short frame and still picks the packet type from its first
        // byte.
        assertTrue(ToolkitFactory.getPacketService("1.0").unmarshal(short19) instanceof DeviceStatus);
    }
}
