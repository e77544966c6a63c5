/*
 * Handedness values, including UNKNOWN; no numeric codes are attached to them here.
 */
package com.fennotor.btle.packet;

public enum Handedness {
    LEFT,
    RIGHT,
    UNKNOWN
    ;
}
