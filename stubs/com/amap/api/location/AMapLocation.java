// Stand-in for the AMap SDK (com.amap.api.location): one location fix with its address parts; Parcelable, as it
// travels in broadcast extras.
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AMap's AMapLocation extends android.location.Location, but this stub only implements Parcelable,
 * so the inherited Location methods, such as getTime or distanceTo, are absent here.
 */
public class AMapLocation implements Parcelable {
    double latitude;
    double longitude;
    float bearing;
    float speed;
    int locationType = 1; // a satellite (GPS) fix
    int errorCode;
    String errorInfo = "success";
    String provider;
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";
    String adCode = "";
    String cityCode = "";

    public AMapLocation(String provider) {
        this.provider = provider;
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

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(provider);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(bearing);
        out.writeFloat(speed);
        out.writeInt(locationType);
        out.writeInt(errorCode);
        out.writeString(errorInfo);
        out.writeString(province);
        out.writeString(city);
        out.writeString(district);
        out.writeString(address);
        out.writeString(poiName);
        out.writeString(adCode);
        out.writeString(cityCode);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation l = new AMapLocation(in.readString());
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.bearing = in.readFloat();
            l.speed = in.readFloat();
            l.locationType = in.readInt();
            l.errorCode = in.readInt();
            l.errorInfo = in.readString();
            l.province = in.readString();
            l.city = in.readString();
            l.district = in.readString();
            l.address = in.readString();
            l.poiName = in.readString();
            l.adCode = in.readString();
            l.cityCode = in.readString();
            return l;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
