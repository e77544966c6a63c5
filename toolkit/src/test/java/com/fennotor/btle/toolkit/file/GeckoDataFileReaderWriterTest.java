/*
 * Checks that the JSON-based reader/writer for GeckoDataFile keeps its data across a write and a
 * read. One test fills every header field, five decoded device packets and two partition lists,
 * writes them to a temporary file and reads them back. Another parses a hand-written JSON string
 * that holds only some keys. A third passes text that is not JSON. Together they pin down three
 * rules: packets and partitions that were never set come back as null, an empty list comes back
 * empty, and bad input surfaces as IOException.
 */
package com.fennotor.btle.toolkit.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fennotor.btle.packet.DeviceInfo;
import com.fennotor.btle.packet.DeviceManage;
import com.fennotor.btle.packet.DeviceStatus;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.UserIdentifier;
import com.fennotor.btle.toolkit.binary.PacketUnmarshaller;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeckoDataFileReaderWriterTest {

    /**
     * A raw aggregate partition entry used both as input and as the expected output, so the round
     * trip must keep its bytes unchanged.
     */
    private static final byte[] AGGREGATE = ByteUtils.hexStringToByteArray("19001388 8401e00c 00100020 000cf007 ff000005");

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the written file
     * never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Turns a spaced hex frame into a packet; callers cast the result, so a frame of another
     * packet type would fail with ClassCastException rather than an assertion.
     */
    private static Packet decode(String hex) throws Exception {
        return PacketUnmarshaller.unmarshalPacket(ByteUtils.hexStringToByteArray(hex));
    }

    @Test
    public void writesToAFileAndReadsItBack() throws Exception {
        GeckoDataFile dataFile = new GeckoDataFile();
        dataFile.setProtocolMajor(2);
        dataFile.setProtocolMinor(0);
        dataFile.setClientVersion("1.4");
        dataFile.setClientName("collector");
        dataFile.setClientTime(new Date(1718000000123L));
        dataFile.setDeviceInfo((DeviceInfo) decode("02010203 04070301 02030000 000f0200 02000000"));
        dataFile.setDeviceStatus((DeviceStatus) decode("04501402 000a0000 00000000 00000000 00000000"));
        dataFile.setDeviceTime((DeviceTime) decode("050003e8 05fed400 00000000 00000000 00000000"));
        dataFile.setUserIdentifier((UserIdentifier) decode("0c00002a 75736572 00000000 00000000 00000000"));
        dataFile.setDeviceManage((DeviceManage) decode("2c02dead beef0000 00000000 00000077 55000000"));
        // The second entry is only three bytes long, so partition entries are kept as opaque byte
        // arrays rather than as parsed packets.
        dataFile.setAggregatePartionPacketsAsBytes(Arrays.asList(AGGREGATE, new byte[] {1, 2, 3}));
        // An empty list, unlike the partitions left unset, is expected to come back as an empty
        // list rather than as null.
        dataFile.setHeartPartitionPacketsAsBytes(Arrays.<byte[]>asList());

        GeckoDataFileReaderWriter readerWriter = GeckoDataFileReaderWriterFactory.createReaderWriter();
        File file = folder.newFile("data.json");
        readerWriter.write(dataFile, file);
        GeckoDataFile back = readerWriter.read(file);

        assertEquals(2, back.getProtocolMajor());
        assertEquals(0, back.getProtocolMinor());
        assertEquals("1.4", back.getClientVersion());
        assertEquals("collector", back.getClientName());
        assertEquals(dataFile.getClientTime(), back.getClientTime());
        assertArrayEquals(dataFile.getDeviceInfo().getBytes(), back.getDeviceInfo().getBytes());
        // A decoded field is checked on the read-back object as well as the bytes, so the reader
        // rebuilds typed packets and not just byte holders.
        assertEquals(3, back.getDeviceInfo().getBoardSeries());
        assertArrayEquals(dataFile.getDeviceStatus().getBytes(), back.getDeviceStatus().getBytes());
        assertEquals(-300, back.getDeviceTime().getTimezoneOffset());
        assertEquals("user", back.getUserIdentifier().getUserId());
        assertArrayEquals(dataFile.getDeviceManage().getBytes(), back.getDeviceManage().getBytes());
        // UserInfo was never set, so it must be left out on write and stay null after the read.
        assertNull(back.getUserInfo());
        List<byte[]> aggregate = back.getAggregatePartitionPacketsAsBytes();
        assertEquals(2, aggregate.size());
        assertArrayEquals(AGGREGATE, aggregate.get(0));
        assertArrayEquals(new byte[] {1, 2, 3}, aggregate.get(1));
        assertEquals(0, back.getHeartPartitionPacketsAsBytes().size());
        assertNull(back.getSensorPartitionPacketsAsBytes());
        assertNull(back.getDerivedPartitionPacketsAsBytes());
    }

    @Test
    public void readsAStringAndLeavesAMissingPartitionNull() throws Exception {
        // Only protocol, client, one device packet and one partition are present; packet keys use
        // the packet type names and the values are Base64 strings.
        GeckoDataFile dataFile = GeckoDataFileReaderWriterFactory.createReaderWriter().read(
                "{\"protocol\":\"1.0\",\"client\":{\"version\":null,\"name\":\"x\",\"time\":\"2024-06-10T08:00:00.000+02:00\"},"
                + "\"GEC_DEVICE_STATUS\":\"BFAUAgAKAAAAAAAAAAAAAAAAAAA=\",\"GEC_PARTITION_SENSOR\":[\"AQID\"]}");

        // The protocol text "1.0" is split so that its major part is 1.
        assertEquals(1, dataFile.getProtocolMajor());
        // A JSON null stays null rather than being turned into text.
        assertNull(dataFile.getClientVersion());
        assertEquals("x", dataFile.getClientName());
        // The time carries a +02:00 offset, so it must be converted to the same instant expressed
        // in UTC milliseconds.
        assertEquals(new Date(1717999200000L), dataFile.getClientTime());
        assertEquals(80, dataFile.getDeviceStatus().getBatteryStatus());
        assertArrayEquals(new byte[] {1, 2, 3}, dataFile.getSensorPartitionPacketsAsBytes().get(0));
        assertNull(dataFile.getAggregatePartitionPacketsAsBytes());
    }

    @Test
    public void textThatIsNotJsonFailsWithIOException() throws Exception {
        try {
            GeckoDataFileReaderWriterFactory.createReaderWriter().read("protocol: 2.0");
            fail("text that is not JSON must be refused");
        } catch (IOException expected) {
            // expected
        }
    }
}
