/*
 * Plain bean for the result of a firmware check: an image and its MD5 as strings, the latest and
 * the caller's version strings, and an upgrade flag.
 */
package com.fennotor.btle.toolkit.firmware;

public class FirmwareResponse {

  /**
   * Nothing here computes upgradeAvailable from the two versions or checks md5 against the image;
   * each value is whatever was set, with strings defaulting to null and the flag to false.
   */
  private String md5;
  private String firmwareImage;
  private String latestVersion;
  private String yourVersion;
  private boolean upgradeAvailable;

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public String getFirmwareImage() {
    return firmwareImage;
  }

  public void setFirmwareImage(String firmwareImage) {
    this.firmwareImage = firmwareImage;
  }

  public String getLatestVersion() {
    return latestVersion;
  }

  public void setLatestVersion(String latestVersion) {
    this.latestVersion = latestVersion;
  }

  public String getYourVersion() {
    return yourVersion;
  }

  public void setYourVersion(String yourVersion) {
    this.yourVersion = yourVersion;
  }

  public boolean isUpgradeAvailable() {
    return upgradeAvailable;
  }

  public void setUpgradeAvailable(boolean upgradeAvailable) {
    this.upgradeAvailable = upgradeAvailable;
  }
}
