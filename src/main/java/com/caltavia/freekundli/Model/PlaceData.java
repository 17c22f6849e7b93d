package com.caltavia.freekundli.Model;

/**
 * A place found by the place search: its name ("city, country"), latitude, longitude and
 * timezone, all kept as Strings.
 */
public class PlaceData {
    private String placeName, latitude, longitude, timezone;

    public PlaceData() {
    }

    /**
     * All four arguments are Strings, so keep call sites in this order: name, latitude, longitude,
     * timezone.
     */
    public PlaceData(String placeName, String latitude, String longitude, String timezone) {
        this.placeName = placeName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * ArrayAdapter rows and AutoCompleteTextView (which writes the picked item's toString() into
     * the field) show the place name.
     */
    @Override
    public String toString() {
        return placeName;
    }
}
