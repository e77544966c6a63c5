/*
 * Decodes fixed-size binary packets from a device into typed packet objects. Callers enter through
 * unmarshalPacket for one packet or unmarshalPackets for a buffer of back-to-back packets. Both
 * copy one packet-sized slice and hand it to a dispatcher, which reads the type code from the
 * first byte and routes the slice to a per-type parser. Each parser reads fields at fixed bit
 * offsets through BinaryUtils.readBits, scales some of them, and fills a new packet object. The
 * dispatcher then attaches the raw slice to the result. The class keeps no fields, so no call
 * depends on an earlier one.
 */
package com.fennotor.btle.toolkit.binary;

import com.fennotor.btle.packet.ActivityType;
import com.fennotor.btle.packet.AggregateOne;
import com.fennotor.btle.packet.AggregateThree;
import com.fennotor.btle.packet.AggregateTwo;
import com.fennotor.btle.packet.AlgorithmMinute;
import com.fennotor.btle.packet.AlgorithmMinuteData;
import com.fennotor.btle.packet.AlgorithmType2;
import com.fennotor.btle.packet.AsimovCombinedData;
import com.fennotor.btle.packet.AsimovValueData;
import com.fennotor.btle.packet.ChargingPayload;
import com.fennotor.btle.packet.DeviceCalibration;
import com.fennotor.btle.packet.DeviceEvent;
import com.fennotor.btle.packet.DeviceFileConfig;
import com.fennotor.btle.packet.DeviceInfo;
import com.fennotor.btle.packet.DeviceManageCommandType;
import com.fennotor.btle.packet.DeviceRecord;
import com.fennotor.btle.packet.DeviceStatus;
import com.fennotor.btle.packet.DeviceStream;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.DeviceUpdates;
import com.fennotor.btle.packet.EEBins;
import com.fennotor.btle.packet.EventDetail;
import com.fennotor.btle.packet.EventPayload;
import com.fennotor.btle.packet.FirmwareUpgrade;
import com.fennotor.btle.packet.Gender;
import com.fennotor.btle.packet.GenericDeviceManage;
import com.fennotor.btle.packet.Handedness;
import com.fennotor.btle.packet.HighRate;
import com.fennotor.btle.packet.MinuteStatus;
import com.fennotor.btle.packet.NotifyStatus;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.PacketType;
import com.fennotor.btle.packet.Partition;
import com.fennotor.btle.packet.PipeOpenPayload;
import com.fennotor.btle.packet.RadioTiming;
import com.fennotor.btle.packet.SecurityAuthenticate;
import com.fennotor.btle.packet.SecurityCommandType;
import com.fennotor.btle.packet.SecurityExchangeNonce;
import com.fennotor.btle.packet.SecurityPacket;
import com.fennotor.btle.packet.SecurityPairingKey;
import com.fennotor.btle.packet.SecurityPipeOpen;
import com.fennotor.btle.packet.SensorsCalibrated;
import com.fennotor.btle.packet.SensorsCalibratedAccelerometer;
import com.fennotor.btle.packet.SensorsCalibratedAccelerometerECG;
import com.fennotor.btle.packet.SensorsCalibratedECG;
import com.fennotor.btle.packet.SensorsGSRTemperature;
import com.fennotor.btle.packet.SensorsRaw;
import com.fennotor.btle.packet.SensorsRawECG;
import com.fennotor.btle.packet.UnknownPacket;
import com.fennotor.btle.packet.UpdateCumulative;
import com.fennotor.btle.packet.UpdateHigh;
import com.fennotor.btle.packet.UpdateMinute;
import com.fennotor.btle.packet.UpdateYesterday;
import com.fennotor.btle.packet.UploadConfirm;
import com.fennotor.btle.packet.UploadRequest;
import com.fennotor.btle.packet.UploadSeek;
import com.fennotor.btle.packet.UploadStatus;
import com.fennotor.btle.packet.UserIdentifier;
import com.fennotor.btle.packet.UserInfo;
import com.fennotor.btle.packet.UserTargets;
import com.fennotor.btle.toolkit.PacketUnmarshalException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This factory is responsible for taking raw bytes and turning them into top
 * level packets.
 */
public final class PacketUnmarshaller {

	/**
	 * Blocks instantiation, because every member of the class is static.
	 */
	private PacketUnmarshaller() {

	}

	/**
	 * Decodes the packet at the start of the array. Any bytes after the first Packet.SIZE_IN_BYTES
	 * are ignored, so passing a multi-packet buffer here returns only its first packet.
	 */
	public static Packet unmarshalPacket(byte[] bytes) throws PacketUnmarshalException {
		return unmarshal(bytes, 0);
	}

	/**
	 * Splits a buffer into consecutive packets and decodes each one in order, so list index i
	 * matches byte offset i times Packet.SIZE_IN_BYTES. A null buffer returns null rather than an
	 * empty list, while an empty array passes the multiple check and returns an empty list. The
	 * first packet that fails to decode aborts the whole call, and no partial list is returned.
	 */
	public static List<Packet> unmarshalPackets(final byte[] bytes) throws PacketUnmarshalException {
		List<Packet> packets = null;
		
		if(bytes != null) {
			// Only whole packets are accepted. With the 20-byte size that the error message
			// states, a 60-byte buffer yields packets at offsets 0, 20 and 40, while a 50-byte
			// buffer is rejected outright.
			if(bytes.length % Packet.SIZE_IN_BYTES == 0) {
				final int numPackets = bytes.length / Packet.SIZE_IN_BYTES;
				packets = new ArrayList<Packet>(numPackets);
				for(int i = 0; i < numPackets; i++) {
					packets.add(PacketUnmarshaller.unmarshal(bytes, i * Packet.SIZE_IN_BYTES));
				}
			} else {
				throw new PacketUnmarshalException("Size of byte array does is not a multiple of 20");
			}
		}
		 
		return packets;
	}
	
	/**
	 * Works on a private copy of one packet, so parsers can index from zero and the caller's
	 * buffer is never handed to a packet. Arrays.copyOfRange pads with zeros past the end of the
	 * source. A source shorter than one packet therefore decodes with its missing trailing fields
	 * read as zero instead of failing.
	 */
	private static Packet unmarshal(byte[] bytes, final int position) throws PacketUnmarshalException {
		bytes = Arrays.copyOfRange(bytes, position, position + Packet.SIZE_IN_BYTES);

		// The type code comes from the first byte through BinaryUtils.getTypeByteValue. The
		// high-bit flag is read separately from that same byte by most parsers.
		final PacketType packetType = PacketType.getPacketType(BinaryUtils.getTypeByteValue(bytes[0]));
		// Writes every decoded type to standard output, including null for unrecognised codes.
		System.out.println("Packet Type: " + packetType);
		Packet packet = null;

		// A code that PacketType does not recognise yields a placeholder UnknownPacket with no
		// type set. A recognised type that has no case in the switch is also stored as an
		// UnknownPacket, but the default branch records its type.
		if (packetType == null) {
			packet = new UnknownPacket();
		} else {
			switch (packetType) {
			case GEC_UPLOAD_STATUS:
				packet = PacketUnmarshaller.parseUploadStatus(bytes);
				break;
			case GEC_USER_INFO:
				packet = PacketUnmarshaller.parseUserInfo(bytes);
				break;
			case GEC_AGG_1OF3:
				packet = PacketUnmarshaller.parseAggregateOne(bytes);
				break;
			case GEC_AGG_2OF3:
				packet = PacketUnmarshaller.parseAggregateTwo(bytes);
				break;
			case GEC_AGG_3OF3:
				packet = PacketUnmarshaller.parseAggregateThree(bytes);
				break;
			case GEC_DEVICE_INFO:
				packet = PacketUnmarshaller.parseDeviceInfo(bytes);
				break;
			case GEC_DEVICE_CAL:
				packet = PacketUnmarshaller.parseCalibration(bytes);
				break;
			case GEC_DEVICE_STATUS:
				packet = PacketUnmarshaller.parseDeviceStatus(bytes);
				break;
			case GEC_DEVICE_FILECONFIG:
				packet = PacketUnmarshaller.parseDeviceFileConfig(bytes);
				break;
			case GEC_DEVICE_TIME:
				packet = PacketUnmarshaller.parseDeviceTime(bytes);
				break;
			case GEC_USER_ID:
				packet = PacketUnmarshaller.parseUserId(bytes);
				break;
			case GEC_UPDATE_MINUTE:
				packet = PacketUnmarshaller.unmarshalUpdateMinute(bytes);
				break;
			case GEC_UPDATE_CUMULATIVE:
				packet = PacketUnmarshaller.unmarshalUpdateCumulative(bytes);
				break;
			case GEC_UPDATE_HIGH:
				packet = PacketUnmarshaller.unmarshalUpdateHigh(bytes);
				break;
			case GEC_UPDATE_YESTERDAY:
				packet = PacketUnmarshaller.unmarshalUpdateYesterday(bytes);
				break;
			case GEC_DEVICE_UPDATES:
				packet = PacketUnmarshaller.unmarshalDeviceUpdates(bytes);
				break;
			case GEC_DEVICE_RECORD:
				packet = PacketUnmarshaller.unmarshalDeviceRecord(bytes);
				break;
			case GEC_USER_TARGETS:
				packet = PacketUnmarshaller.unmarshalUserTargets(bytes);
				break;
			case GEC_UPLOAD_CONFIRM:
				packet = PacketUnmarshaller.unmarshalUploadConfirm(bytes);
				break;
			case GEC_ALG_2:
				packet = PacketUnmarshaller.unmarshalAlgorithmType2(bytes);
				break;
			case GEC_DEVICE_FIRMWARE:
				packet = PacketUnmarshaller.unmarshalFirmwareUpgrade(bytes);
				break;
			case GEC_UPLOAD_REQUEST:
				packet = PacketUnmarshaller.unmarshalUploadRequest(bytes);
				break;
			case GEC_UPLOAD_SEEK:
				packet = PacketUnmarshaller.unmarshalUploadSeek(bytes);
				break;
			case GEC_DEVICE_MANAGE:
				packet = PacketUnmarshaller.unmarshalDeviceManage(bytes);
				break;
			case GEC_SECURITY:
				packet = PacketUnmarshaller.unmarshalSecurity(bytes);
				break;
			case GEC_DEVICE_EVENT:
				packet = PacketUnmarshaller.unmarshalDeviceEvent(bytes);
				break;
			case GEC_DEVICE_RADIOTIMING:
				packet = PacketUnmarshaller.unmarshalRadioTiming(bytes);
				break;
			case GEC_USER_EE_BINS:
				packet = PacketUnmarshaller.unmarshalEEBins(bytes);
				break;
			case GEC_DEVICE_STREAM:
				packet = PacketUnmarshaller.unmarshalDeviceStreams(bytes);
				break;
			case GEC_SENSORS_RAW:
				packet = PacketUnmarshaller.unmarshalSensorsRaw(bytes);
				break;
			case GEC_SENSORS_CAL:
				packet = PacketUnmarshaller.unmarshalSensorsCalibrated(bytes);
				break;
			case GEC_SENSORS_GSRTEMP:
				packet = PacketUnmarshaller.unmarshalSensorsGSRTemperature(bytes);
				break;
			case GEC_SENSORS_ACCEL:
				packet = PacketUnmarshaller.unmarshalSensorsCalibratedAccelerometer(bytes);
				break;
			case GEC_SENSORS_ECG_RAW:
				packet = PacketUnmarshaller.unmarshalSensorsRawECG(bytes);
				break;
			case GEC_SENSORS_ECG_CAL:
				packet = PacketUnmarshaller.unmarshalSensorsCalibratedECG(bytes);
				break;
			case GEC_SENSORS_ACCEL_ECG:
				packet = PacketUnmarshaller.unmarshalSensorsAccelerometerCalibratedECG(bytes);
				break;
			// The three Asimov single-value types share one parser, and the enum constant is
			// passed in so the resulting object records which stream it came from.
			case ASIMOV_HR_DATA:
				packet = unmarshalAsimovData(bytes, PacketType.ASIMOV_HR_DATA);
				break;
			case ASIMOV_RR_DATA:
				packet = unmarshalAsimovData(bytes, PacketType.ASIMOV_RR_DATA);
				break;
			case ASIMOV_GSR_DATA:
				packet = unmarshalAsimovData(bytes, PacketType.ASIMOV_GSR_DATA);
				break;
			case ASIMOV_COMBINED_DATA:
				packet = unmarshalCombinedData(bytes);
				break;
			case GEC_ALG_MINUTE:
				packet = PacketUnmarshaller.unmarshalAlgorithmMinute(bytes);
				break;
			default:
				packet = new UnknownPacket();
				packet.setType(packetType);
				break;
			}
		}

		// Attaches the raw slice after parsing, so every returned packet, including unknown ones,
		// carries its original bytes for logging or re-encoding.
		packet.setBytes(bytes);

		return packet;
	}

	/**
	 * Uploads status report. Byte 1 is the partition, and five 24-bit counters and times follow,
	 * packed back to back from bit 16 up to bit 136. This parser does its own type check inline
	 * instead of calling checkPacketType, and it does not record the high-bit flag.
	 */
	private static UploadStatus parseUploadStatus(final byte[] bytes) throws PacketUnmarshalException {
		if (BinaryUtils.getTypeByteValue(bytes[0]) != PacketType.GEC_UPLOAD_STATUS.getValue()) {
			throw new PacketUnmarshalException("Invalid packet type.  Expected " + PacketType.GEC_UPLOAD_STATUS + " but got 0x"
					+ Integer.toHexString(bytes[0]));
		}

		final UploadStatus statusPacket = new UploadStatus();
		statusPacket.setPartition(Partition.getPartition(BinaryUtils.readBits(bytes, 8, 8)));
		statusPacket.setStartOffsetOfOldestUnackPacket(BinaryUtils.readBits(bytes, 16, 24));
		statusPacket.setRecordCountOfUnackPackets(BinaryUtils.readBits(bytes, 40, 24));
		statusPacket.setTimeOfOldestPacket(BinaryUtils.readBits(bytes, 64, 24));
		statusPacket.setTimeOfOldestUnackPacket(BinaryUtils.readBits(bytes, 88, 24));
		statusPacket.setTimeOfNewestPacket(BinaryUtils.readBits(bytes, 112, 24));

		return statusPacket;
	}

	/**
	 * User profile packet. Its fields are a 24-bit timestamp, mass, height, a flag byte, birthday,
	 * two activity thresholds and two wrap values. Mass is stored in hundredths, so a raw 7050
	 * becomes 70.5 kg. The thresholds are stored in tenths, so a raw 30 becomes 3.0.
	 */
	private static UserInfo parseUserInfo(final byte[] bytes) throws PacketUnmarshalException {
		if (BinaryUtils.getTypeByteValue(bytes[0]) != PacketType.GEC_USER_INFO.getValue()) {
			throw new PacketUnmarshalException("Invalid packet type.  Expected " + PacketType.GEC_USER_INFO + " but got 0x"
					+ Integer.toHexString(bytes[0]));
		}

		final UserInfo userInfo = new UserInfo();
		userInfo.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		userInfo.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		userInfo.setMassInKg(BinaryUtils.readBits(bytes, 32, 16) * 0.01);
		userInfo.setHeightInCm(BinaryUtils.readBits(bytes, 48, 8));

		// Each bit of this byte is tested separately. For example, 0xC0 gives configured true,
		// gender FEMALE, handedness LEFT (because 0x20 is clear), and false for the remaining
		// flags. The lowest bit, 0x01, is not read at all.
		final int dataFields = BinaryUtils.readBits(bytes, 56, 8);
		userInfo.setConfigured((dataFields & 0x80) > 0);
		userInfo.setGender((dataFields & 0x40) > 0 ? Gender.FEMALE : Gender.MALE);
		userInfo.setHandedness((dataFields & 0x20) > 0 ? Handedness.RIGHT : Handedness.LEFT);
		userInfo.setSmoker((dataFields & 0x10) > 0);
		userInfo.setEnableOffBodyEstimates((dataFields & 0x08) > 0);
		userInfo.setEnableEcgSensor((dataFields & 0x04) > 0);
		userInfo.setEnableAlwaysOn((dataFields & 0x02) > 0);

		userInfo.setBirthDay(BinaryUtils.readBits(bytes, 64, 16));
		userInfo.setModerateThreshold(BinaryUtils.readBits(bytes, 80, 8) / 10d);
		userInfo.setVigorousThreshold(BinaryUtils.readBits(bytes, 88, 8) / 10d);
		userInfo.setDayWrap(BinaryUtils.readBits(bytes, 96, 16));
		userInfo.setSleepWrap(BinaryUtils.readBits(bytes, 112, 16));

		return userInfo;
	}

	/**
	 * First of three aggregate packets covering the same minute. All three share the 24-bit
	 * minutes-since-epoch field at bit 8. The two 14-bit temperature fields end at bit 60 and the
	 * battery field starts at bit 61, so bit 60 is not read.
	 */
	private static AggregateOne parseAggregateOne(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_AGG_1OF3);

		final AggregateOne aggOne = new AggregateOne();
		aggOne.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		aggOne.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		aggOne.setAvgTskin(BinaryUtils.readBits(bytes, 32, 14) / BinaryUtils.POW_2_8);
		aggOne.setAvgTcov(BinaryUtils.readBits(bytes, 46, 14) / BinaryUtils.POW_2_8);
		aggOne.setAvgVbat(BinaryUtils.readBits(bytes, 61, 11) / BinaryUtils.POW_2_8);
		aggOne.setAvgGsr(BinaryUtils.readBits(bytes, 72, 16) / BinaryUtils.POW_2_11);

		// Three axes follow, each a 13-bit average converted by convertTo1point2point10 plus an
		// 11-bit peak count. The running index walks 88, 101, 112, 125, 136 and 149, and the last
		// field ends exactly at bit 160. Inserting or widening a field here shifts every later
		// axis.
		int bitIndex = 88;
		int n = 13;
		int m = 11;

		aggOne.setAvgAccLo(BinaryUtils.convertTo1point2point10(BinaryUtils.readBits(bytes, bitIndex, n)));
		bitIndex += n;
		aggOne.setPeaksAccLo(BinaryUtils.readBits(bytes, bitIndex, m));
		bitIndex += m;
		aggOne.setAvgAccTr(BinaryUtils.convertTo1point2point10(BinaryUtils.readBits(bytes, bitIndex, n)));
		bitIndex += n;
		aggOne.setPeaksAccTr(BinaryUtils.readBits(bytes, bitIndex, m));
		bitIndex += m;
		aggOne.setAvgAccFw(BinaryUtils.convertTo1point2point10(BinaryUtils.readBits(bytes, bitIndex, n)));
		bitIndex += n;
		aggOne.setPeaksAccFw(BinaryUtils.readBits(bytes, bitIndex, m));

		return aggOne;
	}

	/**
	 * Second aggregate packet. It holds three 16-bit deviation values scaled by POW_2_14, then six
	 * 11-bit counters packed from bit 80.
	 */
	private static AggregateTwo parseAggregateTwo(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_AGG_2OF3);

		final AggregateTwo aggTwo = new AggregateTwo();
		aggTwo.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		aggTwo.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		aggTwo.setMadAccLo(BinaryUtils.readBits(bytes, 32, 16) / BinaryUtils.POW_2_14);
		aggTwo.setMadAccTr(BinaryUtils.readBits(bytes, 48, 16) / BinaryUtils.POW_2_14);
		aggTwo.setMadAccFw(BinaryUtils.readBits(bytes, 64, 16) / BinaryUtils.POW_2_14);

		// The six counters occupy bits 80 through 145, and the code skips two padding bits before
		// the plateau. That places the 12-bit plateau at bits 148 through 159, which fills the
		// packet to bit 160.
		int bitIndex = 80;
		int n = 11;

		aggTwo.setZcrossAccLo(BinaryUtils.readBits(bytes, bitIndex, n));
		bitIndex += n;
		aggTwo.setZcrossAccTr(BinaryUtils.readBits(bytes, bitIndex, n));
		bitIndex += n;
		aggTwo.setZcrossAccFw(BinaryUtils.readBits(bytes, bitIndex, n));
		bitIndex += n;
		aggTwo.setCountAccLo(BinaryUtils.readBits(bytes, bitIndex, n));
		bitIndex += n;
		aggTwo.setCountAccTr(BinaryUtils.readBits(bytes, bitIndex, n));
		bitIndex += n;
		aggTwo.setCountAccFw(BinaryUtils.readBits(bytes, bitIndex, n));
		// two unused bits precede the plateau field
		bitIndex += n + 2;
		aggTwo.setPlateau(BinaryUtils.readBits(bytes, bitIndex, 12));

		return aggTwo;
	}

	/**
	 * Third aggregate packet. Most fields are 16-bit fixed-point values, each divided by its own
	 * power-of-two constant.
	 */
	private static AggregateThree parseAggregateThree(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_AGG_3OF3);

		final AggregateThree aggThree = new AggregateThree();
		aggThree.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		aggThree.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		aggThree.setSweep3d(BinaryUtils.readBits(bytes, 32, 16) / BinaryUtils.POW_2_10);
		// Sweep is stored as a log2 value. The raw field is divided by POW_2_7 to give an
		// exponent, 2 is raised to that exponent, and the result is divided by 1000. An exponent
		// of 10, for example, yields 1024 / 1000 = 1.024.
		aggThree.setSweep((Math.pow(2, BinaryUtils.readBits(bytes, 48, 16) / BinaryUtils.POW_2_7)) / 1000d);
		aggThree.setMad3d(BinaryUtils.readBits(bytes, 64, 16) / BinaryUtils.POW_2_10);
		aggThree.setAvgDTheta(BinaryUtils.readBits(bytes, 80, 16) / BinaryUtils.POW_2_14);
		aggThree.setAvgTheta(BinaryUtils.convertTo1point1point14(BinaryUtils.readBits(bytes, 96, 16)));
		aggThree.setNinetyRangeFw(BinaryUtils.readBits(bytes, 112, 16) / BinaryUtils.POW_2_10);
		aggThree.setMadEcg(BinaryUtils.readBits(bytes, 128, 16) / BinaryUtils.POW_2_8);
		// The pedometer count sits in the last 12 bits of the packet, from 148 to 160. Bits 144
		// through 147, which follow the ECG deviation field, are not read.
		aggThree.setPedoToes(BinaryUtils.readBits(bytes, 148, 12));

		return aggThree;
	}

	/**
	 * Device identity packet. It holds the serial number, product and board codes, firmware
	 * version, capability mask, memory size and protocol version.
	 */
	private static DeviceInfo parseDeviceInfo(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_INFO);

		final DeviceInfo di = new DeviceInfo();
		di.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		// Masking with 0xFFFFFFFFL widens the 32-bit int to long without sign extension. A raw
		// field with all bits set therefore becomes 4294967295 rather than -1.
		di.setSerialNumber(BinaryUtils.readBits(bytes, 8, 32) & 0xFFFFFFFFL);
		di.setProductCode(BinaryUtils.readBits(bytes, 40, 8));
		di.setBoardSeries(BinaryUtils.readBits(bytes, 48, 8));
		di.setFirmwareVersionMajor(BinaryUtils.readBits(bytes, 56, 8));
		di.setFirmwareVersionMinor(BinaryUtils.readBits(bytes, 64, 8));
		di.setFirmwareBuild(BinaryUtils.readBits(bytes, 72, 8));
		di.setCapabilities(BinaryUtils.readBits(bytes, 80, 32) & 0xFFFFFFFFL);
		di.setMemorySize(BinaryUtils.readBits(bytes, 112, 16));
		di.setCommunicationProtocolMajor(BinaryUtils.readBits(bytes, 128, 8));
		di.setCommunicationProtocolMinor(BinaryUtils.readBits(bytes, 136, 8));
		di.setMemorySize(BinaryUtils.readBits(bytes, 112, 16));

		return di;
	}

	/**
	 * Calibration packet. It holds seven consecutive 16-bit values from bit 8 to bit 120, each
	 * passed through convertShortToSignedInteger, followed by a status byte.
	 */
	private static DeviceCalibration parseCalibration(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_CAL);

		final DeviceCalibration cal = new DeviceCalibration();
		cal.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		cal.setAccLoZero(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 8, 16)));
		cal.setAccLoGain(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 24, 16)));
		cal.setAccTrZero(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 40, 16)));
		cal.setAccTrGain(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 56, 16)));
		cal.setAccFwZero(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 72, 16)));
		cal.setAccFwGain(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 88, 16)));
		cal.setGsrShort(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 104, 16)));
		// Calibration counts as valid only when the status byte is zero, so any non-zero code
		// marks it invalid.
		cal.setValid(BinaryUtils.readBits(bytes, 120, 8) == 0);

		return cal;
	}

	/**
	 * Device status packet. It holds battery and memory bytes, the protocol version, and a flag
	 * byte. Only the lower four bits of the flag byte are read; bits 0x10 through 0x80 are not
	 * read.
	 */
	private static DeviceStatus parseDeviceStatus(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_STATUS);

		final DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		deviceStatus.setBatteryStatus(BinaryUtils.readBits(bytes, 8, 8));
		deviceStatus.setMemoryStatus(BinaryUtils.readBits(bytes, 16, 8));
		deviceStatus.setCommProtocolVersionMajor(BinaryUtils.readBits(bytes, 24, 8));
		deviceStatus.setCommProtocolVersionMinor(BinaryUtils.readBits(bytes, 32, 8));
		final int dataFields = BinaryUtils.readBits(bytes, 40, 8);
		deviceStatus.setOnBody((dataFields & 0x08) > 0);
		deviceStatus.setConfigured((dataFields & 0x04) > 0);
		deviceStatus.setCharging((dataFields & 0x02) > 0);
		deviceStatus.setCradlePowered((dataFields & 0x01) > 0);

		return deviceStatus;
	}

	/**
	 * Partition layout packet. It holds five 16-bit sector counts, one per partition, packed from
	 * bit 8 to bit 88.
	 */
	private static DeviceFileConfig parseDeviceFileConfig(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_FILECONFIG);

		final DeviceFileConfig dfc = new DeviceFileConfig();
		dfc.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		dfc.setLogDataSectors(BinaryUtils.readBits(bytes, 8, 16));
		dfc.setSensorSectors(BinaryUtils.readBits(bytes, 24, 16));
		dfc.setAggregateSectors(BinaryUtils.readBits(bytes, 40, 16));
		dfc.setAlgorithmSectors(BinaryUtils.readBits(bytes, 56, 16));
		dfc.setHeartbeatSectors(BinaryUtils.readBits(bytes, 72, 16));

		return dfc;
	}

	/**
	 * Clock packet. The seconds field starts at bit 34, so bits 32 and 33 after the minute count
	 * are skipped. The timezone offsets and the shift value go through
	 * convertShortToSignedInteger, while the next-change time is taken as an unsigned 24-bit
	 * minute count.
	 */
	private static DeviceTime parseDeviceTime(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_TIME);

		final DeviceTime deviceTime = new DeviceTime();
		deviceTime.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		deviceTime.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		deviceTime.setSecondsInMinute(BinaryUtils.readBits(bytes, 34, 6));
		deviceTime.setTimezoneOffset(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 40, 16)));
		deviceTime.setNextTimezoneChange(BinaryUtils.readBits(bytes, 56, 24));
		deviceTime.setNextTimezoneOffset(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 80, 16)));
		deviceTime.setTimeShiftInProgress(BinaryUtils.convertShortToSignedInteger(BinaryUtils.readBits(bytes, 96, 16)));

		return deviceTime;
	}

	/**
	 * User identifier packet. After the 24-bit timestamp, the text runs from byte 4 to the first
	 * zero byte or to the end of the slice.
	 */
	private static UserIdentifier parseUserId(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_USER_ID);

		final UserIdentifier userId = new UserIdentifier();
		userId.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		userId.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		
		// The length defaults to the whole tail, so an identifier with no terminator uses every
		// remaining byte. Otherwise the first zero sets the length: text in bytes 4 to 9 with a
		// zero at byte 10 gives a length of 6. A zero at byte 4 gives an empty string.
		int asciiSize = bytes.length-4;
		for(int i = 4; i < bytes.length; i++) {
			if(bytes[i] == 0) {
				asciiSize = i-4;
				break;
			}
		}
		
		// This String constructor decodes with the platform default charset, so bytes above 0x7F
		// can decode differently on different platforms.
		userId.setUserId(new String(bytes, 4, asciiSize));

		return userId;
	}
	
	/**
	 * Expands twelve 10-bit bins packed from bit 32. The top bit of each bin chooses the exponent
	 * and the low nine bits hold the mantissa.
	 */
	private static double[] extractBins(final byte[] bytes) throws PacketUnmarshalException {
		final double[] bins = new double[12];
		
		for (int i = 0; i < 12; ++i) {
			final int rawBin = BinaryUtils.readBits(bytes, 32 + (10 * i), 10);
			
			final int exponentHigh = (rawBin & 0x200) > 0 ? 1 : 0;
			final double mantissa = rawBin & 0x01FF;
			
			// The divisor is 64 when the exponent bit is clear and 512 when it is set. A raw 0x040
			// gives 64 / 64 = 1.0, while a raw 0x240 gives 64 / 512 = 0.125. The largest value is
			// 511 / 64, just under 8.
			bins[i] =  (mantissa / (64d * Math.pow(2, 3 * exponentHigh)));
		}
		
		return bins;
		
	}

	/**
	 * Live once-a-minute summary. The battery and memory statuses share byte 1 as two 4-bit
	 * fields, and daily totals follow at the offsets read here.
	 */
	private static UpdateMinute unmarshalUpdateMinute(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPDATE_MINUTE);

		final UpdateMinute updateMinute = new UpdateMinute();
		updateMinute.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		updateMinute.setBatteryStatus(BinaryUtils.readBits(bytes, 8, 4));
		updateMinute.setMemoryStatus(BinaryUtils.readBits(bytes, 12, 4));
		updateMinute.setCaloriesToday(BinaryUtils.readBits(bytes, 16, 16));
		updateMinute.setActivityMinutesToday(BinaryUtils.readBits(bytes, 32, 12));
		updateMinute.setVigorousActivityMinutesToday(BinaryUtils.readBits(bytes, 44, 12));
		updateMinute.setSleepMinutesToday(BinaryUtils.readBits(bytes, 56, 12));
		// The field is in tenths and the cast truncates, so a raw 125 gives 12.5 and then 12. Any
		// raw value below 10 gives 0.
		updateMinute.setCaloriesPerLastMinute((int) (BinaryUtils.readBits(bytes, 68, 12) * 0.1));
		updateMinute.setMetMinutesToday(BinaryUtils.readBits(bytes, 80, 16));
		updateMinute.setActivityTypeForLastMinute(ActivityType.getActivityType(BinaryUtils.readBits(bytes, 96, 8)));
		// Distances are stored in units of two, so a raw 50 gives 100. The 8-bit per-minute field
		// therefore tops out at 510 and the 16-bit daily field at 131070.
		updateMinute.setDistanceForLastMinute((BinaryUtils.readBits(bytes, 104, 8) * 2));
		updateMinute.setDistanceToday((BinaryUtils.readBits(bytes, 112, 16) * 2));
		
		return updateMinute;
	}

	/**
	 * Lifetime totals. The sleep field ends at bit 92 and the MET field starts at bit 96, so bits
	 * 92 through 95 are not read. Distance is doubled here as in the per-minute update.
	 */
	private static UpdateCumulative unmarshalUpdateCumulative(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPDATE_CUMULATIVE);

		final UpdateCumulative updateCumulative = new UpdateCumulative();
		updateCumulative.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		updateCumulative.setCaloriesCumulative(BinaryUtils.readBits(bytes, 8, 24));
		updateCumulative.setActivityMinutesCumulative(BinaryUtils.readBits(bytes, 32, 20));
		updateCumulative.setVigorousActivityMinutesCumulative(BinaryUtils.readBits(bytes, 52, 20));
		updateCumulative.setSleepMinutesCumulative(BinaryUtils.readBits(bytes, 72, 20));
		updateCumulative.setMetMinutesCumulative(BinaryUtils.readBits(bytes, 96, 24));
		updateCumulative.setDistanceCumulative((BinaryUtils.readBits(bytes, 120, 24) * 2));
		return updateCumulative;
	}

	/**
	 * Step and heart-rate snapshot. Today's steps fill 20 bits from bit 8, so bits 28 through 31
	 * are not read before the 24-bit lifetime count at bit 32.
	 */
	private static UpdateHigh unmarshalUpdateHigh(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPDATE_HIGH);

		final UpdateHigh updateHigh = new UpdateHigh();
		updateHigh.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		updateHigh.setStepsToday(BinaryUtils.readBits(bytes, 8, 20));
		updateHigh.setStepsCumulative(BinaryUtils.readBits(bytes, 32, 24));
		updateHigh.setHeartRate(BinaryUtils.readBits(bytes, 56, 8));
		return updateHigh;
	}

	/**
	 * Previous day's totals, packed back to back from bit 8. The two 12-bit minute fields share
	 * bits 8 through 31, and steps end at bit 96.
	 */
	private static UpdateYesterday unmarshalUpdateYesterday(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPDATE_YESTERDAY);

		final UpdateYesterday updateYesterday = new UpdateYesterday();
		updateYesterday.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		updateYesterday.setActivityMinutesYesterday(BinaryUtils.readBits(bytes, 8, 12));
		updateYesterday.setVigorousActivityMinutesYesterday(BinaryUtils.readBits(bytes, 20, 12));
		updateYesterday.setCaloriesYesterday(BinaryUtils.readBits(bytes, 32, 16));
		updateYesterday.setMetMinutesYesterday(BinaryUtils.readBits(bytes, 48, 16));
		updateYesterday.setSleepMinutesYesterday(BinaryUtils.readBits(bytes, 64, 12));
		updateYesterday.setStepsYesterday(BinaryUtils.readBits(bytes, 76, 20));
		return updateYesterday;
	}

	/**
	 * Echo of which periodic updates are enabled. Byte 5 is an interval count and is kept as a
	 * number, not as a flag.
	 */
	private static DeviceUpdates unmarshalDeviceUpdates(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_UPDATES);

		final DeviceUpdates deviceUpdates = new DeviceUpdates();
		deviceUpdates.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		// Any non-zero byte counts as enabled.
		deviceUpdates.setUpdateMinuteEnabled(BinaryUtils.readBits(bytes, 8, 8) > 0);
		deviceUpdates.setUpdateCumulativeEnabled(BinaryUtils.readBits(bytes, 16, 8) > 0);
		deviceUpdates.setUpdateHighEnabled(BinaryUtils.readBits(bytes, 24, 8) > 0);
		deviceUpdates.setUpdateYesterdayEnabled(BinaryUtils.readBits(bytes, 32, 8) > 0);
		deviceUpdates.setUpdateEventInterval(BinaryUtils.readBits(bytes, 40, 8));
		return deviceUpdates;
	}

	/**
	 * Recording configuration. Byte 1 is a bit mask of partition overwrite flags, and each later
	 * byte switches one record type.
	 */
	private static DeviceRecord unmarshalDeviceRecord(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_RECORD);

		final DeviceRecord deviceRecord = new DeviceRecord();
		deviceRecord.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));

		// The mask is read from bit 0x02 upward, and bit 0x01 is not read. For example, 0x06
		// enables overwrite for the log and sensor partitions only.
		final int flags = BinaryUtils.readBits(bytes, 8, 8);
		deviceRecord.setLogPartitionOverwriteEnabled((flags & 0x02) > 0);
		deviceRecord.setSensorPartitionOverwriteEnabled((flags & 0x04) > 0);
		deviceRecord.setAggregatePartitionOverwriteEnabled((flags & 0x08) > 0);
		deviceRecord.setAlgorithmPartitionOverwriteEnabled((flags & 0x10) > 0);
		deviceRecord.setHeartBeatPartitionOverwriteEnabled((flags & 0x20) > 0);

		// As with the update flags, any non-zero byte counts as enabled, so 0x01 and 0xFF both
		// decode as true.
		deviceRecord.setSensorsRawEnabled(BinaryUtils.readBits(bytes, 16, 8) > 0);
		deviceRecord.setSensorsCalEnabled(BinaryUtils.readBits(bytes, 24, 8) > 0);
		deviceRecord.setSensorsAccelEnabled(BinaryUtils.readBits(bytes, 32, 8) > 0);
		deviceRecord.setSensorsECGRawEnabled(BinaryUtils.readBits(bytes, 40, 8) > 0);
		deviceRecord.setSensorsECGCalEnabled(BinaryUtils.readBits(bytes, 48, 8) > 0);
		deviceRecord.setAggregatesAllEnabled(BinaryUtils.readBits(bytes, 56, 8) > 0);
		deviceRecord.setAlgorithmMinuteEnabled(BinaryUtils.readBits(bytes, 64, 8) > 0);
		deviceRecord.setAlgorithmBestFitEnabled(BinaryUtils.readBits(bytes, 72, 8) > 0);
		deviceRecord.setBeatTimingEnabled(BinaryUtils.readBits(bytes, 80, 8) > 0);
		deviceRecord.setBeatAnalysisEnabled(BinaryUtils.readBits(bytes, 88, 8) > 0);
		deviceRecord.setSensorsGSRTempEnabled(BinaryUtils.readBits(bytes, 96, 8) > 0);
		return deviceRecord;
	}

	/**
	 * Daily goals. The field widths match the daily counters in the minute and yesterday updates,
	 * and the targets are packed back to back from bit 32 to bit 120.
	 */
	private static UserTargets unmarshalUserTargets(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_USER_TARGETS);

		final UserTargets userTargets = new UserTargets();
		userTargets.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		userTargets.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		userTargets.setActivityMinutesTarget(BinaryUtils.readBits(bytes, 32, 12));
		userTargets.setVigorousActivityMinutesTarget(BinaryUtils.readBits(bytes, 44, 12));
		userTargets.setCaloriesTarget(BinaryUtils.readBits(bytes, 56, 16));
		userTargets.setMetMinutesTarget(BinaryUtils.readBits(bytes, 72, 16));
		userTargets.setSleepMinutesTarget(BinaryUtils.readBits(bytes, 88, 12));
		userTargets.setStepsTarget(BinaryUtils.readBits(bytes, 100, 20));
		return userTargets;
	}

	/**
	 * Acknowledges an upload up to the given record index and time on one partition.
	 * Partition.getPartition maps the raw byte.
	 */
	private static UploadConfirm unmarshalUploadConfirm(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPLOAD_CONFIRM);

		final UploadConfirm uploadConfirm = new UploadConfirm();
		uploadConfirm.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		uploadConfirm.setPartition(Partition.getPartition(BinaryUtils.readBits(bytes, 8, 8)));
		uploadConfirm.setEndIndex(BinaryUtils.readBits(bytes, 16, 24));
		uploadConfirm.setEndTime(BinaryUtils.readBits(bytes, 40, 24));
		return uploadConfirm;
	}

	/**
	 * Three consecutive minutes after one shared timestamp, each in a 40-bit block starting at
	 * bits 32, 72 and 112. Inside a block, a 2-bit exponent is followed by 10 calorie bits, 2
	 * status bits, 10 step bits, an activity byte and a distance byte.
	 */
	private static AlgorithmType2 unmarshalAlgorithmType2(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_ALG_2);

		final AlgorithmType2 alg = new AlgorithmType2();
		alg.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		alg.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));

		// Minute 1 of 3
		final AlgorithmMinuteData minute1 = new AlgorithmMinuteData();
		// The divisor is 2 to the power of twice the exponent plus 4, which gives 16, 64, 256 or
		// 1024 for exponents 0 to 3. A raw 800 with exponent 1 gives 800 / 64 = 12.5. A larger
		// exponent trades range for finer resolution.
		double minuteCalculationConstant = Math.pow(2d, (2d * BinaryUtils.readBits(bytes, 32, 2)) + 4d);
		minute1.setkCalories(BinaryUtils.readBits(bytes, 34, 10) / minuteCalculationConstant);
		minute1.setSteps(BinaryUtils.readBits(bytes, 46, 10));

		// Status lies between the calorie and step fields, at bits 44 to 45. It is read after
		// steps, but the order of reads does not matter because each read names its own offset.
		minute1.setMinuteStatus(MinuteStatus.getMinuteStatus(BinaryUtils.readBits(bytes, 44, 2)));
		minute1.setActivityType(ActivityType.getActivityType(BinaryUtils.readBits(bytes, 56, 8)));
		minute1.setDistance(BinaryUtils.readBits(bytes, 64, 8) * 2);
		alg.getMinutes().add(minute1);

		// Minute 2 of 3
		final AlgorithmMinuteData minute2 = new AlgorithmMinuteData();
		minuteCalculationConstant = Math.pow(2d, (2d * BinaryUtils.readBits(bytes, 72, 2)) + 4d);
		minute2.setkCalories(BinaryUtils.readBits(bytes, 74, 10) / minuteCalculationConstant);
		minute2.setSteps(BinaryUtils.readBits(bytes, 86, 10));
		minute2.setMinuteStatus(MinuteStatus.getMinuteStatus(BinaryUtils.readBits(bytes, 84, 2)));
		minute2.setActivityType(ActivityType.getActivityType(BinaryUtils.readBits(bytes, 96, 8)));
		minute2.setDistance(BinaryUtils.readBits(bytes, 104, 8) * 2);
		alg.getMinutes().add(minute2);

		// Minute 3 of 3
		final AlgorithmMinuteData minute3 = new AlgorithmMinuteData();
		minuteCalculationConstant = Math.pow(2d, (2d * BinaryUtils.readBits(bytes, 112, 2)) + 4d);
		minute3.setkCalories(BinaryUtils.readBits(bytes, 114, 10) / minuteCalculationConstant);
		minute3.setSteps(BinaryUtils.readBits(bytes, 126, 10));
		minute3.setMinuteStatus(MinuteStatus.getMinuteStatus(BinaryUtils.readBits(bytes, 124, 2)));
		minute3.setActivityType(ActivityType.getActivityType(BinaryUtils.readBits(bytes, 136, 8)));
		minute3.setDistance(BinaryUtils.readBits(bytes, 144, 8) * 2);
		alg.getMinutes().add(minute3);

		return alg;
	}
	
	/**
	 * Single detailed minute. It uses the same exponent rule as the three-minute form, but with a
	 * 14-bit calorie field and a 16-bit step count. It also adds heart-rate and variability bytes.
	 * With exponent 0, a raw 1600 gives 100.0.
	 */
	private static AlgorithmMinute unmarshalAlgorithmMinute(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_ALG_MINUTE);

		final AlgorithmMinute algMinute = new AlgorithmMinute();
		algMinute.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		algMinute.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		
		AlgorithmMinuteData minute = new AlgorithmMinuteData();
		double minuteCalculationConstant = Math.pow(2d, (2d * BinaryUtils.readBits(bytes, 32, 2)) + 4d);
		minute.setkCalories(BinaryUtils.readBits(bytes, 34, 14) / minuteCalculationConstant);
		minute.setSteps(BinaryUtils.readBits(bytes, 48, 16));
		minute.setHeartRate(BinaryUtils.readBits(bytes, 64, 8));
		minute.setHeartRateVariablity(BinaryUtils.readBits(bytes, 72, 8));
		minute.setDistance(BinaryUtils.readBits(bytes, 80, 8) * 2);
		minute.setActivityType(ActivityType.getActivityType(BinaryUtils.readBits(bytes, 88, 8)));
		algMinute.setMinute(minute);
		
		return algMinute;
	}

	/**
	 * Firmware transfer progress. Unlike the other parsers, this one mixes direct byte indexing
	 * with ByteBuffer and does not use readBits for its fields.
	 */
	private static FirmwareUpgrade unmarshalFirmwareUpgrade(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_FIRMWARE);

		final FirmwareUpgrade firmwareUpgrade = new FirmwareUpgrade();
		firmwareUpgrade.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		firmwareUpgrade.setNotifyStatus(NotifyStatus.getNotifyStatus(bytes[1]));
		// The first four bytes are read as a little-endian int and shifted right unsigned by 16.
		// That leaves byte 2 as the low byte and byte 3 as the high byte. Bytes 0x10 and 0x02 give
		// 0x0210 = 528.
		firmwareUpgrade.setNextBlockOffset(ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() >>> 16);

		// Masking with 0xFF prints bytes as 0 to 255, so 0xC8 appears as 200 rather than -56.
		// Bytes 4 and 5 form "major.minor", and bytes 6 to 8 form a three-part version.
		firmwareUpgrade.setBootloaderVersion(String.format("%d.%d", bytes[4] & 0xFF, bytes[5] & 0xFF));
		firmwareUpgrade.setInboundFirmwareVersion(String.format("%d.%d.%d", bytes[6] & 0xFF, bytes[7] & 0xFF, bytes[8] & 0xFF));
		// The raw bytes are attached here and attached again by the dispatcher after this parser
		// returns.
		firmwareUpgrade.setBytes(bytes);
		return firmwareUpgrade;
	}

	/**
	 * Upload progress. It holds an in-progress byte, the partition, three 24-bit record counters
	 * and a 32-bit CRC sum that ends at bit 128.
	 */
	private static Packet unmarshalUploadRequest(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPLOAD_REQUEST);

		final UploadRequest uploadRequest = new UploadRequest();
		uploadRequest.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		uploadRequest.setUploadInProgress(BinaryUtils.readBits(bytes, 8, 8));
		uploadRequest.setPartition(Partition.getPartition(BinaryUtils.readBits(bytes, 16, 8)));
		uploadRequest.setNumRecordsRequested(BinaryUtils.readBits(bytes, 24, 24));
		uploadRequest.setStartRecordNumberRequested(BinaryUtils.readBits(bytes, 48, 24));
		uploadRequest.setNextRecordToSend(BinaryUtils.readBits(bytes, 72, 24));
		uploadRequest.setSumOfCRCForUploadedBlock(BinaryUtils.readBits(bytes, 96, 32));
		return uploadRequest;
	}

	/**
	 * Requests a time window on one partition. Two 24-bit times come first, followed by the
	 * matching start offset and record count, from bit 16 to bit 112.
	 */
	private static Packet unmarshalUploadSeek(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_UPLOAD_SEEK);

		final UploadSeek seek = new UploadSeek();
		seek.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		seek.setPartition(Partition.getPartition(BinaryUtils.readBits(bytes, 8, 8)));
		seek.setStartTime(BinaryUtils.readBits(bytes, 16, 24));
		seek.setEndTime(BinaryUtils.readBits(bytes, 40, 24));
		seek.setStartOffset(BinaryUtils.readBits(bytes, 64, 24));
		seek.setRecordCount(BinaryUtils.readBits(bytes, 88, 24));
		return seek;
	}

	/**
	 * Management command. Byte 1 selects the command and bytes 2 to 15 are kept raw (14 bytes,
	 * because the end index is exclusive). The remaining bytes are not copied, and the high-bit
	 * flag is not recorded.
	 */
	private static Packet unmarshalDeviceManage(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_MANAGE);

		final GenericDeviceManage deviceManage = new GenericDeviceManage();
		deviceManage.setCommand(DeviceManageCommandType.getCommandType(BinaryUtils.readBits(bytes, 8, 8)));
		deviceManage.setPayload(Arrays.copyOfRange(bytes, 2, 16));

		return deviceManage;
	}

	/**
	 * Security exchanges share one packet type and are told apart by the subcommand in byte 1.
	 * There is no checkPacketType call here, so this parser relies on the dispatcher having
	 * already matched the type.
	 */
	private static Packet unmarshalSecurity(final byte[] bytes) throws PacketUnmarshalException {
		SecurityPacket securityPacket = null;
		final SecurityCommandType type = SecurityCommandType.getCommandType(BinaryUtils.getTypeByteValue(bytes[1]));

		// Each subcommand gets its own class, and only pipe-open decodes fields of its own, from
		// bytes 8 to 14. Any subcommand without a case throws, so the dispatcher never returns a
		// security packet with no class.
		switch (type) {
		case GEC_SECURITY_SET_PK:
			securityPacket = new SecurityPairingKey();
			break;
		case GEC_SECURITY_EXCH_NONCE:
			securityPacket = new SecurityExchangeNonce();
			break;
		case GEC_SECURITY_AUTH:
			securityPacket = new SecurityAuthenticate();
			break;
		case GEC_SECURITY_PIPEOPEN:
			final SecurityPipeOpen securityPipeOpen = new SecurityPipeOpen();
			securityPipeOpen.setPipeOpenApp(SecurityPipeOpen.PipeOpenApp.valueOf(BinaryUtils.readBits(bytes, 64, 8)));
			securityPipeOpen.setConfigured(SecurityPipeOpen.PipeOpenConfigured.valueOf(BinaryUtils.readBits(bytes, 72, 8)));
			securityPipeOpen.setOnBody(SecurityPipeOpen.PipeOpenOnBody.valueOf(BinaryUtils.readBits(bytes, 80, 8)));
			securityPipeOpen.setAdvertiseIntent(SecurityPipeOpen.AdvertiseIntent.valueOf(BinaryUtils.readBits(bytes, 88, 8)));
			securityPipeOpen.setPaired(SecurityPipeOpen.PipeOpenPaired.valueOf(BinaryUtils.readBits(bytes, 96, 8)));
			securityPipeOpen.setPacketVersionMajor(BinaryUtils.readBits(bytes, 104, 8));
			securityPipeOpen.setPacketVersionMinor(BinaryUtils.readBits(bytes, 112, 8));
			securityPacket = securityPipeOpen;
			break;
		default:
			throw new PacketUnmarshalException("Unable to recognize packet: " + Integer.toHexString(bytes[1]));
		}

		// Shared tail for every subcommand: byte 2 is the status, and bytes 3 to 18 (16 bytes) are
		// copied as an opaque payload. For pipe-open, that payload overlaps the fields decoded
		// above.
		securityPacket.setStatus(BinaryUtils.readBits(bytes, 16, 8));
		securityPacket.setPayload(Arrays.copyOfRange(bytes, 3, 19));

		return securityPacket;
	}

	/**
	 * Timestamped device event. Bytes 4 and 5 hold seconds and ticks. Bytes 6 and 7 together
	 * select an EventDetail, and that detail decides how the payload from byte 8 onward is read.
	 */
	private static Packet unmarshalDeviceEvent(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_EVENT);

		final DeviceEvent deviceEvent = new DeviceEvent();
		deviceEvent.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		deviceEvent.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		deviceEvent.setSecondsInMinute(BinaryUtils.readBits(bytes, 32, 8));
		deviceEvent.setTimeTicks(BinaryUtils.readBits(bytes, 40, 8));

		int eventTypeVal = BinaryUtils.readBits(bytes, 48, 8);
		int eventDetailVal = BinaryUtils.readBits(bytes, 56, 8);
		EventDetail eventDetail = EventDetail.getEvent(eventTypeVal, eventDetailVal);
		
		deviceEvent.setEventDetail(eventDetail);
		deviceEvent.setEventPayload(unmarshalEventPayload(eventDetail, bytes));
		
		return deviceEvent;
	}
	
	/**
	 * Decodes the extra data for the events that carry any. Every other detail returns null, so
	 * callers must expect a DeviceEvent with no payload.
	 */
	private static EventPayload unmarshalEventPayload(final EventDetail eventDetail, final byte[] bytes) throws PacketUnmarshalException {
		
		switch (eventDetail) {
			case GEC_EVENT_INFO_PIPEOPEN:
				PipeOpenPayload payload = new PipeOpenPayload();
				payload.setPipeContext(PipeOpenPayload.PipeContext.getPipeContext(BinaryUtils.readBits(bytes, 64, 8)));
				// Each boolean byte is true only when it equals exactly 1, so values such as 2 or
				// 0xFF decode as false. The flag bytes in the record and stream packets work
				// differently: there, any non-zero value counts as true.
				payload.setConfigured(BinaryUtils.readBits(bytes, 72, 8) == 1);
				payload.setOnBody(BinaryUtils.readBits(bytes, 80, 8) == 1);
				payload.setDeviceMode(PipeOpenPayload.DeviceMode.getDeviceMode(BinaryUtils.readBits(bytes, 88, 8)));
				payload.setPaired(BinaryUtils.readBits(bytes, 96, 8) == 1);
				return payload;
				
			case GEC_EVENT_INFO_CHARGING:
				final ChargingPayload chargingPayload = new ChargingPayload();
				chargingPayload.setChargeHealth(ChargingPayload.HealthChargeMode.getHealthChargeMode(BinaryUtils.readBits(bytes, 64, 8)));
				return chargingPayload;
				
			default:
				return null;
		}
	}

	/**
	 * Connection timing. The raw values are converted using Bluetooth Low Energy units: intervals
	 * are counted in 1.25 ms steps and truncated, so a raw 7 becomes 8. The timeout is counted in
	 * 10 ms steps, so a raw 400 becomes 4000.
	 */
	private static Packet unmarshalRadioTiming(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_RADIOTIMING);

		final RadioTiming radioTiming = new RadioTiming();
		radioTiming.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		radioTiming.setMinInterval((int) (BinaryUtils.readBits(bytes, 8, 16) * 1.25));
		radioTiming.setMaxInterval((int) (BinaryUtils.readBits(bytes, 24, 16) * 1.25));
		radioTiming.setSlaveLatency(BinaryUtils.readBits(bytes, 40, 16));
		radioTiming.setTimeout(BinaryUtils.readBits(bytes, 56, 16) * 10);

		return radioTiming;
	}

	/**
	 * Energy bins. Byte 4 is an offset, followed by eight 12-bit bins from bit 40 to bit 136. Each
	 * bin is divided by 512, so a raw 1024 gives 2.0.
	 */
	private static Packet unmarshalEEBins(final byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_USER_EE_BINS);

		final EEBins bins = new EEBins();
		bins.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		bins.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		bins.setOffset(BinaryUtils.readBits(bytes, 32, 8));
		
		for (int i = 0; i < 8; i++) {
			bins.putBin(i, BinaryUtils.readBits(bytes, 40 + (i * 12), 12) / 512d);
		}

		return bins;
	}

	/**
	 * Common timestamp for most high-rate sensor packets: 24 minute bits at bit 8, 6 second bits
	 * at bit 34 and 5 tick bits at bit 43. Bits 32 to 33 and 40 to 42 are skipped. Callers start
	 * their samples at bit 48, and they set the high-bit flag themselves.
	 */
	private static void unmarshalHighRateNormal(final byte[] bytes, final HighRate highRate) throws PacketUnmarshalException  {
		highRate.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		highRate.setSeconds(BinaryUtils.readBits(bytes, 34, 6));
		highRate.setTicks(BinaryUtils.readBits(bytes, 43, 5));
	}
	
	/**
	 * Shared guard used by most parsers. It compares the decoded type value, not the raw byte, so
	 * the high bit of the first byte cannot cause a mismatch. The message shows the decoded value
	 * in hexadecimal.
	 */
	private static void checkPacketType(final byte[] bytes, final PacketType packetType) throws PacketUnmarshalException {
		if (BinaryUtils.getTypeByteValue(bytes[0]) != packetType.getValue()) {
			throw new PacketUnmarshalException("Invalid packet type.  Expected " + packetType + " but got 0x"
					+ Integer.toHexString(BinaryUtils.getTypeByteValue(bytes[0])));
		}

	}

	/**
	 * Streaming configuration. It holds nine flag bytes from byte 1 to byte 9, and any non-zero
	 * byte enables its stream.
	 */
	private static Packet unmarshalDeviceStreams(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_DEVICE_STREAM);
		
		DeviceStream deviceStream = new DeviceStream();
		deviceStream.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		deviceStream.setStreamSensorsRawEnabled(BinaryUtils.readBits(bytes, 8, 8) > 0);
		deviceStream.setStreamSensorsCalibratedEnabled(BinaryUtils.readBits(bytes, 16, 8) > 0);
		deviceStream.setStreamSensorsAccelerometerEnabled(BinaryUtils.readBits(bytes, 24, 8) > 0);
		deviceStream.setStreamSensorsECGRawEnabled(BinaryUtils.readBits(bytes, 32, 8) > 0);
		deviceStream.setStreamSensorsECGCalibratedEnabled(BinaryUtils.readBits(bytes, 40, 8) > 0);
		deviceStream.setStreamBeatsEnabled(BinaryUtils.readBits(bytes, 48, 8) > 0);
		deviceStream.setStreamAlgorithmMinutesEnabled(BinaryUtils.readBits(bytes, 56, 8) > 0);
		deviceStream.setStreamSensorsAccelerometerECGEnabled(BinaryUtils.readBits(bytes, 64, 8) > 0);
		deviceStream.setStreamSensorsGSRTemperatureEnabled(BinaryUtils.readBits(bytes, 72, 8) > 0);
		
		return deviceStream;
	}

	/**
	 * Uncalibrated sample. After the common timestamp come eight 12-bit readings from bit 48 to
	 * bit 144, kept as raw counts.
	 */
	private static Packet unmarshalSensorsRaw(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_RAW);
		SensorsRaw sensorsRaw = new SensorsRaw();
		sensorsRaw.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, sensorsRaw);
		sensorsRaw.setAccelerometerLongitudinal(BinaryUtils.readBits(bytes, 48, 12));
		sensorsRaw.setAccelerometerTransverse(BinaryUtils.readBits(bytes, 60, 12));
		sensorsRaw.setAccelerometerForward(BinaryUtils.readBits(bytes, 72, 12));
		sensorsRaw.setSkinTemperature(BinaryUtils.readBits(bytes, 84, 12));
		sensorsRaw.setCoverTemperature(BinaryUtils.readBits(bytes, 96, 12));
		sensorsRaw.setGSR(BinaryUtils.readBits(bytes, 108, 12));
		sensorsRaw.setBattery(BinaryUtils.readBits(bytes, 120, 12));
		sensorsRaw.setECG(BinaryUtils.readBits(bytes, 132, 12));
		
		return sensorsRaw;
	}

	/**
	 * Calibrated sample. Each accelerometer value fills a 16-bit slot, but only 13 bits are taken
	 * as the signed value before dividing by 1000, so a raw 1000 becomes 1.0. The temperatures and
	 * battery are unsigned thousandths, and GSR is kept unscaled.
	 */
	private static Packet unmarshalSensorsCalibrated(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_CAL);
		SensorsCalibrated sensorsCalibrated = new SensorsCalibrated();
		sensorsCalibrated.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, sensorsCalibrated);
		sensorsCalibrated.setAccelerometerLongitudinal(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 48, 16), 13) / 1000d);
		sensorsCalibrated.setAccelerometerTransverse(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 64, 16), 13) / 1000d);
		sensorsCalibrated.setAccelerometerForward(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 80, 16), 13) / 1000d);
		sensorsCalibrated.setSkinTemperature(BinaryUtils.readBits(bytes, 96, 16) / 1000d);
		sensorsCalibrated.setCoverTemperature(BinaryUtils.readBits(bytes, 112, 16) / 1000d);
		sensorsCalibrated.setGSR(BinaryUtils.readBits(bytes, 128, 16));
		sensorsCalibrated.setBattery(BinaryUtils.readBits(bytes, 144, 16) / 1000d);
		
		return sensorsCalibrated;
	}
	
	/**
	 * Two consecutive samples in 48-bit groups starting at bits 48 and 96. Each group holds a skin
	 * temperature, a cover temperature and a GSR value, and index 0 is the first sample.
	 */
	private static Packet unmarshalSensorsGSRTemperature(byte[] bytes) throws PacketUnmarshalException {
		
		checkPacketType(bytes, PacketType.GEC_SENSORS_GSRTEMP);
		SensorsGSRTemperature sensorsGSRTemperature = new SensorsGSRTemperature();
		sensorsGSRTemperature.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, sensorsGSRTemperature);
		
		double[] skinTemp = new double[2];
		double[] coverTemperature = new double[2];
		double[] gsr = new double[2];

		skinTemp[0] = BinaryUtils.readBits(bytes, 48, 16) / 1000d;
		coverTemperature[0] = BinaryUtils.readBits(bytes, 64, 16) / 1000d;
		gsr[0] = BinaryUtils.readBits(bytes, 80, 16);
		
		skinTemp[1] = BinaryUtils.readBits(bytes, 96, 16) / 1000d;
		coverTemperature[1] = BinaryUtils.readBits(bytes, 112, 16) / 1000d;
		gsr[1] = BinaryUtils.readBits(bytes, 128, 16);
		
		sensorsGSRTemperature.setSkinTemperature(skinTemp);
		sensorsGSRTemperature.setCoverTemperature(coverTemperature);
		sensorsGSRTemperature.setGSR(gsr);

		return sensorsGSRTemperature;
	}
	
	/**
	 * Uses its own compact timestamp instead of the common one: seconds at bit 32 and ticks at bit
	 * 38. Nine signed 13-bit readings then start at bit 43 and run to bit 160.
	 */
	private static Packet unmarshalSensorsCalibratedAccelerometer(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_ACCEL);
		SensorsCalibratedAccelerometer sensorsCalibratedAccelerometer = new SensorsCalibratedAccelerometer();
		sensorsCalibratedAccelerometer.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		sensorsCalibratedAccelerometer.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 24));
		sensorsCalibratedAccelerometer.setSeconds(BinaryUtils.readBits(bytes, 32, 6));
		sensorsCalibratedAccelerometer.setTicks(BinaryUtils.readBits(bytes,38, 5));
		
		double[] accelerometer0 = new double[3];
		double[] accelerometer1 = new double[3];
		double[] accelerometer2 = new double[3];

		int bitIndex = 43;
		// Each iteration reads one sample's three axes in turn. The arrays are therefore per axis
		// and indexed by sample. A maintainer who swaps the loop order would mix axes across the
		// three arrays.
		for (int i = 0; i < 3; i++) {
			accelerometer0[i] = BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, bitIndex, 13), 13) / 1000d;
			bitIndex += 13;
			accelerometer1[i] = BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, bitIndex, 13), 13) / 1000d;
			bitIndex += 13;
			accelerometer2[i] = BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, bitIndex, 13), 13) / 1000d;
			bitIndex += 13;
		}

		sensorsCalibratedAccelerometer.setAccelerometerLongitudinal(accelerometer0);
		sensorsCalibratedAccelerometer.setAccelerometerTransverse(accelerometer1);
		sensorsCalibratedAccelerometer.setAccelerometerForward(accelerometer2);

		return sensorsCalibratedAccelerometer;
	}

	/**
	 * Eight 12-bit ECG samples from bit 48 to bit 144, stored as unscaled integers.
	 */
	private static Packet unmarshalSensorsRawECG(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_ECG_RAW);
		SensorsRawECG sensorsRawECG = new SensorsRawECG();
		sensorsRawECG.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, sensorsRawECG);

		int[] raw = new int[8];
		int bitIndex = 48;
		int bitLength = 12;

		for (int i = 0; i < 8; i++) {
			raw[i] = BinaryUtils.readBits(bytes, bitIndex, bitLength);
			bitIndex += bitLength;
		}

		sensorsRawECG.setECG(raw);
		
		return sensorsRawECG;
	}

	/**
	 * Same layout as the raw ECG packet: eight 12-bit values after the common timestamp. No
	 * scaling is applied here, so the calibrated type shows up only in the packet type, not in the
	 * numbers.
	 */
	private static Packet unmarshalSensorsCalibratedECG(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_ECG_CAL);
		SensorsCalibratedECG sensorsCalibratedECG = new SensorsCalibratedECG();
		sensorsCalibratedECG.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, sensorsCalibratedECG);

		int[] raw = new int[8];
		int bitIndex = 48;
		int bitLength = 12;

		for (int i = 0; i < 8; i++) {
			raw[i] = BinaryUtils.readBits(bytes, bitIndex, bitLength);
			bitIndex += bitLength;
		}

		sensorsCalibratedECG.setECG(raw);
		
		return sensorsCalibratedECG;
	}
	
	/**
	 * Packs one accelerometer sample and eight ECG samples into one packet. To make room, the
	 * timestamp shrinks to 6 minute bits at bit 8, seconds at bit 14 and ticks at bit 20. The
	 * three signed 13-bit axes then run from bit 25 to bit 64, and the ECG fills bits 64 to 160.
	 */
	private static Packet unmarshalSensorsAccelerometerCalibratedECG(byte[] bytes) throws PacketUnmarshalException {
		checkPacketType(bytes, PacketType.GEC_SENSORS_ACCEL_ECG);
		SensorsCalibratedAccelerometerECG sensorsCalibratedAccelerometerECG = new SensorsCalibratedAccelerometerECG();
		sensorsCalibratedAccelerometerECG.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));

		sensorsCalibratedAccelerometerECG.setMinutesSinceEpoch(BinaryUtils.readBits(bytes, 8, 6));
		sensorsCalibratedAccelerometerECG.setSeconds(BinaryUtils.readBits(bytes, 14, 6));
		sensorsCalibratedAccelerometerECG.setTicks(BinaryUtils.readBits(bytes, 20, 5));
		
		sensorsCalibratedAccelerometerECG.setAccelerometerLongitudinal(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 25, 13), 13) / 1000d);
		sensorsCalibratedAccelerometerECG.setAccelerometerTransverse(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 38, 13), 13) / 1000d);
		sensorsCalibratedAccelerometerECG.setAccelerometerForward(BinaryUtils.unsignedToSignedInt(BinaryUtils.readBits(bytes, 51, 13), 13) / 1000d);
		
		int[] raw = new int[8];
		int bitIndex = 64;
		int bitLength = 12;

		for (int i = 0; i < 8; i++) {
			raw[i] = BinaryUtils.readBits(bytes, bitIndex, bitLength);
			bitIndex += bitLength;
		}

		sensorsCalibratedAccelerometerECG.setECG(raw);
		
		return sensorsCalibratedAccelerometerECG;
	}
	
	/**
	 * Shared parser for the heart-rate, RR and GSR streams. It holds seven unsigned 16-bit values
	 * after the common timestamp, filling bits 48 to 160. It performs no type check and trusts the
	 * type the dispatcher passes in.
	 */
	private static Packet unmarshalAsimovData(final byte[] bytes, final PacketType packetType) throws PacketUnmarshalException {
		AsimovValueData asimovValueData = new AsimovValueData(packetType);
		asimovValueData.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, asimovValueData);

		int[] values = new int[7];
		int bitIndex = 48;
		int bitLength = 16;

		for (int i = 0; i < 7; i++) {
			values[i] = BinaryUtils.readBits(bytes, bitIndex, bitLength);
			bitIndex += bitLength;
		}

		asimovValueData.setValues(values);
		
		return asimovValueData;
	}
	
	/**
	 * Combined stream. Six 16-bit values from bit 48 to bit 144 are split into consecutive pairs:
	 * the first two are heart rate, the next two RR and the last two GSR. Bits 144 to 159 are not
	 * read.
	 */
	private static Packet unmarshalCombinedData(final byte[] bytes) throws PacketUnmarshalException {
		AsimovCombinedData asimovCombinedData = new AsimovCombinedData();
		asimovCombinedData.setHighBit(BinaryUtils.isHighBitSet(bytes[0]));
		unmarshalHighRateNormal(bytes, asimovCombinedData);

		int[] values = new int[6];
		int bitIndex = 48;
		int bitLength = 16;

		for (int i = 0; i < 6; i++) {
			values[i] = BinaryUtils.readBits(bytes, bitIndex, bitLength);
			bitIndex += bitLength;
		}

		asimovCombinedData.setHR(new int[] {values[0], values[1]});
		asimovCombinedData.setRR(new int[] {values[2], values[3]});
		asimovCombinedData.setGSR(new int[] {values[4], values[5]});
		
		return asimovCombinedData;
	}

}
