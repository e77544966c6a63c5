/*
 * Turns packet objects into byte arrays with fixed-size slots. Each slot starts with the packet's
 * type byte, followed by fields at fixed bit positions. The public marshal methods allocate zeroed
 * buffers and pass them to a private dispatcher. The dispatcher picks a writer from getType, and
 * most writers place fields with BinaryUtils.writeBits at bit positions counted from offset.
 * Payload and user-id copies use plain byte indexes instead. The EE bins writer packs its fields
 * back to back with the nested BitFieldWriter cursor, and fractional values such as mass,
 * thresholds, intervals and bins are scaled or divided to integers before they are written.
 */
package com.fennotor.btle.toolkit.binary;

import com.fennotor.btle.packet.DeviceAudio;
import com.fennotor.btle.packet.DeviceFileConfig;
import com.fennotor.btle.packet.DeviceManage;
import com.fennotor.btle.packet.DeviceRecord;
import com.fennotor.btle.packet.DeviceStream;
import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.packet.DeviceUpdates;
import com.fennotor.btle.packet.EEBins;
import com.fennotor.btle.packet.FirmwareUpgrade;
import com.fennotor.btle.packet.Gender;
import com.fennotor.btle.packet.Handedness;
import com.fennotor.btle.packet.Packet;
import com.fennotor.btle.packet.RadioTiming;
import com.fennotor.btle.packet.SecurityPacket;
import com.fennotor.btle.packet.Tone;
import com.fennotor.btle.packet.UploadConfirm;
import com.fennotor.btle.packet.UploadRequest;
import com.fennotor.btle.packet.UploadSeek;
import com.fennotor.btle.packet.UploadStatus;
import com.fennotor.btle.packet.UserIdentifier;
import com.fennotor.btle.packet.UserInfo;
import com.fennotor.btle.packet.UserTargets;
import com.fennotor.btle.toolkit.PacketMarshalException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Marshals packet objects into byte arrays that are readable by the packet parsers.
 */
public final class PacketMarshaller {

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * marshal methods.
	 */
	private PacketMarshaller() {
	}

	/**
	 * Each call allocates one Packet.SIZE_IN_BYTES buffer and writes the packet at offset 0. Any
	 * byte the chosen writer does not touch stays zero.
	 */
	public static byte[] marshal(final Packet packet) throws PacketMarshalException {
		final byte[] bytes = new byte[Packet.SIZE_IN_BYTES]; // TODO get packet length from packet...
		Arrays.fill(bytes, (byte) 0);
		marshal(packet, bytes, 0);
		return bytes;
	}

	/**
	 * An empty collection yields a zero-length array. Otherwise the result is packets.size() equal
	 * slots in iteration order.
	 */
	public static byte[] marshal(final Collection<Packet> packets) throws PacketMarshalException {
		final byte[] bytes = new byte[Packet.SIZE_IN_BYTES * packets.size()]; // TODO Update for variable length packets
		Arrays.fill(bytes, (byte) 0);
		int i = 0;
		for (Packet packet : packets) {
			// Each packet is marshalled into its own buffer and then copied whole into its slot.
			// For example, the third packet (i = 2) lands at 2 * Packet.SIZE_IN_BYTES.
			System.arraycopy(marshal(packet), 0, bytes, i * Packet.SIZE_IN_BYTES, Packet.SIZE_IN_BYTES);
			i++;
		}
		return bytes;
	}

	/**
	 * Each case casts the packet to the class its type implies. If an object's getType does not
	 * match its class, the cast throws ClassCastException before any field is written.
	 */
	private static void marshal(final Packet packet,
								final byte[] bytes,
								final int offset) throws PacketMarshalException {
		switch (packet.getType()) {
			case GEC_DEVICE_UPDATES:
				PacketMarshaller.marshalDeviceUpdates((DeviceUpdates) packet, bytes, offset);
				break;

			case GEC_DEVICE_INFO:
				PacketMarshaller.marshalDefaultRequestPackets(packet, bytes, offset);
				break;

			case GEC_DEVICE_RECORD:
				PacketMarshaller.marshalDeviceRecord((DeviceRecord) packet, bytes, offset);
				break;

			case GEC_DEVICE_TIME:
				PacketMarshaller.marshalDeviceTime((DeviceTime) packet, bytes, offset);
				break;

			case GEC_DEVICE_STATUS:
				PacketMarshaller.marshalDefaultRequestPackets(packet, bytes, offset);
				break;

			case GEC_DEVICE_STREAM:
				PacketMarshaller.marshalDeviceStream((DeviceStream) packet, bytes, offset);
				break;

			case GEC_DEVICE_AUDIO:
				PacketMarshaller.marshalDeviceAudio((DeviceAudio) packet, bytes, offset);
				break;

			case GEC_DEVICE_MANAGE:
				PacketMarshaller.marshalDeviceManage((DeviceManage) packet, bytes, offset);
				break;

			case GEC_DEVICE_FIRMWARE:
				PacketMarshaller.marshalFirmwareUpgrade((FirmwareUpgrade) packet, bytes, offset);
				break;

			case GEC_DEVICE_CAL:
				PacketMarshaller.marshalDefaultRequestPackets(packet, bytes, offset);
				break;

			case GEC_DEVICE_RADIOTIMING:
				PacketMarshaller.marshalRadioTimings((RadioTiming) packet, bytes, offset);
				break;

			case GEC_DEVICE_FILECONFIG:
				marshalDeviceFileConfig((DeviceFileConfig) packet, bytes, offset);
				break;

			case GEC_USER_INFO:
				PacketMarshaller.marshalUserInfo((UserInfo) packet, bytes, offset);
				break;

			case GEC_USER_ID:
				PacketMarshaller.marshalUserId((UserIdentifier) packet, bytes, offset);
				break;

			case GEC_USER_TARGETS:
				PacketMarshaller.marshalUserTargets((UserTargets) packet, bytes, offset);
				break;

			case GEC_UPLOAD_CONFIRM:
				PacketMarshaller.marshalUploadConfirm((UploadConfirm) packet, bytes, offset);
				break;

			case GEC_UPLOAD_REQUEST:
				PacketMarshaller.marshalUploadRequest((UploadRequest) packet, bytes, offset);
				break;

			case GEC_UPLOAD_SEEK:
				PacketMarshaller.marshalUploadSeek((UploadSeek) packet, bytes, offset);
				break;

			case GEC_UPLOAD_STATUS:
				PacketMarshaller.marshalUploadStatus((UploadStatus) packet, bytes, offset);
				break;

			case GEC_SECURITY:
				PacketMarshaller.marshalSecurity((SecurityPacket) packet, bytes, offset);
				break;

			case GEC_USER_EE_BINS:
				PacketMarshaller.marshalEEBins((EEBins) packet, bytes, offset);
				break;

			// Types without a case, such as any type added later, fail here with a
			// PacketMarshalException that names the type.
			default:
				throw new PacketMarshalException("Unsupported packet: " + packet.getType());
		}
	}

	private static void marshalUserInfo(final UserInfo userInfo,
										final byte[] bytes,
										final int offset) throws PacketMarshalException {
		// The type value fills byte 0 and is then passed through BinaryUtils.setHighBit with the
		// packet's isHighBitSet flag. Most writers below open with the same two steps.
		bytes[offset] = (byte) userInfo.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], userInfo.isHighBitSet());
		// The timestamp takes bits 8 to 31 (bytes 1 to 3), so only the low 24 bits of the minute
		// count have room.
		BinaryUtils.writeBits(userInfo.getMinutesSinceEpoch(), bytes, offset + 8, 24);
		// Mass is sent in hundredths of a kilogram, up to 655.35 kg in 16 bits, rounded to the
		// nearest hundredth.
		BinaryUtils.writeBits((int) Math.round(userInfo.getMassInKg() / .01), bytes, offset + 32, 16);
		// Height gets a single byte, so only values from 0 to 255 fit the field.
		BinaryUtils.writeBits(userInfo.getHeightInCm(), bytes, offset + 48, 8);

		// Flags fill bits 7 down to 1 of one byte, and 0x01 is never set. For example, a
		// configured, female, right-handed user with every other flag off gives 0xE0.
		int bitMask = 0;
		if (userInfo.isConfigured()) {
			bitMask |= 0x80;
		}
		if (userInfo.getGender() == Gender.FEMALE) {
			bitMask |= 0x40;
		}
		if (userInfo.getHandedness() == Handedness.RIGHT) {
			bitMask |= 0x20;
		}
		if (userInfo.isSmoker()) {
			bitMask |= 0x10;
		}
		if (userInfo.isEnableOffBodyEstimates()) {
			bitMask |= 0x08;
		}
		if (userInfo.isEnableEcgSensor()) {
			bitMask |= 0x04;
		}
		if (userInfo.isEnableAlwaysOn()) {
			bitMask |= 0x02;
		}

		// The flag byte is byte 7, between height at byte 6 and the birthday field at bytes 8 and
		// 9.
		BinaryUtils.writeBits(bitMask, bytes, offset + 56, 8);
		BinaryUtils.writeBits(userInfo.getBirthDay(), bytes, offset + 64, 16); // TODO what is base?
		// Thresholds are sent in tenths, and the int cast truncates the value. For example, 3.5
		// becomes 35 and 3.57 also becomes 35; either result must fit in 8 bits.
		BinaryUtils.writeBits((int) (userInfo.getModerateThreshold() * 10), bytes, offset + 80, 8);
		BinaryUtils.writeBits((int) (userInfo.getVigorousThreshold() * 10), bytes, offset + 88, 8);
		// Day wrap and sleep wrap end the packet at bit 128, which is 16 bytes from offset.
		BinaryUtils.writeBits(userInfo.getDayWrap(), bytes, offset + 96, 16);
		BinaryUtils.writeBits(userInfo.getSleepWrap(), bytes, offset + 112, 16);
	}

	private static void marshalUploadStatus(final UploadStatus uploadStatus, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) uploadStatus.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], uploadStatus.isHighBitSet());
		// The partition enum value fills byte 1. Two 24-bit counters follow at bytes 2 to 4 and 5
		// to 7.
		BinaryUtils.writeBits(uploadStatus.getPartition().getValue(), bytes, offset + 8, 8);
		BinaryUtils.writeBits(uploadStatus.getStartOffsetOfOldestUnackPacket(), bytes, offset + 16, 24);
		BinaryUtils.writeBits(uploadStatus.getRecordCountOfUnackPackets(), bytes, offset + 40, 24);
	}

	private static void marshalUserId(final UserIdentifier userId, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) userId.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], userId.isHighBitSet());
		// The ID string starts at byte 4, right after this 24-bit timestamp. Its bytes are copied
		// by byte index rather than through writeBits.
		BinaryUtils.writeBits(userId.getMinutesSinceEpoch(), bytes, offset + 8, 24);

		try {
			// A null ID leaves bytes 4 to 19 at zero.
			if (userId.getUserId() != null) {
				final byte[] b = userId.getUserId().getBytes("UTF-8");
				// The limit counts UTF-8 bytes, not characters. Eight two-byte characters encode
				// to 16 bytes and pass, while nine encode to 18 and are rejected.
				if (b.length > 16) {
					throw new PacketMarshalException(
							"User ID is too long at " + b.length +
							". Only 16 characters allowed.");
				} else {
					// Shorter IDs are not padded, so the bytes after the copied ID keep their zero
					// fill.
					for (int i = 0; i < b.length; i++) {
						bytes[i + offset + 4] = b[i];
					}
				}
			}
		} catch (final UnsupportedEncodingException ex) {
			// The checked encoding exception is wrapped, so callers only handle
			// PacketMarshalException.
			throw new PacketMarshalException(ex);
		}
	}

	private static void marshalDeviceAudio(final DeviceAudio deviceAudio, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) deviceAudio.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], deviceAudio.isHighBitSet());

		final Tone tone = deviceAudio.getTone();
		// A tone is required; the null check runs after the type byte is written but before any
		// field after it.
		if (tone == null) {
			throw new PacketMarshalException("Tone is required for device audio requests.");
		} else if (tone != Tone.USER) {
			// A built-in tone is sent as a data length of 1 in byte 1, followed by the tone value
			// in byte 2.
			BinaryUtils.writeBits(1, bytes, offset + 8, 8);
			BinaryUtils.writeBits(tone.getValue(), bytes, offset + 16, 8);
		} else {
			final DeviceAudio.Note[] notes = deviceAudio.getNotes();
			// Byte 1 holds the number of note bytes, two per note, so three notes give 6. The
			// notes then follow from byte 2.
			BinaryUtils.writeBits(notes.length * 2, bytes, offset + 8, 8);
			for (int i = 0; i < notes.length; i++) {
				System.out.println("Denom: " + Math.round(32768.0 / notes[i].getFrequency()));
				// The first byte of each note is the rounded quotient 32768 / frequency. For
				// example, 440 gives round(74.47) = 74. Frequencies below about 128.5 give more
				// than 255, which does not fit the 8-bit field.
				BinaryUtils.writeBits((int) Math.round(32768.0 / notes[i].getFrequency()),
									  bytes,
									  offset + 16 + (i * 16),
									  8);
				// The duration fills the second byte of the note's 16-bit pair, at bit 16 + i * 16
				// + 8.
				BinaryUtils.writeBits(notes[i].getDuration(), bytes, offset + 16 + (i * 16) + 8, 8);
			}
		}
	}

	private static void marshalDeviceTime(final DeviceTime deviceTime, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) deviceTime.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], deviceTime.isHighBitSet());
		// The fields run back to back: 24-bit minutes, 8-bit seconds, 16-bit timezone offset,
		// 24-bit next change, then 16-bit next offset. They end at bit 96.
		BinaryUtils.writeBits(deviceTime.getMinutesSinceEpoch(), bytes, offset + 8, 24);
		BinaryUtils.writeBits(deviceTime.getSecondsInMinute(), bytes, offset + 32, 8);
		BinaryUtils.writeBits(deviceTime.getTimezoneOffset(), bytes, offset + 40, 16);
		BinaryUtils.writeBits(deviceTime.getNextTimezoneChange(), bytes, offset + 56, 24);
		BinaryUtils.writeBits(deviceTime.getNextTimezoneOffset(), bytes, offset + 80, 16);
	}

	private static void marshalDeviceUpdates(final DeviceUpdates deviceUpdates, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) deviceUpdates.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], deviceUpdates.isHighBitSet());
		// Each switch takes a whole byte holding 0 or 1, in bytes 1 to 4. The event interval then
		// fills byte 5.
		BinaryUtils.writeBits(deviceUpdates.isUpdateMinuteEnabled() ? 1 : 0, bytes, offset + 8, 8);
		BinaryUtils.writeBits(deviceUpdates.isUpdateCumulativeEnabled() ? 1 : 0, bytes, offset + 16, 8);
		BinaryUtils.writeBits(deviceUpdates.isUpdateHighEnabled() ? 1 : 0, bytes, offset + 24, 8);
		BinaryUtils.writeBits(deviceUpdates.isUpdateYesterdayEnabled() ? 1 : 0, bytes, offset + 32, 8);
		BinaryUtils.writeBits(deviceUpdates.getUpdateEventInterval(), bytes, offset + 40, 8);
	}

	private static void marshalDeviceRecord(final DeviceRecord deviceRecord, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) deviceRecord.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], deviceRecord.isHighBitSet());

		// The partition overwrite flags use bits 1 to 5, and bit 0 is never set. For example, log
		// plus heartbeat overwrite gives 0x02 | 0x20 = 0x22.
		int bitMask = 0;
		if (deviceRecord.isLogPartitionOverwriteEnabled()) {
			bitMask |= 0x02;
		}
		if (deviceRecord.isSensorPartitionOverwriteEnabled()) {
			bitMask |= 0x04;
		}
		if (deviceRecord.isAggregatePartitionOverwriteEnabled()) {
			bitMask |= 0x08;
		}
		if (deviceRecord.isAlgorithmPartitionOverwriteEnabled()) {
			bitMask |= 0x10;
		}
		if (deviceRecord.isHeartBeatPartitionOverwriteEnabled()) {
			bitMask |= 0x20;
		}
		BinaryUtils.writeBits(bitMask, bytes, offset + 8, 8);

		// The remaining switches each take a full byte of 0 or 1, in bytes 2 to 12 in the order
		// written.
		BinaryUtils.writeBits(deviceRecord.isSensorsRawEnabled() ? 1 : 0, bytes, offset + 16, 8);
		BinaryUtils.writeBits(deviceRecord.isSensorsCalEnabled() ? 1 : 0, bytes, offset + 24, 8);
		BinaryUtils.writeBits(deviceRecord.isSensorsAccelEnabled() ? 1 : 0, bytes, offset + 32, 8);
		BinaryUtils.writeBits(deviceRecord.isSensorsECGRawEnabled() ? 1 : 0, bytes, offset + 40, 8);
		BinaryUtils.writeBits(deviceRecord.isSensorsECGCalEnabled() ? 1 : 0, bytes, offset + 48, 8);

		BinaryUtils.writeBits(deviceRecord.isAggregatesAllEnabled() ? 1 : 0, bytes, offset + 56, 8);
		BinaryUtils.writeBits(deviceRecord.isAlgorithmMinuteEnabled() ? 1 : 0, bytes, offset + 64, 8);
		BinaryUtils.writeBits(deviceRecord.isAlgorithmBestFitEnabled() ? 1 : 0, bytes, offset + 72, 8);

		BinaryUtils.writeBits(deviceRecord.isBeatTimingEnabled() ? 1 : 0, bytes, offset + 80, 8);
		BinaryUtils.writeBits(deviceRecord.isBeatAnalysisEnabled() ? 1 : 0, bytes, offset + 88, 8);

		BinaryUtils.writeBits(deviceRecord.isSensorsGSRTempEnabled() ? 1 : 0, bytes, offset + 96, 8);
	}

	private static void marshalUploadConfirm(final UploadConfirm uploadConfirm, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) uploadConfirm.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], uploadConfirm.isHighBitSet());
		// Same layout as the upload status and seek packets: partition in byte 1, then two 24-bit
		// values at bytes 2 to 4 and 5 to 7.
		BinaryUtils.writeBits(uploadConfirm.getPartition().getValue(), bytes, offset + 8, 8);
		BinaryUtils.writeBits(uploadConfirm.getEndIndex(), bytes, offset + 16, 24);
		BinaryUtils.writeBits(uploadConfirm.getEndTime(), bytes, offset + 40, 24);
	}

	private static void marshalFirmwareUpgrade(final FirmwareUpgrade packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		BinaryUtils.writeBits(packet.getFirmwareCommand().getValue(), bytes, offset + 8, 8);
		// The block offset is written low byte first, and only its low 16 bits are sent. For
		// example, 0x1234 puts 0x34 in byte 2 and 0x12 in byte 3. The shift binds tighter than the
		// mask, so the second line masks the shifted value.
		BinaryUtils.writeBits(packet.getBlockOffset() & 0xff, bytes, offset + 16, 8);
		BinaryUtils.writeBits(packet.getBlockOffset() >> 8 & 0xff, bytes, offset + 24, 8);
		// The payload is copied raw from byte 4. A payload longer than the bytes left in the array
		// makes System.arraycopy throw IndexOutOfBoundsException.
		if (packet.getPayload() != null) {
			System.arraycopy(packet.getPayload(), 0, bytes, offset + 4, packet.getPayload().length);
		}
	}

	private static void marshalUploadRequest(final UploadRequest packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		// The in-progress value and the partition take bytes 1 and 2. Three 24-bit record numbers
		// follow at bits 24, 48 and 72, ending at bit 96.
		BinaryUtils.writeBits(packet.getUploadInProgress(), bytes, offset + 8, 8);
		BinaryUtils.writeBits(packet.getPartition().getValue(), bytes, offset + 16, 8);
		BinaryUtils.writeBits(packet.getNumRecordsRequested(), bytes, offset + 24, 24);
		BinaryUtils.writeBits(packet.getStartRecordNumberRequested(), bytes, offset + 48, 24);
		BinaryUtils.writeBits(packet.getNextRecordToSend(), bytes, offset + 72, 24);
	}

	private static void marshalUserTargets(final UserTargets packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		System.out.println("Marshaling this packet: " + packet);
		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		// Several fields here are not byte-aligned. The 12-bit targets hold at most 4095 and the
		// 20-bit step target at most 1048575. The packet ends at bit 120, which is 15 bytes.
		BinaryUtils.writeBits(packet.getMinutesSinceEpoch(), bytes, offset + 8, 24);
		BinaryUtils.writeBits(packet.getActivityMinutesTarget(), bytes, offset + 32, 12);
		BinaryUtils.writeBits(packet.getVigorousActivityMinutesTarget(), bytes, offset + 44, 12);
		BinaryUtils.writeBits(packet.getCaloriesTarget(), bytes, offset + 56, 16);
		BinaryUtils.writeBits(packet.getMetMinutesTarget(), bytes, offset + 72, 16);
		BinaryUtils.writeBits(packet.getSleepMinutesTarget(), bytes, offset + 88, 12);
		BinaryUtils.writeBits(packet.getStepsTarget(), bytes, offset + 100, 20);
	}

	private static void marshalDeviceManage(final DeviceManage packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		BinaryUtils.writeBits(packet.getCommand().getValue(), bytes, offset + 8, 8);
		// A DeviceManage payload starts at byte 2, right after the command byte. Its length is not
		// checked against the buffer.
		if (packet.getPayload() != null) {
			System.arraycopy(packet.getPayload(), 0, bytes, offset + 2, packet.getPayload().length);
		}
	}

	private static void marshalSecurity(final SecurityPacket packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		BinaryUtils.writeBits(packet.getCommand().getValue(), bytes, offset + 8, 8);
		// The status fills byte 2, so a SecurityPacket payload starts at byte 3.
		BinaryUtils.writeBits(packet.getStatus(), bytes, offset + 16, 8);
		if (packet.getPayload() != null) {
			System.arraycopy(packet.getPayload(), 0, bytes, offset + 3, packet.getPayload().length);
		}
	}

	private static void marshalUploadSeek(final UploadSeek packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {

		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		// Start and end times are 24-bit fields at bytes 2 to 4 and 5 to 7, after the partition
		// byte.
		BinaryUtils.writeBits(packet.getPartition().getValue(), bytes, offset + 8, 8);
		BinaryUtils.writeBits(packet.getStartTime(), bytes, offset + 16, 24);
		BinaryUtils.writeBits(packet.getEndTime(), bytes, offset + 40, 24);
	}

	/**
	 * Marshals the following packet types: <br/>
	 * <ul>
	 * <li>DeviceStatus
	 * <li>DeviceInfo
	 * <li>DeviceCal
	 * </ul>
	 *
	 * @param packet
	 * 		the DeviceStatus, DeviceInfo, or DeviceCal
	 * @param bytes
	 * 		the array of values
	 * @param offset
	 * 		the offset into the array
	 */
	private static void marshalDefaultRequestPackets(final Packet packet, final byte[] bytes, final int offset) {
		// Only the type value is written. Unlike the other writers, setHighBit is not applied, and
		// every other byte of the slot stays zero.
		bytes[offset] = (byte) packet.getType().getValue();
	}

	private static void marshalRadioTimings(final RadioTiming packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {
		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		// The intervals are divided by 1.25 and truncated. For example, 30 gives 24 and 31 gives
		// 24.8, which truncates to 24. Each result goes into a 16-bit field.
		BinaryUtils.writeBits((int) (packet.getMinInterval() / 1.25), bytes, offset + 8, 16);
		BinaryUtils.writeBits((int) (packet.getMaxInterval() / 1.25), bytes, offset + 24, 16);
		BinaryUtils.writeBits(packet.getSlaveLatency(), bytes, offset + 40, 16);
		// Integer division drops the remainder, so 4005 and 4000 both give 400.
		BinaryUtils.writeBits(packet.getTimeout() / 10, bytes, offset + 56, 16);
	}

	private static void marshalEEBins(final EEBins packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {
		// The type byte is written in one step here, because the writer below begins at the
		// following bit.
		bytes[offset] = BinaryUtils.setHighBit((byte) packet.getType().getValue(),
											   packet.isHighBitSet());

		// BitFieldWriter places each field right after the previous one, so the order of the writes
		// below is the wire layout: 24-bit minutes, 8-bit offset, then eight 12-bit bins, 136 bits
		// in all, which fits in 20 bytes.
		final BitFieldWriter bitFieldWriter = new BitFieldWriter(bytes, offset);

		bitFieldWriter.write(packet.getMinutesSinceEpoch(), 24);
		bitFieldWriter.write(packet.getOffset(), 8);
		for (int i = 0; i < 8; ++i) {
			// Bins are scaled by 512 and truncated. For example, 0.25 becomes 128. The 12-bit
			// field caps the scaled value at 4095, so a bin must be below about 8.0 to fit.
			bitFieldWriter.write((int) (packet.getBin(i) * 512d), 12);
		}
	}

	private static void marshalDeviceFileConfig(final DeviceFileConfig packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {
		// Five 16-bit sector counts follow in bytes 1 and 2, 3 and 4, 5 and 6, 7 and 8, and 9 and
		// 10.
		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		BinaryUtils.writeBits(packet.getLogDataSectors(), bytes, offset + 8, 16);
		BinaryUtils.writeBits(packet.getSensorSectors(), bytes, offset + 24, 16);
		BinaryUtils.writeBits(packet.getAggregateSectors(), bytes, offset + 40, 16);
		BinaryUtils.writeBits(packet.getAlgorithmSectors(), bytes, offset + 56, 16);
		BinaryUtils.writeBits(packet.getHeartbeatSectors(), bytes, offset + 72, 16);
	}

	private static void marshalDeviceStream(final DeviceStream packet, final byte[] bytes, final int offset)
			throws PacketMarshalException {
		bytes[offset] = (byte) packet.getType().getValue();
		bytes[offset] = BinaryUtils.setHighBit(bytes[offset], packet.isHighBitSet());
		// Each stream switch takes a whole byte of 0 or 1, in bytes 1 to 9 in the order written.
		BinaryUtils.writeBits(packet.isStreamSensorsRawEnabled() ? 1 : 0, bytes, offset + 8, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsCalibratedEnabled() ? 1 : 0, bytes, offset + 16, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsAccelerometerEnabled() ? 1 : 0, bytes, offset + 24, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsECGRawEnabled() ? 1 : 0, bytes, offset + 32, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsECGCalibratedEnabled() ? 1 : 0, bytes, offset + 40, 8);
		BinaryUtils.writeBits(packet.isStreamBeatsEnabled() ? 1 : 0, bytes, offset + 48, 8);
		BinaryUtils.writeBits(packet.isStreamAlgorithmMinutesEnabled() ? 1 : 0, bytes, offset + 56, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsAccelerometerECGEnabled() ? 1 : 0, bytes, offset + 64, 8);
		BinaryUtils.writeBits(packet.isStreamSensorsGSRTemperatureEnabled() ? 1 : 0, bytes, offset + 72, 8);
	}


	// Writes consecutive bit fields, starting right after the type byte.
	static class BitFieldWriter {

		/**
		 * The writer writes straight into the caller's array rather than into its own buffer.
		 */
		private byte[] bytes;
		/**
		 * Starts at the first bit after the type byte.
		 */
		private int offset;

		/**
		 * The cursor converts the byte offset to bits and skips the type byte. A byteOffset of 0
		 * starts at bit 8, and a byteOffset of 2 starts at bit 24.
		 */
		public BitFieldWriter(final byte[] bytes, final int byteOffset) {
			this.bytes = bytes;
			this.offset = byteOffset * 8 + 8;
		}

		/**
		 * Each call writes at the current cursor and then advances it by numBits. After a 24-bit
		 * and an 8-bit write from bit 8, the cursor sits at bit 40, so the call order alone fixes
		 * each field's position.
		 */
		public void write(final int value, final int numBits) throws PacketMarshalException {

			BinaryUtils.writeBits(value, bytes, offset, numBits);
			offset += numBits;
		}
	}
}
