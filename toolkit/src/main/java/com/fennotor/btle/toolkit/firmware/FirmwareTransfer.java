package com.fennotor.btle.toolkit.firmware;

/**
 * Interface to query transfer status
 */
public interface FirmwareTransfer {
  boolean isTransferring();
  /**
   * Stops the running transfer, if there is one.
   */
  void cancelTransfer();
}
