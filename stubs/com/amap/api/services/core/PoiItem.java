// Stand-in for the AMap SDK (com.amap.api.services.core): a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;
    private final String cityName;
    private final String cityCode;
    private final String adCode;
    private final String adName;

    /**
     * The AMap PoiItem constructor takes an id, point, title and snippet, whereas this stub takes
     * the title, point and the city and area fields.
     */
    public PoiItem(String title, LatLonPoint latLonPoint, String cityName, String cityCode, String adCode, String adName) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }
}
