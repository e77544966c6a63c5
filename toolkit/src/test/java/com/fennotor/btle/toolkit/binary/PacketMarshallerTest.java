/*
 * Checks PacketMarshaller by encoding packets built with setters, then either comparing the
 * 20-byte frames with expected hex or decoding them with PacketUnmarshaller and reading the fields
 * back. The roundTrip helper joins the two steps, so a passing round trip shows the marshaller and
 * unmarshaller agree on a layout, not that either matches a device. Several values are all-ones
 * binary numbers such as 4095 or 65535, so a field narrower than that would cut them and fail. One
 * test expects PacketMarshalException for packets that cannot be encoded.
 */
package com.fennotor.btle.toolkit.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennotor.btle.packet.AggregateOne;
import com.fennotor.btle.packet.DeviceAudio;
import com.fennotor.btle.packet.DeviceFileConfig;
import com.fennotor.btle.packet.DeviceRecord;
import com.fennotor.btle.packet.DeviceStream;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.DeviceUpdates;
import com.fennotor.btle.packet.EEBins;
import com.fennotor.btle.packet.FirmwareCommand;
import com.fennotor.btle.packet.FirmwareUpgrade;
import com.fennotor.btle.packet.Flush;
import com.fennotor.btle.packet.Gender;
import com.fennotor.btle.packet.Handedness;
import com.fennotor.btle.packet.NotifyStatus;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.Partition;
import com.fennotor.btle.packet.RadioTiming;
import com.fennotor.btle.packet.SecurityAuthenticate;
import com.fennotor.btle.packet.SecurityCommandType;
import com.fennotor.btle.packet.SecurityPacket;
import com.fennotor.btle.packet.Tone;
import com.fennotor.btle.packet.UploadConfirm;
import com.fennotor.btle.packet.UploadRequest;
import com.fennotor.btle.packet.UploadStatus;
import com.fennotor.btle.packet.UserIdentifier;
import com.fennotor.btle.packet.UserInfo;
import com.fennotor.btle.packet.UserTargets;
import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PacketMarshallerTest {

    /**
     * Marshals one packet and decodes the bytes again; the unchecked cast takes its type from the
     * assignment at the call site, so a frame decoded as another class fails there with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Packet> T roundTrip(Packet packet) throws Exception {
        return (T) PacketUnmarshaller.unmarshalPacket(PacketMarshaller.marshal(packet));
    }

    /**
     * Builds a DeviceTime with only minutes and seconds set, leaving the timezone fields unset.
     */
    private static DeviceTime deviceTime(int minutes, int seconds) {
        DeviceTime time = new DeviceTime();
        time.setMinutesSinceEpoch(minutes);
        time.setSecondsInMinute(seconds);
        return time;
    }

    @Test
    public void collectionGivesOneFramePerPacketInOrder() throws Exception {
        byte[] bytes = PacketMarshaller.marshal(Arrays.<Packet>asList(deviceTime(1000, 5), deviceTime(2000, 7)));

        // Two packets give 40 bytes, one 20-byte frame each, and unmarshalPackets returns them in
        // the order given.
        assertEquals(40, bytes.length);
        List<Packet> packets = PacketUnmarshaller.unmarshalPackets(bytes);
        assertEquals(1000, ((DeviceTime) packets.get(0)).getMinutesSinceEpoch());
        assertEquals(5, ((DeviceTime) packets.get(0)).getSecondsInMinute());
        assertEquals(2000, ((DeviceTime) packets.get(1)).getMinutesSinceEpoch());
        assertEquals(7, ((DeviceTime) packets.get(1)).getSecondsInMinute());
        // Fixed-position fields land in their own slot too.
        FirmwareUpgrade upgrade = new FirmwareUpgrade();
        // A CHUNK command with a one-byte payload and no block offset set.
        upgrade.setFirmwareCommand(FirmwareCommand.CHUNK);
        upgrade.setPayload(new byte[] {9});
        byte[] two = PacketMarshaller.marshal(Arrays.<Packet>asList(deviceTime(1, 1), upgrade));
        // The upgrade is the second frame, so byte 24 is its offset 4, where its first payload
        // byte lands; byte 4 is the same offset in the DeviceTime frame, whose top six bits must
        // stay clear, so the payload did not spill into the earlier frame.
        assertEquals(9, two[24]);
        assertEquals(0, two[4] & 0xfc);
    }

    @Test
    public void deviceAudioAndFlushEncodeToTheirLayout() throws Exception {
        DeviceAudio builtIn = new DeviceAudio();
        builtIn.setTone(Tone.OK);
        assertArrayEquals(ByteUtils.hexStringToByteArray("27010100 00000000 00000000 00000000 00000000"),
                PacketMarshaller.marshal(builtIn));

        DeviceAudio user = new DeviceAudio();
        user.setTone(Tone.USER);
        DeviceAudio.Note a4 = new DeviceAudio.Note();
        a4.setFrequency(440);
        a4.setDuration(10);
        DeviceAudio.Note c6 = new DeviceAudio.Note();
        c6.setFrequency(1000);
        c6.setDuration(20);
        // Each note fills two bytes, divisor then duration (0x0a is 10, 0x14 is 20), from byte 2
        // on.
        user.setNotes(new DeviceAudio.Note[] {a4, c6});
        // 32768 / 440 = 74.5 rounds to 74 (0x4a); 32768 / 1000 = 32.8 rounds to 33 (0x21).
        assertArrayEquals(ByteUtils.hexStringToByteArray("27044a0a 21140000 00000000 00000000 00000000"),
                PacketMarshaller.marshal(user));

        Flush flush = new Flush();
        assertArrayEquals(ByteUtils.hexStringToByteArray("2c010000 00000000 00000000 00000000 00000000"),
                PacketMarshaller.marshal(flush));
        // An empty Flush leaves the payload bytes zero; a two-byte payload is copied in right
        // after the two leading bytes.
        flush.setPayload(new byte[] {9, 8});
        assertArrayEquals(ByteUtils.hexStringToByteArray("2c010908 00000000 00000000 00000000 00000000"),
                PacketMarshaller.marshal(flush));
    }

    @Test
    public void marshalErrors() {
        UserIdentifier tooLong = new UserIdentifier();
        // 17 characters, one more than the 16-character id that round trips below.
        tooLong.setUserId("seventeen-chars!!");
        // A DeviceAudio with no tone is refused, as is a default AggregateOne.
        DeviceAudio noTone = new DeviceAudio();
        for (Packet packet : new Packet[] {tooLong, noTone, new AggregateOne()}) {
            try {
                PacketMarshaller.marshal(packet);
                fail("expected PacketMarshalException for " + packet.getType());
            } catch (PacketMarshalException expected) {
                // expected
            }
        }
    }

    @Test
    public void deviceTimeAndUpdatesRoundTrip() throws Exception {
        // 3000000 and 3100000 exceed 21 bits, so the minute fields need at least 22.
        DeviceTime time = deviceTime(3000000, 59);
        // Negative offsets show that the timezone fields keep their sign through the round trip.
        time.setTimezoneOffset(-300);
        time.setNextTimezoneChange(3100000);
        time.setNextTimezoneOffset(-240);
        DeviceTime timeBack = roundTrip(time);
        assertEquals(3000000, timeBack.getMinutesSinceEpoch());
        assertEquals(59, timeBack.getSecondsInMinute());
        assertEquals(-300, timeBack.getTimezoneOffset());
        assertEquals(3100000, timeBack.getNextTimezoneChange());
        assertEquals(-240, timeBack.getNextTimezoneOffset());

        DeviceUpdates updates = new DeviceUpdates();
        updates.setUpdateMinuteEnabled(true);
        updates.setUpdateYesterdayEnabled(true);
        updates.setUpdateEventInterval(30);
        // Only two of the four update flags are set, so the clear ones reading back false shows no
        // flag leaks into a neighbour.
        DeviceUpdates updatesBack = roundTrip(updates);
        assertTrue(updatesBack.isUpdateMinuteEnabled());
        assertFalse(updatesBack.isUpdateCumulativeEnabled());
        assertFalse(updatesBack.isUpdateHighEnabled());
        assertTrue(updatesBack.isUpdateYesterdayEnabled());
        assertEquals(30, updatesBack.getUpdateEventInterval());
    }

    @Test
    public void userPacketsRoundTrip() throws Exception {
        UserInfo info = new UserInfo();
        // Each field gets a distinct value, with booleans mixed true and false, so a field decoded
        // from the wrong place is likely to fail its assertion.
        info.setHighBit(true);
        info.setMinutesSinceEpoch(123456);
        info.setMassInKg(75.5);
        info.setHeightInCm(180);
        info.setConfigured(true);
        info.setGender(Gender.FEMALE);
        info.setHandedness(Handedness.LEFT);
        info.setSmoker(false);
        info.setEnableOffBodyEstimates(true);
        info.setEnableEcgSensor(false);
        info.setEnableAlwaysOn(true);
        info.setBirthDay(30000);
        info.setModerateThreshold(3.5);
        info.setVigorousThreshold(6.0);
        info.setDayWrap(240);
        info.setSleepWrap(1080);
        UserInfo infoBack = roundTrip(info);
        assertTrue(infoBack.isHighBitSet());
        assertEquals(123456, infoBack.getMinutesSinceEpoch());
        assertEquals(75.5, infoBack.getMassInKg(), 1e-9);
        assertEquals(180, infoBack.getHeightInCm());
        assertTrue(infoBack.isConfigured());
        assertEquals(Gender.FEMALE, infoBack.getGender());
        assertEquals(Handedness.LEFT, infoBack.getHandedness());
        assertFalse(infoBack.isSmoker());
        assertTrue(infoBack.isEnableOffBodyEstimates());
        assertFalse(infoBack.isEnableEcgSensor());
        assertTrue(infoBack.isEnableAlwaysOn());
        assertEquals(30000, infoBack.getBirthDay());
        assertEquals(3.5, infoBack.getModerateThreshold(), 1e-9);
        assertEquals(6.0, infoBack.getVigorousThreshold(), 1e-9);
        assertEquals(240, infoBack.getDayWrap());
        assertEquals(1080, infoBack.getSleepWrap());

        UserIdentifier id = new UserIdentifier();
        id.setMinutesSinceEpoch(42);
        // Exactly 16 characters, the longest id that round trips here.
        id.setUserId("user-0123456789a");
        UserIdentifier idBack = roundTrip(id);
        assertEquals(42, idBack.getMinutesSinceEpoch());
        assertEquals("user-0123456789a", idBack.getUserId());

        UserTargets targets = new UserTargets();
        targets.setMinutesSinceEpoch(777);
        // 4095 and 1048575 are 12 and 20 one-bits, so each of those target fields must be at least
        // that wide.
        targets.setActivityMinutesTarget(4095);
        targets.setVigorousActivityMinutesTarget(30);
        targets.setCaloriesTarget(2500);
        targets.setMetMinutesTarget(600);
        targets.setSleepMinutesTarget(480);
        targets.setStepsTarget(1048575);
        UserTargets targetsBack = roundTrip(targets);
        assertEquals(777, targetsBack.getMinutesSinceEpoch());
        assertEquals(4095, targetsBack.getActivityMinutesTarget());
        assertEquals(30, targetsBack.getVigorousActivityMinutesTarget());
        assertEquals(2500, targetsBack.getCaloriesTarget());
        assertEquals(600, targetsBack.getMetMinutesTarget());
        assertEquals(480, targetsBack.getSleepMinutesTarget());
        assertEquals(1048575, targetsBack.getStepsTarget());
    }

    @Test
    public void userMassRoundsToNearestHundredth() throws Exception {
        UserInfo info = new UserInfo();
        // 65.1 has no exact double form, so scaling it by 100 can land a hair below 6510; cutting
        // down would return 65.09, and the test passes only if encoding rounds to the nearest
        // hundredth.
        info.setMassInKg(65.1);
        UserInfo infoBack = roundTrip(info);
        assertEquals(65.1, infoBack.getMassInKg(), 1e-9);
    }

    @Test
    public void recordingAndStreamingSwitchesRoundTrip() throws Exception {
        DeviceRecord record = new DeviceRecord();
        // Set and clear switches are mixed, so a flag read from a neighbouring bit shows up as a
        // failed assertion.
        record.setLogPartitionOverwriteEnabled(true);
        record.setHeartBeatPartitionOverwriteEnabled(true);
        record.setSensorsCalEnabled(true);
        record.setAlgorithmMinuteEnabled(true);
        record.setSensorsGSRTempEnabled(true);
        DeviceRecord recordBack = roundTrip(record);
        assertTrue(recordBack.isLogPartitionOverwriteEnabled());
        assertFalse(recordBack.isSensorPartitionOverwriteEnabled());
        assertFalse(recordBack.isAggregatePartitionOverwriteEnabled());
        assertFalse(recordBack.isAlgorithmPartitionOverwriteEnabled());
        assertTrue(recordBack.isHeartBeatPartitionOverwriteEnabled());
        assertFalse(recordBack.isSensorsRawEnabled());
        assertTrue(recordBack.isSensorsCalEnabled());
        assertFalse(recordBack.isSensorsAccelEnabled());
        assertFalse(recordBack.isAggregatesAllEnabled());
        assertTrue(recordBack.isAlgorithmMinuteEnabled());
        assertFalse(recordBack.isBeatAnalysisEnabled());
        assertTrue(recordBack.isSensorsGSRTempEnabled());

        DeviceStream stream = new DeviceStream();
        stream.setStreamSensorsRawEnabled(true);
        stream.setStreamBeatsEnabled(true);
        stream.setStreamSensorsGSRTemperatureEnabled(true);
        DeviceStream streamBack = roundTrip(stream);
        assertTrue(streamBack.isStreamSensorsRawEnabled());
        assertFalse(streamBack.isStreamSensorsCalibratedEnabled());
        assertFalse(streamBack.isStreamSensorsECGRawEnabled());
        assertTrue(streamBack.isStreamBeatsEnabled());
        assertFalse(streamBack.isStreamAlgorithmMinutesEnabled());
        assertFalse(streamBack.isStreamSensorsAccelerometerECGEnabled());
        assertTrue(streamBack.isStreamSensorsGSRTemperatureEnabled());
    }

    @Test
    public void uploadPacketsRoundTrip() throws Exception {
        UploadRequest request = new UploadRequest();
        request.setUploadInProgress(1);
        request.setPartition(Partition.Sensor);
        // 16777215 is 24 one-bits, so the requested record count must hold at least 24 bits.
        request.setNumRecordsRequested(16777215);
        request.setStartRecordNumberRequested(1000);
        request.setNextRecordToSend(2000);
        UploadRequest requestBack = roundTrip(request);
        assertEquals(1, requestBack.getUploadInProgress());
        assertEquals(Partition.Sensor, requestBack.getPartition());
        assertEquals(16777215, requestBack.getNumRecordsRequested());
        assertEquals(1000, requestBack.getStartRecordNumberRequested());
        assertEquals(2000, requestBack.getNextRecordToSend());

        UploadConfirm confirm = new UploadConfirm();
        confirm.setPartition(Partition.Heartbeat);
        confirm.setEndIndex(4321);
        confirm.setEndTime(98765);
        UploadConfirm confirmBack = roundTrip(confirm);
        assertEquals(Partition.Heartbeat, confirmBack.getPartition());
        assertEquals(4321, confirmBack.getEndIndex());
        assertEquals(98765, confirmBack.getEndTime());

        UploadStatus status = new UploadStatus();
        status.setPartition(Partition.Algorithm);
        status.setStartOffsetOfOldestUnackPacket(555);
        status.setRecordCountOfUnackPackets(66);
        UploadStatus statusBack = roundTrip(status);
        assertEquals(Partition.Algorithm, statusBack.getPartition());
        assertEquals(555, statusBack.getStartOffsetOfOldestUnackPacket());
        assertEquals(66, statusBack.getRecordCountOfUnackPackets());
    }

    @Test
    public void deviceSettingsRoundTrip() throws Exception {
        RadioTiming timing = new RadioTiming();
        timing.setMinInterval(30);
        timing.setMaxInterval(50);
        timing.setSlaveLatency(4);
        timing.setTimeout(4000);
        // The four timing values differ from each other, so two swapped fields would fail.
        RadioTiming timingBack = roundTrip(timing);
        assertEquals(30, timingBack.getMinInterval());
        assertEquals(50, timingBack.getMaxInterval());
        assertEquals(4, timingBack.getSlaveLatency());
        assertEquals(4000, timingBack.getTimeout());

        EEBins bins = new EEBins();
        bins.setMinutesSinceEpoch(8000);
        bins.setOffset(3);
        for (int i = 0; i < 8; i++) {
            bins.putBin(i, i * 0.5);
        }
        // Bin 7 is overwritten with 4095/512, which is 8 - 1/512 and exact in binary, so it is
        // checked apart from the loop, which covers bins 0 to 6 at steps of 0.5.
        bins.putBin(7, 4095 / 512d);
        EEBins binsBack = roundTrip(bins);
        assertEquals(8000, binsBack.getMinutesSinceEpoch());
        assertEquals(3, binsBack.getOffset());
        for (int i = 0; i < 7; i++) {
            assertEquals(i * 0.5, binsBack.getBin(i), 1e-9);
        }
        assertEquals(4095 / 512d, binsBack.getBin(7), 1e-9);

        DeviceFileConfig config = new DeviceFileConfig();
        config.setLogDataSectors(1);
        config.setSensorSectors(200);
        config.setAggregateSectors(300);
        config.setAlgorithmSectors(400);
        // 65535 is 16 one-bits, so the heartbeat sector count must come back as an unsigned 16-bit
        // value.
        config.setHeartbeatSectors(65535);
        DeviceFileConfig configBack = roundTrip(config);
        assertEquals(1, configBack.getLogDataSectors());
        assertEquals(200, configBack.getSensorSectors());
        assertEquals(300, configBack.getAggregateSectors());
        assertEquals(400, configBack.getAlgorithmSectors());
        assertEquals(65535, configBack.getHeartbeatSectors());
    }

    @Test
    public void firmwareUpgradeAndSecurityRoundTrip() throws Exception {
        FirmwareUpgrade upgrade = new FirmwareUpgrade();
        upgrade.setFirmwareCommand(FirmwareCommand.CHUNK);
        upgrade.setBlockOffset(0x1234);
        upgrade.setPayload(new byte[] {1, 2, 3, 4, (byte) 0xff});
        // The upgrade frame is read back as a device reply: the same bytes give notify status
        // PASS, a next block offset equal to the one sent, a bootloader version from payload bytes
        // 1 and 2, and a firmware version from 3, 4 and 0xff, the last read unsigned as 255.
        FirmwareUpgrade upgradeBack = roundTrip(upgrade);
        assertEquals(NotifyStatus.PASS, upgradeBack.getNotifyStatus());
        assertEquals(0x1234, upgradeBack.getNextBlockOffset());
        assertEquals("1.2", upgradeBack.getBootloaderVersion());
        assertEquals("3.4.255", upgradeBack.getInboundFirmwareVersion());

        SecurityAuthenticate auth = new SecurityAuthenticate();
        auth.setStatus(1);
        // Sixteen different bytes, so any shift or reordering of the payload changes the result.
        byte[] payload = ByteUtils.hexStringToByteArray("00112233 44556677 8899aabb ccddeeff");
        auth.setPayload(payload);
        // Decoding a security frame gives the SecurityAuthenticate subclass, with command, status
        // and payload as sent.
        SecurityPacket authBack = roundTrip(auth);
        assertTrue(authBack instanceof SecurityAuthenticate);
        assertEquals(SecurityCommandType.GEC_SECURITY_AUTH, authBack.getCommand());
        assertEquals(1, authBack.getStatus());
        assertArrayEquals(payload, authBack.getPayload());
    }
}
