/*
 * Holds a firmware version as three ints (major, minor, build) and converts it to and from its
 * dotted text form and a three-byte form. Equality and hashing use all three numbers, so instances
 * with the same triple match as map keys, provided the setters are not called while an instance is
 * stored in a hash-based collection.
 */
package com.fennotor.btle.toolkit.firmware;

import java.nio.ByteBuffer;
import java.util.StringTokenizer;

public class FirmwareVersion {
  private int firmwareVersionMajor;
  private int firmwareVersionMinor;
  private int firmwareBuild;

  public FirmwareVersion(int firmwareVersionMajor, int firmwareVersionMinor, int firmwareBuild) {
    this.firmwareVersionMajor = firmwareVersionMajor;
    this.firmwareVersionMinor = firmwareVersionMinor;
    this.firmwareBuild = firmwareBuild;
  }

  public int getFirmwareVersionMajor() {
    return firmwareVersionMajor;
  }

  public void setFirmwareVersionMajor(int firmwareVersionMajor) {
    this.firmwareVersionMajor = firmwareVersionMajor;
  }

  public int getFirmwareVersionMinor() {
    return firmwareVersionMinor;
  }

  public void setFirmwareVersionMinor(int firmwareVersionMinor) {
    this.firmwareVersionMinor = firmwareVersionMinor;
  }

  public int getFirmwareBuild() {
    return firmwareBuild;
  }

  public void setFirmwareBuild(int firmwareBuild) {
    this.firmwareBuild = firmwareBuild;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    FirmwareVersion that = (FirmwareVersion) o;

    if (firmwareBuild != that.firmwareBuild) {
      return false;
    }
    if (firmwareVersionMajor != that.firmwareVersionMajor) {
      return false;
    }
    if (firmwareVersionMinor != that.firmwareVersionMinor) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // For 1.2.3 the hash starts at 1, becomes 31*1+2 = 33, then 31*33+3 = 1026.
    int result = firmwareVersionMajor;
    result = 31 * result + firmwareVersionMinor;
    result = 31 * result + firmwareBuild;
    return result;
  }

  @Override
  public String toString() {
    // Zero-pads each part to two digits, so 1.2.3 prints as "01.02.03"; parts above 99 print in
    // full, so 1.2.100 prints as "01.02.100".
    return String.format("%02d.%02d.%02d", firmwareVersionMajor, firmwareVersionMinor, firmwareBuild);
  }

  public byte[] toBytes() {
    ByteBuffer byteBuffer = ByteBuffer.allocate(3);
    // Each cast keeps only the low 8 bits, so a part above 255 wraps; 300 is written as 44.
    byteBuffer.put((byte) firmwareVersionMajor).put((byte) firmwareVersionMinor).put((byte) firmwareBuild);
    return byteBuffer.array();
  }

  public static FirmwareVersion parseInboundFirmwareVersion(final String inboundFirmwareVersion) {
    // "1.2.3" yields 1, 2, 3; tokens past the third are ignored, fewer than three throw
    // NoSuchElementException, and a non-numeric token throws NumberFormatException.
    StringTokenizer tokenizer = new StringTokenizer(inboundFirmwareVersion, ".");
    return new FirmwareVersion(Integer.valueOf(tokenizer.nextToken()),
        Integer.valueOf(tokenizer.nextToken()), Integer.valueOf(tokenizer.nextToken()));
  }

}
