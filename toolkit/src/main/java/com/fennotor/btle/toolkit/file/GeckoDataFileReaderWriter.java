/*
 * Contract for turning a GeckoDataFile into a stream or file and for reading one back from a
 * stream, a file or a string, with packet decoding failures reported separately from I/O failures.
 */
package com.fennotor.btle.toolkit.file;

import com.fennotor.btle.toolkit.PacketUnmarshalException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface GeckoDataFileReaderWriter {

  void write(GeckoDataFile geckoDataFile, OutputStream out) throws IOException;

  void write(GeckoDataFile geckoDataFile, File file) throws IOException;

  GeckoDataFile read(InputStream in) throws IOException, PacketUnmarshalException;

  GeckoDataFile read(File file) throws IOException, PacketUnmarshalException;

  GeckoDataFile read(String jsonStringGeckoDataFile) throws IOException, PacketUnmarshalException;

}
