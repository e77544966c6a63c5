package com.fennotor.btle.toolkit.firmware;

import com.fennotor.btle.toolkit.SystemTime;

/**
 * This class contains the details of the firmware transfer process.
 */
public class TransferDetail {

  private final SystemTime systemTime;
  private final int transferSize; // number of bytes of firmware update
  private final float initialTransferSize; // how much firmware had already been transferred to armband

  private int progress; //percentage complete
  private long startTime;

  public TransferDetail(final int size, final int initialProgress) {
    this(size, initialProgress, new SystemTime());
  }

  public TransferDetail(final int size, final int initialProgress, final SystemTime systemTime) {
    transferSize = size;
    // Reads time from the argument because the systemTime field is assigned last.
    startTime = systemTime.getCurrentTime();
    setProgress(initialProgress);
    // Must follow setProgress, since it is computed from progress.
    initialTransferSize = getBytesTransferred();
    this.systemTime = systemTime;
  }

  public int getTransferSize() {
    return transferSize;
  }

  public void setProgress(final int progress) {
    this.progress = progress;
  }

  public int getProgress() {
    return progress;
  }

  /**
   * A share of transferSize, e.g. size 2000 at progress 25 gives 500.0.
   */
  public float getBytesTransferred() {
    return transferSize * ((float) progress / 100);
  }

  public float getTransferSpeed() {
    // Bytes per second since construction, excluding bytes sent before it. With no elapsed time,
    // the float division yields Infinity or NaN.
    return 1000.0f * (getBytesTransferred() - initialTransferSize) / (systemTime.getCurrentTime() - startTime);
  }

}
