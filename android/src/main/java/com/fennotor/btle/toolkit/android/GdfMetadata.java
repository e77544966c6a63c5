/*
 * Public long fields for the aggregate and algorithm start, duration and end values.
 */
package com.fennotor.btle.toolkit.android;

/**
 * GDF metadata
 */
class GdfMetadata {

    public long agg_end;

    public long agg_start;

    public long agg_duration;

    public long alg_start;

    public long alg_duration;

    public long alg_end;

}
