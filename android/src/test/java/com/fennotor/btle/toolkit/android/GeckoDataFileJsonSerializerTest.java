package com.fennotor.btle.toolkit.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennotor.btle.packet.DeviceCalibration;
import com.fennotor.btle.packet.DeviceFileConfig;
import com.fennotor.btle.packet.DeviceInfo;
import com.fennotor.btle.packet.DeviceManage;
import com.fennotor.btle.packet.DeviceRecord;
import com.fennotor.btle.packet.DeviceStatus;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.UserIdentifier;
import com.fennotor.btle.packet.UserInfo;
import com.fennotor.btle.packet.UserTargets;
import com.fennotor.btle.toolkit.binary.PacketUnmarshaller;
import com.fennotor.btle.toolkit.file.GeckoDataFile;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeckoDataFileJsonSerializerTest {

    private static Packet decode(String hex) throws Exception {
        return PacketUnmarshaller.unmarshalPacket(ByteUtils.hexStringToByteArray(hex));
    }

    @Test
    public void dataFileIsWrittenAsJson() throws Exception {
        GeckoDataFile dataFile = new GeckoDataFile();
        dataFile.setProtocolMajor(2);
        dataFile.setProtocolMinor(1);
        dataFile.setClientVersion("1.4");
        dataFile.setClientName("collector");
        dataFile.setClientTime(new Date(1718000000123L));
        dataFile.setDeviceStatus((DeviceStatus) decode("04501402 000a0000 00000000 00000000 00000000"));
        dataFile.setDeviceInfo((DeviceInfo) decode("02010203 04070301 02030000 000f0200 02000000"));
        dataFile.setDeviceTime((DeviceTime) decode("050003e8 05fed400 00000000 00000000 00000000"));
        dataFile.setDeviceFileConfig((DeviceFileConfig) decode("06000100 c8012c01 90ffff00 00000000 00000000"));
        dataFile.setDeviceRecord((DeviceRecord) decode("08220001 00000000 00000000 00000000 00000000"));
        dataFile.setDeviceCalibration((DeviceCalibration) decode("03fffe03 e80005fc 18000000 01012c00 00000000"));
        dataFile.setUserIdentifier((UserIdentifier) decode("0c00002a 75736572 00000000 00000000 00000000"));
        dataFile.setUserInfo((UserInfo) decode("0b01e240 1d7eb4ca 75302337 00f00438 00000000"));
        dataFile.setUserTargets((UserTargets) decode("0f000309 fff01e09 c4025801 e0fffff0 00000000"));
        dataFile.setDeviceManage((DeviceManage) decode("2c02dead beef0000 00000000 00000077 55000000"));
        byte[] aggregate = {1, 2, 3};
        dataFile.setAggregatePartionPacketsAsBytes(Arrays.asList(aggregate));

        JSONObject json = new JSONObject(GeckoDataFileJsonSerializer.serializeToString(dataFile));

        assertEquals("2.1", json.getString("protocol"));
        JSONObject client = json.getJSONObject("client");
        assertEquals("1.4", client.getString("version"));
        assertEquals("collector", client.getString("name"));
        assertEquals(1718000000123L, DateTime.parse(client.getString("time")).getMillis());
        assertArrayEquals(dataFile.getDeviceInfo().getBytes(),
                Base64.getDecoder().decode(json.getString("GEC_DEVICE_INFO")));
        assertArrayEquals(dataFile.getDeviceManage().getBytes(),
                Base64.getDecoder().decode(json.getString("GEC_DEVICE_MANAGE")));
        JSONArray partition = json.getJSONArray("GEC_PARTITION_AGGREGATE");
        assertEquals(1, partition.length());
        assertArrayEquals(aggregate, Base64.getDecoder().decode(partition.getString(0)));
        assertFalse(json.has("GEC_PARTITION_SENSOR"));
    }

    @Test
    public void collectorMetadataIsWrittenByFieldName() throws Exception {
        CollectorMetaData metadata = new CollectorMetaData();
        metadata.uid = 42;
        metadata.user = new UserMetadata();
        metadata.user.id = "u-1";
        metadata.user.mass = 72.5;
        metadata.user.female = true;
        metadata.device = new DeviceMetadata();
        metadata.device.serial_number = 4294967295L;
        metadata.device.board_series = 3;
        metadata.data = new CollectorData();
        metadata.data.gdf = new GdfMetadata();
        metadata.data.gdf.agg_start = 1406934147L;
        metadata.info = new Info();
        metadata.links = new Links();
        metadata.links.self = "/collector/42";

        JSONObject json = new JSONObject(GeckoDataFileJsonSerializer.serializeToString(metadata));

        assertEquals(42, json.getInt("uid"));
        assertEquals("u-1", json.getJSONObject("user").getString("id"));
        assertEquals(72.5, json.getJSONObject("user").getDouble("mass"), 1e-9);
        assertTrue(json.getJSONObject("user").getBoolean("female"));
        assertEquals(4294967295L, json.getJSONObject("device").getLong("serial_number"));
        assertEquals(3, json.getJSONObject("device").getInt("board_series"));
        assertEquals(1406934147L, json.getJSONObject("data").getJSONObject("gdf").getLong("agg_start"));
        assertEquals(0, json.getJSONObject("info").length());
        assertEquals("/collector/42", json.getJSONObject("links").getString("self"));
        assertEquals("default", json.getString("experiment"));
        assertFalse(json.has("bid"));
        assertFalse(json.has("tz"));
        assertFalse(json.has("_id"));

        assertNull(GeckoDataFileJsonSerializer.serializeToString((CollectorMetaData) null));
    }
}
