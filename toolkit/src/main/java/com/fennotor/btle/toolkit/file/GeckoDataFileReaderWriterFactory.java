/*
 * Builds the reader/writer by loading a fixed implementation class by name through reflection, so
 * no compile-time reference to it is needed; that class is chosen only when the os.name system
 * property matches a listed desktop system.
 */
package com.fennotor.btle.toolkit.file;

public final class GeckoDataFileReaderWriterFactory {

  private GeckoDataFileReaderWriterFactory(){
  // not instantiable
  }

  public static GeckoDataFileReaderWriter createReaderWriter() throws Exception {
    try{
    String os = System.getProperty("os.name");

    Class<?> clazz = null;

    // Accepts os.name values containing "win", "Win", "Mac" or "Linux"; any other name leaves
    // clazz null and reaches the unsupported-platform exception.
    if (os != null && os.contains("win") || os.contains("Win") || os.contains("Mac") || os.contains("Linux")) {
      clazz = Class.forName("com.fennotor.btle.toolkit.file.jackson.GeckoDataFileReaderWriterImpl");
    }

    if (clazz == null) {
      throw new Exception("Platform " + os + " unsupported");
    } else {
      return (GeckoDataFileReaderWriter) clazz.newInstance();
    }
    }
    catch(Exception e){
      // Every failure, whether the unsupported-platform one or a reflection error, is rethrown
      // under one message with the original kept as the cause.
      throw new Exception("Unable to create a reader/writer object", e);
    }
  }
}
