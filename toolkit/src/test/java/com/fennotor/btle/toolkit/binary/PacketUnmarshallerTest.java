/*
 * Decodes hand-written 20-byte frames with PacketUnmarshaller and checks the typed packets and
 * field values it yields. The decode helper turns one hex string, grouped in four-byte words, into
 * bytes and unmarshals a single frame; unmarshalPackets is used where several frames are cut from
 * one array. Frames open with a type code: an unknown code yields an UnknownPacket, while a
 * security frame with an unknown subtype byte is refused. Many expected values are extremes, such
 * as all-ones counts, negative fixed-point values or words with the top bit set, to catch narrow
 * or sign-losing reads.
 */
package com.fennotor.btle.toolkit.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennotor.btle.packet.ActivityType;
import com.fennotor.btle.packet.AggregateOne;
import com.fennotor.btle.packet.AggregateThree;
import com.fennotor.btle.packet.AggregateTwo;
import com.fennotor.btle.packet.AlgorithmMinute;
import com.fennotor.btle.packet.AlgorithmMinuteData;
import com.fennotor.btle.packet.AlgorithmType2;
import com.fennotor.btle.packet.AsimovValueData;
import com.fennotor.btle.packet.ChargingPayload;
import com.fennotor.btle.packet.DeviceCalibration;
import com.fennotor.btle.packet.DeviceEvent;
import com.fennotor.btle.packet.DeviceInfo;
import com.fennotor.btle.packet.DeviceManageCommandType;
import com.fennotor.btle.packet.DeviceStatus;
import com.fennotor.btle.packet.EventDetail;
import com.fennotor.btle.packet.GenericDeviceManage;
import com.fennotor.btle.packet.MinuteStatus;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.PacketType;
import com.fennotor.btle.packet.Partition;
import com.fennotor.btle.packet.PipeOpenPayload;
import com.fennotor.btle.packet.SecurityPipeOpen;
import com.fennotor.btle.packet.SensorsRaw;
import com.fennotor.btle.packet.UnknownPacket;
import com.fennotor.btle.packet.UpdateCumulative;
import com.fennotor.btle.packet.UpdateHigh;
import com.fennotor.btle.packet.UpdateMinute;
import com.fennotor.btle.packet.UpdateYesterday;
import com.fennotor.btle.packet.UploadRequest;
import com.fennotor.btle.packet.UploadSeek;
import com.fennotor.btle.toolkit.PacketUnmarshalException;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.util.List;

import org.junit.Test;

/**
 * Hand-made frames for the layouts only devices send, with the values worked out from each
 * layout's bit positions.
 */
public class PacketUnmarshallerTest {

    /**
     * Tolerance for the decoded fixed-point doubles.
     */
    private static final double DELTA = 1e-9;

    private static Packet decode(String hex) throws PacketUnmarshalException {
        return PacketUnmarshaller.unmarshalPacket(ByteUtils.hexStringToByteArray(hex));
    }

    @Test
    public void unmarshalPacketsSplitsFramesIntoTypedPackets() throws Exception {
        byte[] frames = ByteUtils.hexStringToByteArray(
                "02010203 04070301 02030000 000f0200 02000000"
                + "04501402 000a0000 00000000 00000000 00000000");

        // The 40 bytes split into two frames, decoded in order as a DeviceInfo and a DeviceStatus.
        List<Packet> packets = PacketUnmarshaller.unmarshalPackets(frames);

        assertEquals(2, packets.size());
        DeviceInfo info = (DeviceInfo) packets.get(0);
        // Bytes 1 to 4 read big-endian give the serial 0x01020304.
        assertEquals(0x01020304L, info.getSerialNumber());
        // Bytes 5 to 9 hold product code, board series and the three firmware parts, one byte
        // each; bytes 10 to 13 hold capabilities 15, bytes 14 and 15 the memory size 0x0200 = 512,
        // and bytes 16 and 17 the protocol version 2.0.
        assertEquals(7, info.getProductCode());
        assertEquals(3, info.getBoardSeries());
        assertEquals(1, info.getFirmwareVersionMajor());
        assertEquals(2, info.getFirmwareVersionMinor());
        assertEquals(3, info.getFirmwareBuild());
        assertEquals(15L, info.getCapabilities());
        assertEquals(512, info.getMemorySize());
        assertEquals(2, info.getCommunicationProtocolMajor());
        assertEquals(0, info.getCommunicationProtocolMinor());

        DeviceStatus status = (DeviceStatus) packets.get(1);
        // In the second frame 0x50 is battery 80 and 0x14 is memory 20.
        assertEquals(80, status.getBatteryStatus());
        assertEquals(20, status.getMemoryStatus());
        assertEquals(2, status.getCommProtocolVersionMajor());
        assertTrue(status.isOnBody());
        assertFalse(status.isConfigured());
        assertTrue(status.isCharging());
        assertFalse(status.isCradlePowered());
        // getBytes gives the 20 bytes of the packet's own frame, here bytes 20 to 39 of the input,
        // not the whole array.
        assertArrayEquals(java.util.Arrays.copyOfRange(frames, 20, 40), status.getBytes());
    }

    @Test
    public void thirtyTwoBitFieldsKeepTheirTopBit() throws Exception {
        DeviceInfo info = (DeviceInfo) decode("02800000 01070301 0203f000 00000200 02000000");
        // Serial and capabilities are 32-bit fields compared as long, so 0x80000001 and 0xF0000000
        // must come back positive.
        assertEquals(0x80000001L, info.getSerialNumber());
        assertEquals(0xF0000000L, info.getCapabilities());

        UploadRequest request = (UploadRequest) decode("25000300 00010000 02000003 deadbeef 00000000");
        // 0xdeadbeef is a negative int literal, so the CRC sum must come back as that same 32-bit
        // pattern.
        assertEquals(0xdeadbeef, request.getSumOfCRCForUploadedBlock());
    }

    @Test
    public void unmarshalPacketsRefusesLengthNotMultipleOfTwenty() {
        try {
            // 21 is not a multiple of 20, so the array cannot be cut into whole frames.
            PacketUnmarshaller.unmarshalPackets(new byte[21]);
            fail("21 bytes must be refused");
        } catch (PacketUnmarshalException expected) {
            // expected
        }
    }

    @Test
    public void unknownTypeCodeGivesUnknownPacket() throws Exception {
        // Type code 0x0d has no packet class, yet decoding succeeds with an UnknownPacket whose
        // type is null, unlike the refused security subtype further down.
        Packet packet = decode("0d000000 00000000 00000000 00000000 00000000");

        assertTrue(packet instanceof UnknownPacket);
        assertNull(packet.getType());
    }

    @Test
    public void calibrationWordsAreSigned() throws Exception {
        // The calibration words are 16-bit two's complement: fffe reads as -2 and fc18 as -1000,
        // while 03e8 and 0005 stay 1000 and 5.
        DeviceCalibration cal = (DeviceCalibration) decode("03fffe03 e80005fc 18000000 01012c00 00000000");

        assertEquals(-2, cal.getAccLoZero());
        assertEquals(1000, cal.getAccLoGain());
        assertEquals(5, cal.getAccTrZero());
        assertEquals(-1000, cal.getAccTrGain());
        assertEquals(0, cal.getAccFwZero());
        assertEquals(1, cal.getAccFwGain());
        assertEquals(300, cal.getGsrShort());
        assertTrue(cal.isValid());
    }

    @Test
    public void updatePackets() throws Exception {
        // Byte 1, 0x93, holds battery 9 in its high nibble and memory 3 in its low one.
        UpdateMinute minute = (UpdateMinute) decode("10930708 02d0141a 4039012c 01640fa0 00000000");
        assertEquals(9, minute.getBatteryStatus());
        assertEquals(3, minute.getMemoryStatus());
        assertEquals(1800, minute.getCaloriesToday());
        assertEquals(45, minute.getActivityMinutesToday());
        assertEquals(20, minute.getVigorousActivityMinutesToday());
        assertEquals(420, minute.getSleepMinutesToday());
        assertEquals(5, minute.getCaloriesPerLastMinute());
        assertEquals(300, minute.getMetMinutesToday());
        assertEquals(ActivityType.ACT_WALK, minute.getActivityTypeForLastMinute());
        assertEquals(200, minute.getDistanceForLastMinute());
        assertEquals(8000, minute.getDistanceToday());

        // Bits 92 to 95 are set and must be skipped.
        UpdateCumulative cumulative = (UpdateCumulative) decode("1101e240 003e8000 c807530f 01117000 c3500000");
        assertEquals(123456, cumulative.getCaloriesCumulative());
        assertEquals(1000, cumulative.getActivityMinutesCumulative());
        assertEquals(200, cumulative.getVigorousActivityMinutesCumulative());
        assertEquals(30000, cumulative.getSleepMinutesCumulative());
        assertEquals(70000, cumulative.getMetMinutesCumulative());
        assertEquals(100000, cumulative.getDistanceCumulative());

        UpdateHigh high = (UpdateHigh) decode("1203039f 0f120648 00000000 00000000 00000000");
        assertEquals(12345, high.getStepsToday());
        assertEquals(987654, high.getStepsCumulative());
        assertEquals(72, high.getHeartRate());

        UpdateYesterday yesterday = (UpdateYesterday) decode("1303c019 0898015e 1e002904 00000000 00000000");
        assertEquals(60, yesterday.getActivityMinutesYesterday());
        assertEquals(25, yesterday.getVigorousActivityMinutesYesterday());
        assertEquals(2200, yesterday.getCaloriesYesterday());
        assertEquals(350, yesterday.getMetMinutesYesterday());
        assertEquals(480, yesterday.getSleepMinutesYesterday());
        assertEquals(10500, yesterday.getStepsYesterday());
    }

    @Test
    public void aggregatePackets() throws Exception {
        // Counts and signed fixed-point averages share the frame; 2047 is eleven one-bits, so the
        // peak count must be at least that wide and read unsigned.
        AggregateOne one = (AggregateOne) decode("19001388 8401e00c 00100020 000cf007 ff000005");
        assertEquals(5000, one.getMinutesSinceEpoch());
        assertEquals(33.0, one.getAvgTskin(), DELTA);
        assertEquals(30.0, one.getAvgTcov(), DELTA);
        assertEquals(4.0, one.getAvgVbat(), DELTA);
        assertEquals(2.0, one.getAvgGsr(), DELTA);
        assertEquals(1.0, one.getAvgAccLo(), DELTA);
        assertEquals(12, one.getPeaksAccLo());
        assertEquals(-0.5, one.getAvgAccTr(), DELTA);
        assertEquals(2047, one.getPeaksAccTr());
        assertEquals(0.0, one.getAvgAccFw(), DELTA);
        assertEquals(5, one.getPeaksAccFw());

        // 4095 and 2047 are twelve and eleven one-bits, testing the top of the plateau and count
        // fields.
        AggregateTwo two = (AggregateTwo) decode("1a001389 40002000 10000020 08018040 0bffffff");
        assertEquals(5001, two.getMinutesSinceEpoch());
        assertEquals(1.0, two.getMadAccLo(), DELTA);
        assertEquals(0.5, two.getMadAccTr(), DELTA);
        assertEquals(0.25, two.getMadAccFw(), DELTA);
        assertEquals(1, two.getZcrossAccLo());
        assertEquals(2, two.getZcrossAccTr());
        assertEquals(3, two.getZcrossAccFw());
        assertEquals(4, two.getCountAccLo());
        assertEquals(5, two.getCountAccTr());
        assertEquals(2047, two.getCountAccFw());
        assertEquals(4095, two.getPlateau());

        // 1.024 has no exact double form, so the DELTA tolerance matters for the sweep value.
        AggregateThree three = (AggregateThree) decode("1b00138a 08000500 02002000 c0000c00 0200f141");
        assertEquals(5002, three.getMinutesSinceEpoch());
        assertEquals(2.0, three.getSweep3d(), DELTA);
        assertEquals(1.024, three.getSweep(), DELTA);
        assertEquals(0.5, three.getMad3d(), DELTA);
        assertEquals(0.5, three.getAvgDTheta(), DELTA);
        assertEquals(-1.0, three.getAvgTheta(), DELTA);
        assertEquals(3.0, three.getNinetyRangeFw(), DELTA);
        assertEquals(2.0, three.getMadEcg(), DELTA);
        assertEquals(321, three.getPedoToes());
    }

    @Test
    public void algorithmPackets() throws Exception {
        // One frame carries three minutes after the timestamp, returned as a list in frame order;
        // 1023 steps, 1023/1024 kilocalories and distance 510 probe the top of those fields.
        AlgorithmType2 alg = (AlgorithmType2) decode("1d001770 5e046402 320283ff 0900fff8 0763ff00");
        assertEquals(6000, alg.getMinutesSinceEpoch());
        assertEquals(3, alg.getMinutes().size());

        AlgorithmMinuteData first = alg.getMinutes().get(0);
        assertEquals(7.5, first.getkCalories(), DELTA);
        assertEquals(MinuteStatus.GEC_MIN_ISVALID, first.getMinuteStatus());
        assertEquals(100, first.getSteps());
        assertEquals(ActivityType.ACT_RUNNING, first.getActivityType());
        assertEquals(100, first.getDistance());

        AlgorithmMinuteData second = alg.getMinutes().get(1);
        assertEquals(2.5, second.getkCalories(), DELTA);
        assertEquals(MinuteStatus.GEC_MIN_INVALID, second.getMinuteStatus());
        assertEquals(1023, second.getSteps());
        assertEquals(ActivityType.ACT_SLEEPING, second.getActivityType());
        assertEquals(0, second.getDistance());

        AlgorithmMinuteData third = alg.getMinutes().get(2);
        assertEquals(1023 / 1024d, third.getkCalories(), DELTA);
        assertEquals(MinuteStatus.GEC_RESERVED1, third.getMinuteStatus());
        assertEquals(7, third.getSteps());
        assertEquals(ActivityType.ACT_UNKNOWN, third.getActivityType());
        assertEquals(510, third.getDistance());

        // A single minute per frame; 40000 is above 32767, so the step count would fail if read as
        // a signed 16-bit value.
        AlgorithmMinute algMinute = (AlgorithmMinute) decode("20001771 8a009c40 822d1e02 00000000 00000000");
        assertEquals(6001, algMinute.getMinutesSinceEpoch());
        AlgorithmMinuteData minute = algMinute.getMinutes();
        assertEquals(10.0, minute.getkCalories(), DELTA);
        assertEquals(40000, minute.getSteps());
        assertEquals(130, minute.getHeartRate());
        assertEquals(45, minute.getHeartRateVariablity());
        assertEquals(60, minute.getDistance());
        assertEquals(ActivityType.ACT_RUNNING, minute.getActivityType());
    }

    @Test
    public void deviceEventPayloads() throws Exception {
        // The event detail code decides the payload class: PIPEOPEN gives PipeOpenPayload and
        // CHARGING gives ChargingPayload, each cast here.
        DeviceEvent pipeOpen = (DeviceEvent) decode("0a001b58 1e0c0404 010102f8 01000000 00000000");
        assertEquals(7000, pipeOpen.getMinutesSinceEpoch());
        assertEquals(30, pipeOpen.getSecondsInMinute());
        assertEquals(12, pipeOpen.getTimeTicks());
        assertEquals(EventDetail.GEC_EVENT_INFO_PIPEOPEN, pipeOpen.getEventDetail());
        PipeOpenPayload payload = (PipeOpenPayload) pipeOpen.getEventPayload();
        assertEquals(PipeOpenPayload.PipeContext.GEC_PIPE_OPEN_APP, payload.getPipeContext());
        assertTrue(payload.isConfigured());
        // Only exactly 1 counts as true.
        assertFalse(payload.isOnBody());
        assertEquals(PipeOpenPayload.DeviceMode.GEC_PIPE_OPEN_MODE_FACTORY_8, payload.getDeviceMode());
        assertTrue(payload.isPaired());

        DeviceEvent charging = (DeviceEvent) decode("0a001b59 00000406 04000000 00000000 00000000");
        assertEquals(EventDetail.GEC_EVENT_INFO_CHARGING, charging.getEventDetail());
        assertEquals(ChargingPayload.HealthChargeMode.CHG_FULL,
                ((ChargingPayload) charging.getEventPayload()).getChargeHealth());
    }

    @Test
    public void securityPipeOpen() throws Exception {
        // Type 0x30 with subtype 0x04 gives SecurityPipeOpen: byte 2 is the status, bytes 3 to 18
        // are the 16-byte payload, and byte 19 (0xee) is left out of it.
        SecurityPipeOpen pipeOpen = (SecurityPipeOpen) decode("30040101 02030405 010100ff 010203a0 b0c0d0ee");

        assertEquals(PacketType.GEC_SECURITY, pipeOpen.getType());
        assertEquals(1, pipeOpen.getStatus());
        assertArrayEquals(ByteUtils.hexStringToByteArray("01020304 05010100 ff010203 a0b0c0d0"), pipeOpen.getPayload());
        assertEquals(SecurityPipeOpen.PipeOpenApp.GEC_PIPE_OPEN_APP, pipeOpen.getPipeOpenApp());
        assertEquals(SecurityPipeOpen.PipeOpenConfigured.GEC_PIPE_OPEN_CONFIGURED, pipeOpen.getConfigured());
        assertEquals(SecurityPipeOpen.PipeOpenOnBody.GEC_PIPE_OPEN_OFFBODY, pipeOpen.getOnBody());
        assertEquals(SecurityPipeOpen.AdvertiseIntent.GEC_PIPE_OPEN_MODE_FACTORY_1, pipeOpen.getAdvertiseIntent());
        assertEquals(SecurityPipeOpen.PipeOpenPaired.GEC_PIPE_OPEN_PAIRED, pipeOpen.getPaired());
        assertEquals(2, pipeOpen.getPacketVersionMajor());
        assertEquals(3, pipeOpen.getPacketVersionMinor());
    }

    @Test
    public void unknownSecuritySubtypeIsRefused() {
        try {
            // Subtype 0x05 under type 0x30 throws PacketUnmarshalException rather than giving an
            // UnknownPacket.
            decode("30050000 00000000 00000000 00000000 00000000");
            fail("subtype 0x05 must be refused");
        } catch (PacketUnmarshalException expected) {
            // expected
        }
    }

    @Test
    public void sensorHighRateFrameDecodesItsTime() throws Exception {
        // The time sits in bytes 1 to 5: 0003e8 is 1000 minutes, 0x2d is 45 seconds and 0x11 is 17
        // ticks.
        SensorsRaw raw = (SensorsRaw) decode("140003e8 2d110010 02003004 00500600 7fff0000");

        assertEquals(1000, raw.getMinutesSinceEpoch());
        assertEquals(45, raw.getSeconds());
        assertEquals(17, raw.getTicks());
        assertEquals(1, raw.getAccelerometerLongitudinal());
        assertEquals(7, raw.getBattery());
        assertEquals(4095, raw.getECG());
    }

    @Test
    public void asimovHeartRateFrameDecodesSevenValues() throws Exception {
        // Same time layout as the sensor frame, then seven 16-bit values from byte 6; ffff comes
        // back as 65535, so the values are unsigned.
        AsimovValueData hr = (AsimovValueData) decode("770007d0 3b1f003c 003d003e 003f0040 0041ffff");

        assertEquals(PacketType.ASIMOV_HR_DATA, hr.getType());
        assertEquals(2000, hr.getMinutesSinceEpoch());
        assertEquals(59, hr.getSeconds());
        assertEquals(31, hr.getTicks());
        assertArrayEquals(new int[] {60, 61, 62, 63, 64, 65, 65535}, hr.getValues());
    }

    @Test
    public void uploadSeekFrameDecodesItsFiveFields() throws Exception {
        // After the partition code in byte 1, the four values are three-byte big-endian fields at
        // bytes 2, 5, 8 and 11: 000064 is 100, 0000c8 is 200, 00012c is 300 and 000190 is 400.
        UploadSeek seek = (UploadSeek) decode("2e030000 640000c8 00012c00 01900000 00000000");

        assertEquals(Partition.Aggregate, seek.getPartition());
        assertEquals(100, seek.getStartTime());
        assertEquals(200, seek.getEndTime());
        assertEquals(300, seek.getStartOffset());
        assertEquals(400, seek.getRecordCount());
    }

    @Test
    public void deviceManageFrameGivesGenericDeviceManage() throws Exception {
        // Type byte 0x2c also opens the Flush frames in the marshaller test; here byte 1 selects
        // the reboot command and a GenericDeviceManage is built.
        GenericDeviceManage manage = (GenericDeviceManage) decode("2c02dead beef0000 00000000 00000077 55000000");

        assertEquals(PacketType.GEC_DEVICE_MANAGE, manage.getType());
        assertEquals(DeviceManageCommandType.GEC_DEVICE_MANAGE_REBOOT, manage.getCommand());
        // Bytes 2 to 15: byte 16 is not part of the payload.
        assertArrayEquals(ByteUtils.hexStringToByteArray("deadbeef 00000000 00000000 0077"), manage.getPayload());
    }
}
