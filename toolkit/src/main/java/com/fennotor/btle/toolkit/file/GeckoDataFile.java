/*
 * Mutable holder for what one data file carries: protocol and client metadata, single device and
 * user packets, and several partitions of packet data. Each field has a plain setter and getter
 * pair with no checks, copies or derived values, so unset object fields stay null and the two
 * protocol ints stay 0. The reader/writer interface returns this type on read and takes it on
 * write. Partition data is held in two independent forms, Packet arrays and lists of raw byte
 * arrays, and nothing here converts one form into the other or keeps them in step.
 */
package com.fennotor.btle.toolkit.file;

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

import java.util.Date;
import java.util.List;

public class GeckoDataFile {

  /**
   * Protocol version as two plain ints; both default to 0, so an unset version cannot be told
   * apart from an explicit 0.
   */
  private int protocolMajor;
  private int protocolMinor;
  private String clientVersion;
  private String clientName;
  /**
   * The Date is stored and returned by reference, so a caller that mutates it afterwards changes
   * this file's value too.
   */
  private Date clientTime;
  /**
   * Single packets; each stays null until its setter is called.
   */
  private DeviceInfo deviceInfo;
  private UserInfo userInfo;
  private DeviceTime deviceTime;
  private DeviceStatus deviceStatus;
  private DeviceFileConfig deviceFileConfig;
  private UserIdentifier userIdentifier;
  private UserTargets userTargets;
  private DeviceManage deviceManage;
  private DeviceRecord deviceRecord;
  private DeviceCalibration deviceCalibration;
  /**
   * Partition data as Packet arrays; getters hand back the stored array itself, so writing into a
   * returned array alters this object.
   */
  private Packet[] algorithmPartitionPackets;
  private Packet[] aggregatePartitonPackets;
  private Packet[] sensorPartitionPackets;
  private Packet[] heartBeatPartitionPackets;
  /**
   * Partition data as lists of raw per-packet byte arrays, independent of the Packet arrays above;
   * setting one form leaves the other as it was.
   */
  private List<byte[]> aggregatePartionPacketsAsBytes;
  private List<byte[]> derivedPartitionPacketsAsBytes;
  private List<byte[]> sensorPartitionPacketsAsBytes;
  private List<byte[]> heartPartitionPacketsAsBytes;

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public DeviceTime getDeviceTime() {
    return deviceTime;
  }

  public void setDeviceTime(DeviceTime deviceTime) {
    this.deviceTime = deviceTime;
  }

  public DeviceStatus getDeviceStatus() {
    return deviceStatus;
  }

  public void setDeviceStatus(DeviceStatus deviceStatus) {
    this.deviceStatus = deviceStatus;
  }

  public DeviceFileConfig getDeviceFileConfig() {
    return deviceFileConfig;
  }

  public void setDeviceFileConfig(DeviceFileConfig deviceFileConfig) {
    this.deviceFileConfig = deviceFileConfig;
  }

  public UserIdentifier getUserIdentifier() {
    return userIdentifier;
  }

  public void setUserIdentifier(UserIdentifier userIdentifier) {
    this.userIdentifier = userIdentifier;
  }

  public UserTargets getUserTargets() {
    return userTargets;
  }

  public void setUserTargets(UserTargets userTargets) {
    this.userTargets = userTargets;
  }

  public DeviceManage getDeviceManage() {
    return deviceManage;
  }

  public void setDeviceManage(DeviceManage deviceManage) {
    this.deviceManage = deviceManage;
  }

  /**
   * Returns the caller's array without copying; passing null to the setter simply clears this
   * partition.
   */
  public Packet[] getAlgorithmPartitionPackets() {
    return algorithmPartitionPackets;
  }

  public void setAlgorithmPartitionPackets(Packet[] algorithmPartitionPackets) {
    this.algorithmPartitionPackets = algorithmPartitionPackets;
  }

  /**
   * Returns the list stored by setAggregatePartionPacketsAsBytes, not anything built from the
   * aggregate Packet array.
   */
  public List<byte[]> getAggregatePartitionPacketsAsBytes() {
    return aggregatePartionPacketsAsBytes;
  }

  public Packet[] getAggregatePartitonPackets() {
    return aggregatePartitonPackets;
  }

  public void setAggregatePartionPacketsAsBytes(List<byte[]> aggregatePartionPackets) {
    this.aggregatePartionPacketsAsBytes = aggregatePartionPackets;
  }

  /**
   * Only this setter writes aggregatePartitonPackets, which getAggregatePartitonPackets reads
   * back.
   */
  public void setAggregatePartitionPackets(Packet[] aggregatePartitonPackets) {
    this.aggregatePartitonPackets = aggregatePartitonPackets;
  }

  public Packet[] getSensorPartitionPackets() {
    return sensorPartitionPackets;
  }

  public void setSensorPartitionPackets(Packet[] sensorPartitionPackets) {
    this.sensorPartitionPackets = sensorPartitionPackets;
  }

  public Packet[] getHeartBeatPartitionPackets() {
    return heartBeatPartitionPackets;
  }

  public void setHeartBeatPartitionPackets(Packet[] heartBeatPartitionPackets) {
    this.heartBeatPartitionPackets = heartBeatPartitionPackets;
  }

  public DeviceRecord getDeviceRecord() {
    return deviceRecord;
  }

  public void setDeviceRecord(DeviceRecord deviceRecord) {
    this.deviceRecord = deviceRecord;
  }

  public DeviceCalibration getDeviceCalibration() {
    return deviceCalibration;
  }

  public void setDeviceCalibration(DeviceCalibration deviceCalibration) {
    this.deviceCalibration = deviceCalibration;
  }

  public int getProtocolMajor() {
    return protocolMajor;
  }

  public void setProtocolMajor(int protocolMajor) {
    this.protocolMajor = protocolMajor;
  }

  public int getProtocolMinor() {
    return protocolMinor;
  }

  public void setProtocolMinor(int protocolMinor) {
    this.protocolMinor = protocolMinor;
  }

  public String getClientVersion() {
    return clientVersion;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  public Date getClientTime() {
    return clientTime;
  }

  public void setClientTime(Date clientTime) {
    this.clientTime = clientTime;
  }

  /**
   * Stored and returned as given; no Packet array here is filled from this list.
   */
  public List<byte[]> getDerivedPartitionPacketsAsBytes() {
    return derivedPartitionPacketsAsBytes;
  }

  public void setDerivedPartitionPacketsAsBytes(List<byte[]> derivedPartitionPacketsAsBytes) {
    this.derivedPartitionPacketsAsBytes = derivedPartitionPacketsAsBytes;
  }

  public List<byte[]> getSensorPartitionPacketsAsBytes() {
    return sensorPartitionPacketsAsBytes;
  }

  public void setSensorPartitionPacketsAsBytes(List<byte[]> sensorPartitionPacketsAsBytes) {
    this.sensorPartitionPacketsAsBytes = sensorPartitionPacketsAsBytes;
  }

  public List<byte[]> getHeartPartitionPacketsAsBytes() {
    return heartPartitionPacketsAsBytes;
  }

  public void setHeartPartitionPacketsAsBytes(List<byte[]> heartPartitionPacketsAsBytes) {
    this.heartPartitionPacketsAsBytes = heartPartitionPacketsAsBytes;
  }
}
