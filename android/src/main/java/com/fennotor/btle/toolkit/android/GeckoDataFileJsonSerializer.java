/*
 * Turns a GeckoDataFile or a CollectorMetaData into compact JSON with Android's JsonWriter,
 * writing into an in-memory UTF-8 byte buffer. For a data file, a fixed sequence writes the
 * protocol version, a nested client object, each single packet as a key holding Base64 bytes, and
 * then each non-null partition list as an array. For metadata, public fields are walked by
 * reflection: strings and primitives are written directly, and the known nested metadata types
 * recurse as nested objects. Both entry points open the top-level object, delegate, and close the
 * writer before reading the buffer.
 */
package com.fennotor.btle.toolkit.android;

import android.util.Base64;
import android.util.JsonWriter;

import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.toolkit.file.GeckoDataFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public final class GeckoDataFileJsonSerializer {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private GeckoDataFileJsonSerializer() {

    }

    public static String serializeToString(GeckoDataFile dataFile) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));

        // An empty indent produces compact output with no newlines or spaces between tokens.
        writer.setIndent("");
        writer.beginObject();

        // Keys appear in this call order, so reordering these lines changes the JSON key order.
        writeProtocol(writer, dataFile);
        writeClient(writer, dataFile);

        writePacket(writer, dataFile.getDeviceStatus());
        writePacket(writer, dataFile.getDeviceInfo());
        writePacket(writer, dataFile.getDeviceTime());
        writePacket(writer, dataFile.getDeviceFileConfig());
        writePacket(writer, dataFile.getDeviceRecord());
        writePacket(writer, dataFile.getDeviceCalibration());

        writePacket(writer, dataFile.getUserIdentifier());
        writePacket(writer, dataFile.getUserInfo());
        writePacket(writer, dataFile.getUserTargets());

        writePacket(writer, dataFile.getDeviceManage());

        // A null partition list omits its key entirely, while an empty list writes an empty array.
        writePacket(writer, dataFile.getAggregatePartitionPacketsAsBytes(), "GEC_PARTITION_AGGREGATE");
        writePacket(writer, dataFile.getDerivedPartitionPacketsAsBytes(), "GEC_PARTITION_ALGORITHM");
        writePacket(writer, dataFile.getSensorPartitionPacketsAsBytes(), "GEC_PARTITION_SENSOR");
        writePacket(writer, dataFile.getHeartPartitionPacketsAsBytes(), "GEC_PARTITION_HEART");

        // Closing flushes the OutputStreamWriter's buffered characters into the byte stream, so it
        // must come before toByteArray or the output could be truncated.
        writer.endObject();
        writer.close();


        return new String(out.toByteArray(), Charset.defaultCharset());
    }


    private static void writeProtocol(JsonWriter writer, GeckoDataFile dataFile) throws IOException {
        // Joins the two parts with a dot, so major 1 and minor 3 give "1.3".
        writer.name("protocol").value(dataFile.getProtocolMajor() + "." + dataFile.getProtocolMinor());
    }

    private static void writeClient(JsonWriter writer, GeckoDataFile dataFile) throws IOException {
        writer.name("client");
        writer.beginObject();

        writer.name("version").value(dataFile.getClientVersion())
            .name("name").value(dataFile.getClientName())
            .name("time").value(new DateTime(dataFile.getClientTime()).toString(ISODateTimeFormat.dateTime()));

        writer.endObject();
    }

    private static void writePacket(JsonWriter writer, Packet packet) throws IOException {
        // The packet type's enum name becomes the key, and NO_WRAP keeps the Base64 value on one
        // line.
        writer.name(packet.getType().name()).value(Base64.encodeToString(packet.getBytes(), Base64.NO_WRAP));
    }

    private static void writePacket(JsonWriter writer, List<byte[]> partitionPacketsAsBytes, String partitionName) throws IOException {

        if (partitionPacketsAsBytes != null) {
            writer.name(partitionName);
            writer.beginArray();

            for (byte[] data : partitionPacketsAsBytes) {
                writer.value(Base64.encodeToString(data, Base64.NO_WRAP));
            }

            writer.endArray();
        }
    }

    public static String serializeToString(CollectorMetaData metadata) throws IOException, IllegalArgumentException, IllegalAccessException {


        // A null metadata produces a null string rather than an empty object.
        if (metadata == null) return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));

        writer.setIndent("");
        writer.beginObject();

        serializeFieldsUsingReflection(metadata, writer);

        writer.endObject();
        writer.close();


        return new String(out.toByteArray(), Charset.defaultCharset());

    }


    private static void serializeFieldsUsingReflection(Object object, JsonWriter writer) throws IllegalAccessException, IOException {
        // getFields returns only public fields, and their order is not fixed by the language, so
        // key order may vary.
        Field[] fields = object.getClass().getFields();

        for(Field field : fields) {

            // Null references such as an unset tz or links are skipped with no key, while
            // primitive fields are boxed and are therefore always written.
            if (field.get(object) == null) continue;

            System.out.println("Field name:" + field.getName());

            writer.name(field.getName());

            if (field.getType().equals(String.class)) {
                writer.value((String) field.get(object));
            } else if (field.getType().equals(int.class)) {
                writer.value(field.getInt(object));
            } else if (field.getType().equals(long.class)) {
                writer.value(field.getLong(object));
            } else if (field.getType().equals(boolean.class)) {
                writer.value(field.getBoolean(object));
            } else if (field.getType().equals(double.class)) {
                writer.value(field.getDouble(object));
            } else if (field.getType().equals(Info.class)
                    || field.getType().equals(UserMetadata.class)
                    || field.getType().equals(CollectorData.class)
                    || field.getType().equals(GdfMetadata.class)
                    || field.getType().equals(DeviceMetadata.class)
                    || field.getType().equals(Links.class)) {
                // Nested types become nested objects through mutual recursion, so
                // metadata.data.gdf is written as data, then a gdf object inside it.
                serializeComplexObject(writer, field.get(object));
            } else {
                // Any other type, such as Integer or an array, throws after its name has already
                // been written, which leaves the JSON incomplete.
                throw new UnsupportedOperationException("We don't know yet how to serialize: " + field.getType());
            }
        }
    }

    private static void serializeComplexObject(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
        writer.beginObject();

        serializeFieldsUsingReflection(value, writer);

        writer.endObject();
    }

}
