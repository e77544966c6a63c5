package com.fennotor.btle.toolkit.android;

/**
 * Example Collector Data:
 * "gdf": {
 "agg_start": "1406934147",
 "alg_start": "1406934147",
 "alg_duration": "20",
 "agg_duration": "60",
 "alg_end": "1406934167",
 "agg_end": "1406934207"
 }
 */
class CollectorData {

    /**
     * Written as a nested JSON object by the serializer, and left out when null.
     */
    public GdfMetadata gdf;

}
