/*
 * Gson maps the service's lat, lon and city keys onto these fields.
 */
package lib.admanager.compass.location;

import com.google.gson.annotations.SerializedName;

/**
 * The location service's answer for the phone's IP.
 */
public class IpLocation {
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lon")
    public double longitude;
    @SerializedName("city")
    public String locationName;
}
