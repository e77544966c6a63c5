/*
 * Has no fields, so the reflection serializer writes an empty object.
 */
package com.fennotor.btle.toolkit.android;

class Info {
}
