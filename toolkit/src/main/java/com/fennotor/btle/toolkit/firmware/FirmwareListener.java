/*
 * Callback contract for firmware work: progress comes as a percentage, then loading and installing
 * each finish with the version concerned and one enum outcome, with separate status sets for load
 * and install.
 */
package com.fennotor.btle.toolkit.firmware;

public interface FirmwareListener {

  enum FirmwareLoadStatus{
    SUCCESS,
    NO_ARMBAND_CONNECTED,
    FORCED_CANCEL,
    INIT_REQUEST_FAILED
  }

  enum FirmwareInstallStatus{
    SUCCESS,
    FAIL,
    FIRMWARE_NOT_LOADED,
    CONNECTION_LOST
  }

  void onProgressUpdate(int percentComplete);

  void onLoadComplete(FirmwareVersion firmwareVersion, FirmwareLoadStatus firmwareLoadStatus);

  void onInstallComplete(FirmwareVersion firmwareVersion, FirmwareInstallStatus firmwareInstallStatus);

}
