// Stand-in for the AMap SDK (com.amap.api.services.district): knows one district, the device's (the amap.location.*
// settings, see AMapLocationClient); a keyword equal to its name, city, adcode or citycode finds it (code 1000),
// any other finds nothing (code 1800). The answer comes on the main looper.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final String key = query == null ? null : query.getKeywords();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AMapLocation here = AMapLocationClient.configuredLocation();
                String name = here.getDistrict().isEmpty() ? here.getCity() : here.getDistrict();
                ArrayList<DistrictItem> found = new ArrayList<>();
                if (key != null && !key.isEmpty() && (key.equals(name) || key.equals(here.getCity())
                        || key.equals(here.getAdCode()) || key.equals(here.getCityCode()))) {
                    found.add(new DistrictItem(here.getAdCode()));
                }
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(found,
                            new AMapException(found.isEmpty() ? 1800 : AMapException.CODE_AMAP_SUCCESS)));
                }
            }
        });
    }
}
