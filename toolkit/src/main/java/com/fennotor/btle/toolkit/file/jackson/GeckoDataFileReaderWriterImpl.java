package com.fennotor.btle.toolkit.file.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import com.fennotor.btle.toolkit.PacketUnmarshalException;
import com.fennotor.btle.toolkit.binary.PacketUnmarshaller;
import com.fennotor.btle.toolkit.file.GeckoDataFile;
import com.fennotor.btle.toolkit.file.GeckoDataFileReaderWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Writes and reads a data file as the JSON that the Android serializer writes: the protocol, the
 * client, each packet's bytes in Base64 under its type name and the partitions as Base64 arrays.
 * Loaded by GeckoDataFileReaderWriterFactory.
 */
public class GeckoDataFileReaderWriterImpl implements GeckoDataFileReaderWriter {

  private static final String PARTITION_PREFIX = "GEC_PARTITION_";

  private final ObjectMapper mapper = new ObjectMapper();

  @Override
  public void write(GeckoDataFile dataFile, OutputStream out) throws IOException {
    // The caller's stream stays open.
    JsonGenerator writer = mapper.getFactory().createGenerator(out)
        .disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
    writer.writeStartObject();

    writer.writeStringField("protocol", dataFile.getProtocolMajor() + "." + dataFile.getProtocolMinor());
    writer.writeObjectFieldStart("client");
    writer.writeStringField("version", dataFile.getClientVersion());
    writer.writeStringField("name", dataFile.getClientName());
    writer.writeStringField("time", new DateTime(dataFile.getClientTime()).toString(ISODateTimeFormat.dateTime()));
    writer.writeEndObject();

    Packet[] packets = {dataFile.getDeviceStatus(), dataFile.getDeviceInfo(), dataFile.getDeviceTime(),
        dataFile.getDeviceFileConfig(), dataFile.getDeviceRecord(), dataFile.getDeviceCalibration(),
        dataFile.getUserIdentifier(), dataFile.getUserInfo(), dataFile.getUserTargets(), dataFile.getDeviceManage()};
    for (Packet packet : packets) {
      if (packet != null) {
        writer.writeStringField(packet.getType().name(), Base64.getEncoder().encodeToString(packet.getBytes()));
      }
    }

    writePartition(writer, dataFile.getAggregatePartitionPacketsAsBytes(), "GEC_PARTITION_AGGREGATE");
    writePartition(writer, dataFile.getDerivedPartitionPacketsAsBytes(), "GEC_PARTITION_ALGORITHM");
    writePartition(writer, dataFile.getSensorPartitionPacketsAsBytes(), "GEC_PARTITION_SENSOR");
    writePartition(writer, dataFile.getHeartPartitionPacketsAsBytes(), "GEC_PARTITION_HEART");

    writer.writeEndObject();
    writer.close();
  }

  @Override
  public void write(GeckoDataFile dataFile, File file) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      write(dataFile, out);
    }
  }

  @Override
  public GeckoDataFile read(InputStream in) throws IOException, PacketUnmarshalException {
    return read(mapper.readTree(in));
  }

  @Override
  public GeckoDataFile read(File file) throws IOException, PacketUnmarshalException {
    return read(mapper.readTree(file));
  }

  @Override
  public GeckoDataFile read(String jsonStringGeckoDataFile) throws IOException, PacketUnmarshalException {
    return read(mapper.readTree(jsonStringGeckoDataFile));
  }

  private static void writePartition(JsonGenerator writer, List<byte[]> partition, String partitionName) throws IOException {
    if (partition != null) {
      writer.writeArrayFieldStart(partitionName);
      for (byte[] data : partition) {
        writer.writeString(Base64.getEncoder().encodeToString(data));
      }
      writer.writeEndArray();
    }
  }

  private static GeckoDataFile read(JsonNode root) throws PacketUnmarshalException {
    GeckoDataFile dataFile = new GeckoDataFile();

    JsonNode protocol = root.get("protocol");
    if (protocol != null) {
      String[] numbers = protocol.asText().split("\\.");
      dataFile.setProtocolMajor(Integer.parseInt(numbers[0]));
      dataFile.setProtocolMinor(Integer.parseInt(numbers[1]));
    }

    JsonNode client = root.get("client");
    if (client != null) {
      dataFile.setClientVersion(text(client.get("version")));
      dataFile.setClientName(text(client.get("name")));
      String time = text(client.get("time"));
      if (time != null) {
        dataFile.setClientTime(ISODateTimeFormat.dateTimeParser().parseDateTime(time).toDate());
      }
    }

    // Every other key is a single packet, set by the type its bytes decode to.
    Iterator<String> names = root.fieldNames();
    while (names.hasNext()) {
      String name = names.next();
      if (!name.equals("protocol") && !name.equals("client") && !name.startsWith(PARTITION_PREFIX)) {
        setPacket(dataFile, PacketUnmarshaller.unmarshalPacket(Base64.getDecoder().decode(root.get(name).asText())));
      }
    }

    dataFile.setAggregatePartionPacketsAsBytes(readPartition(root.get("GEC_PARTITION_AGGREGATE")));
    dataFile.setDerivedPartitionPacketsAsBytes(readPartition(root.get("GEC_PARTITION_ALGORITHM")));
    dataFile.setSensorPartitionPacketsAsBytes(readPartition(root.get("GEC_PARTITION_SENSOR")));
    dataFile.setHeartPartitionPacketsAsBytes(readPartition(root.get("GEC_PARTITION_HEART")));

    return dataFile;
  }

  private static String text(JsonNode node) {
    return node == null || node.isNull() ? null : node.asText();
  }

  private static List<byte[]> readPartition(JsonNode partition) {
    if (partition == null) {
      return null;
    }
    List<byte[]> packets = new ArrayList<byte[]>();
    for (JsonNode packet : partition) {
      packets.add(Base64.getDecoder().decode(packet.asText()));
    }
    return packets;
  }

  private static void setPacket(GeckoDataFile dataFile, Packet packet) {
    switch (packet.getType()) {
      case GEC_DEVICE_STATUS:
        dataFile.setDeviceStatus((DeviceStatus) packet);
        break;
      case GEC_DEVICE_INFO:
        dataFile.setDeviceInfo((DeviceInfo) packet);
        break;
      case GEC_DEVICE_TIME:
        dataFile.setDeviceTime((DeviceTime) packet);
        break;
      case GEC_DEVICE_FILECONFIG:
        dataFile.setDeviceFileConfig((DeviceFileConfig) packet);
        break;
      case GEC_DEVICE_RECORD:
        dataFile.setDeviceRecord((DeviceRecord) packet);
        break;
      case GEC_DEVICE_CAL:
        dataFile.setDeviceCalibration((DeviceCalibration) packet);
        break;
      case GEC_USER_ID:
        dataFile.setUserIdentifier((UserIdentifier) packet);
        break;
      case GEC_USER_INFO:
        dataFile.setUserInfo((UserInfo) packet);
        break;
      case GEC_USER_TARGETS:
        dataFile.setUserTargets((UserTargets) packet);
        break;
      case GEC_DEVICE_MANAGE:
        dataFile.setDeviceManage((DeviceManage) packet);
        break;
      default:
        break;
    }
  }
}
