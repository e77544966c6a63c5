/*
 * Checked base exception for the toolkit's service errors, carrying a message and an optional
 * cause.
 */
package com.fennotor.btle.toolkit.exceptions;

public class GeckoServiceException extends Exception {

  public GeckoServiceException(String msg) {
    super(msg);
  }

  public GeckoServiceException(String msg, Throwable throwable) {
    super(msg, throwable);
  }

}
