// Stand-in for the AMap SDK (com.amap.api.services.poisearch): a keyword search with no place data behind it; it
// answers (code 1000, on the main looper) with one place named by the keyword, in the query's city, at the device
// position (AMapLocationClient.configuredLocation, from the amap.location settings); an empty keyword finds nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /** The one answer always lies in the query's city. */
        public void setCityLimit(boolean cityLimit) {
        }

        /** The one answer fits any page size. */
        public void setPageSize(int pageSize) {
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                AMapLocation here = AMapLocationClient.configuredLocation();
                String keyword = query.getQueryString();
                if (keyword != null && !keyword.isEmpty() && query.getPageNum() <= 1 && here.getErrorCode() == 0) {
                    String city = query.getCity() == null || query.getCity().isEmpty() ? here.getCity() : query.getCity();
                    pois.add(new PoiItem(keyword, new LatLonPoint(here.getLatitude(), here.getLongitude()),
                            city, here.getCityCode(), here.getAdCode(), here.getDistrict()));
                }
                if (listener != null) listener.onPoiSearched(new PoiResult(query, pois), 1000);
            }
        });
    }
}
