/*
 * Unchecked exception thrown when a CRC check or insertion cannot be completed.
 */
package com.fennotor.btle.toolkit;

public class CRCException extends RuntimeException {
    public CRCException(String message) {
        super(message);
    }

    public CRCException(String message, Throwable e) {
        super(message, e);
    }
}
