package com.fennotor.btle.toolkit.android;

/**
 * Written by the reflection serializer as a nested object holding its self link.
 */
class Links {

    public String self;

}
