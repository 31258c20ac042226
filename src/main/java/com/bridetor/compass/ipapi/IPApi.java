/*
 * Retrofit call to the IP location service's json path, parsed into IpLocation.
 */
package com.bridetor.compass.ipapi;

import lib.admanager.compass.location.IpLocation;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IPApi {
    @GET("json")
    Call<IpLocation> ip();
}
