/*
 * Pluggable Base64 conversion between byte arrays and strings.
 */
package com.fennotor.btle.toolkit.file;

public interface Base64Delegate {

  String convertToBase64(byte[] bytes);

  byte[] convertFromBase64(String value);

}
