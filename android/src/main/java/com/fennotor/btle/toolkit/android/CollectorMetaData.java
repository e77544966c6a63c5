package com.fennotor.btle.toolkit.android;

/***
 * For Right now the bulk of this class is going to be directly translated from the JSON Field names,
 * if you have preexisting JSON there is a plethora of java libraries that will directly map our JSON
 * structure.
 *
 * JSON Field Descriptions:
 *---
     bid
        Brand/client ID

     cat
        category
        e.g. hg for holter

     data
        the data key
            for each key, the value is metadata computed from the raw data

     device
        the device key
            for each key, the value is iData Line metadata

     duration
        how many seconds it took to record

     experiment
        name of the experiment

     info
        additional key/values

     links
        webservice ID

     start
        the start timestamp, in ms

     tz
        timezone map

     uid
        user ID

     user
        user key
            for each key, the value is metadata computed from the raw data
 */
public class CollectorMetaData {

    //------  Match the JSON Fields Here  -----//

    /**
     * Brand/client ID
     */
    public String bid;

    /**
     * category e.g. hg for holter
     */
    public String cat = "default";

    /**
     * Null unless set, and null fields are left out of the JSON entirely.
     */
    public CollectorData data;

    public DeviceMetadata device;

    /**
     * How many seconds it took to record
     */
    public int duration;

    /**
     * Written as "default" unless replaced. Only setting it to null drops the key.
     */
    public String experiment = "default";

    public Info info;

    /**
     * Written as a nested JSON object by the serializer, and left out when null.
     */
    public Links links;

    /**
     * The start timestamp in ms
     */
    public long start;

    /**
     * timezone map
     */
    public String tz;

    /**
     * User ID
     */
    public int uid;

    /**
     * Webservice ID
     */
    public String _id;

    /**
     * Primitive fields below are always written, even when zero.
     */
    public UserMetadata user;

}
