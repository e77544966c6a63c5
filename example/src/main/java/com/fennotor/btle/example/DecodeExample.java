package com.fennotor.btle.example;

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
import com.fennotor.btle.toolkit.GeckoService;
import com.fennotor.btle.toolkit.file.GeckoDataFile;
import com.fennotor.btle.toolkit.file.GeckoDataFileReaderWriterFactory;
import com.fennotor.btle.toolkit.firmware.FirmwareResponse;
import com.fennotor.btle.toolkit.service.PacketService;
import com.fennotor.btle.toolkit.service.ToolkitFactory;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.util.Date;

import retrofit.RestAdapter;

/**
 * Example: decodes 20-byte frames given in hex, writes the device and user packets as a data
 * file, and with --firmware URL asks that server for a firmware upgrade for the decoded device.
 *
 * Usage: DecodeExample [--firmware URL] FRAME...
 */
public final class DecodeExample {

    private DecodeExample() {
    }

    public static void main(String[] args) throws Exception {
        PacketService service = ToolkitFactory.getPacketService("2.0");
        GeckoDataFile dataFile = new GeckoDataFile();
        dataFile.setProtocolMajor(2);
        dataFile.setProtocolMinor(0);
        dataFile.setClientName("DecodeExample");
        dataFile.setClientVersion("1.0");
        dataFile.setClientTime(new Date());
        String firmwareUrl = null;

        for (int i = 0; i < args.length; i++) {
            if ("--firmware".equals(args[i])) {
                firmwareUrl = args[++i];
                continue;
            }
            Packet packet = service.unmarshal(ByteUtils.hexStringToByteArray(args[i]));
            System.out.println(packet);
            if (packet instanceof DeviceInfo) {
                dataFile.setDeviceInfo((DeviceInfo) packet);
            } else if (packet instanceof DeviceStatus) {
                dataFile.setDeviceStatus((DeviceStatus) packet);
            } else if (packet instanceof DeviceTime) {
                dataFile.setDeviceTime((DeviceTime) packet);
            } else if (packet instanceof DeviceFileConfig) {
                dataFile.setDeviceFileConfig((DeviceFileConfig) packet);
            } else if (packet instanceof DeviceRecord) {
                dataFile.setDeviceRecord((DeviceRecord) packet);
            } else if (packet instanceof DeviceCalibration) {
                dataFile.setDeviceCalibration((DeviceCalibration) packet);
            } else if (packet instanceof DeviceManage) {
                dataFile.setDeviceManage((DeviceManage) packet);
            } else if (packet instanceof UserInfo) {
                dataFile.setUserInfo((UserInfo) packet);
            } else if (packet instanceof UserIdentifier) {
                dataFile.setUserIdentifier((UserIdentifier) packet);
            } else if (packet instanceof UserTargets) {
                dataFile.setUserTargets((UserTargets) packet);
            }
        }

        System.out.println("Data file:");
        GeckoDataFileReaderWriterFactory.createReaderWriter().write(dataFile, System.out);
        System.out.println();

        DeviceInfo info = dataFile.getDeviceInfo();
        if (firmwareUrl != null && info != null) {
            String version = info.getFirmwareVersionMajor() + "." + info.getFirmwareVersionMinor() + "."
                    + info.getFirmwareBuild();
            GeckoService gecko = new RestAdapter.Builder().setEndpoint(firmwareUrl).build().create(GeckoService.class);
            FirmwareResponse response = gecko.downloadFirmwareUpgrade(version, info.getBoardSeries());
            System.out.println("Firmware check for " + version + " on board series " + info.getBoardSeries() + ":");
            System.out.println("  yourVersion: " + response.getYourVersion());
            System.out.println("  latestVersion: " + response.getLatestVersion());
            System.out.println("  upgradeAvailable: " + response.isUpgradeAvailable());
            System.out.println("  md5: " + response.getMd5());
            System.out.println("  firmwareImage: " + response.getFirmwareImage());
        }
    }
}
