/*
 * Checked service exception raised when the armband's device time cannot be set; its message shows
 * the requested time and the armband's time, each formatted through DeviceTimeUtil.getDateTime.
 */
package com.fennotor.btle.toolkit.exceptions;

import com.fennotor.btle.packet.DeviceTime;
import com.fennotor.btle.toolkit.DeviceTimeUtil;

public class UnrecoverableDeviceTimeException extends GeckoServiceException {
  public UnrecoverableDeviceTimeException(DeviceTime requestedDeviceTime, DeviceTime armbandDeviceTime) {
    super("Unable to setup device time on Armband. Tried to set Device Time:" + DeviceTimeUtil.getDateTime(requestedDeviceTime) + " Armband Time:" + DeviceTimeUtil.getDateTime(armbandDeviceTime));
  }
}
