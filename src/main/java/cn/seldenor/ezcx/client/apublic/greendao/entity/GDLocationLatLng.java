/*
 * A greenDAO entity that stores one location fix of a trip per table row. Rows are grouped by
 * uniqueKey, so the fixes of one order are the rows that share it. Position, heading, speed and
 * fix time are stored as numbers, while distance and duration are stored as the strings already
 * shown to the user. DaoMaster creates and drops its table through GDLocationLatLngDao.
 */
package cn.seldenor.ezcx.client.apublic.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One recorded position of a trip, kept while the trip is measured.
 */
@Entity
public class GDLocationLatLng {
    /**
     * A null id on insert lets the database assign the next key.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * The order (trip) the position belongs to.
     */
    private String uniqueKey;

    private double latitude;

    private double longitude;

    private String cityCode;

    private String address;

    /**
     * Trip distance so far, as shown.
     */
    private String distance;

    /**
     * Trip duration so far, as shown.
     */
    private String duration;

    /**
     * Bearing and speed are kept as the fix reported them; this class does not state their units.
     */
    private float bearing;

    private float speed;

    /**
     * Time of the fix in epoch milliseconds.
     */
    private long locationTime;

    /**
     * Sets every column, which is the form greenDAO's DAO uses when it builds an entity from a row
     * it has read.
     */
    public GDLocationLatLng(Long id, String uniqueKey, double latitude, double longitude, String cityCode, String address, String distance, String duration, float bearing, float speed, long locationTime) {
        this.id = id;
        this.uniqueKey = uniqueKey;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.address = address;
        this.distance = distance;
        this.duration = duration;
        this.bearing = bearing;
        this.speed = speed;
        this.locationTime = locationTime;
    }

    /**
     * Used to build a new fix that is then filled in with setters before it is inserted.
     */
    public GDLocationLatLng() {
    }

    public Long getId() {
        return id;
    }

    /**
     * greenDAO calls this after an insert to store the key it was given.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }
}
