/*
 * Gender values; no numeric codes are attached to them here, only declaration order.
 */
package com.fennotor.btle.packet;

public enum Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
