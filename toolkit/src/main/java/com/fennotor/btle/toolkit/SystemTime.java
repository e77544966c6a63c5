/*
 * Returns wall-clock time in milliseconds since the Unix epoch, through an instance method.
 */
package com.fennotor.btle.toolkit;

public class SystemTime {

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
