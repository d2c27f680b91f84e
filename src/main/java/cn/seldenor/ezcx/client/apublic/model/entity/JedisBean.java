/*
 * Holds one track point: city code, latitude, longitude, address, distance and duration texts, and
 * a timestamp. Only latitude and longitude have getters; the other fields are write-only here and
 * reach readers through the JSON written from the field names.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * One track point, written to Redis as JSON (the field names are its keys) and read back from there.
 */
public class JedisBean {
    private String cityCode;
    private double lat;
    private double lon;
    private String address;
    private String tvDistance;
    private String tvDuration;
    /**
     * Text, not a number, so its format is whatever the setter was given; nothing here checks it.
     */
    private String timestamp;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTvDistance(String tvDistance) {
        this.tvDistance = tvDistance;
    }

    public void setTvDuration(String tvDuration) {
        this.tvDuration = tvDuration;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
