/*
 * Retrofit interface for the firmware endpoint: a GET request carrying currentVersion and
 * boardSeries query parameters, with the response converted into a FirmwareResponse.
 */
package com.fennotor.btle.toolkit;

import com.fennotor.btle.toolkit.firmware.FirmwareResponse;

import retrofit.http.GET;
import retrofit.http.Query;

public interface GeckoService {

    @GET("/upload_v1/json/firmware")
    FirmwareResponse downloadFirmwareUpgrade(@Query("currentVersion") String currentVersion,
                                             @Query("boardSeries") int boardSeries);
}
