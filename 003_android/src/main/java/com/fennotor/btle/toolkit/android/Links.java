package com.fennotor.btle.toolkit.android;

/**
 * A non-null instance makes the reflection serializer throw.
 */
class Links {

    public String self;

}
