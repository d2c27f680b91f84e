/*
 * Shows a heat map of coverage points on an AMap map, plus a marker at the device's current
 * position. onCreate sets up the MapView and hides the logo and zoom controls. It also starts
 * location updates through LocationHelper with HeatmapLocationListener and asks the presenter for
 * heat map data. showHeatmap adds each returned point to heatPoints and adds a tile overlay built
 * from that list. Each successful location fix creates or moves the marker and recentres the
 * camera. onDestroy stops location before destroying the map view, and onSaveInstanceState
 * forwards the bundle to the map view.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.os.Bundle;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.HeatmapBean;
import cn.seldenor.ezcx.client.apublic.utils.LocationHelper;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.HeatmapPresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class HeatmapAty extends BaseActivity<HeatmapAty, HeatmapPresenter> {
    MapView mapView;
    private AMap aMap;
    /**
     * Hold the last successful fix; both stay 0 until the first one arrives.
     */
    private double latitude = 0;
    private double longitude = 0;
    private LocationHelper locationHelper;
    private Marker locationMarker;


    /**
     * This list is never cleared, so each showHeatmap call builds its overlay from every point
     * received so far and adds it on top of any earlier overlay.
     */
    List<LatLng> heatPoints = new ArrayList<LatLng>();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_heatmap;
    }

    @Override
    protected HeatmapPresenter createPresenter() {
        return new HeatmapPresenter();
    }

    public void showHeatmap(List<HeatmapBean.DataBean.CoverageBean> data) {
        for (int i = 0; i < data.size(); i++) {
            // These locals shadow the latitude and longitude fields, which are left unchanged
            // here.
            double latitude = data.get(i).getLat();
            double longitude = data.get(i).getLng();
            LatLng latlng = new LatLng(latitude, longitude);
            heatPoints.add(latlng);
        }
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        //设置热力图绘制的数据
        builder.data(heatPoints);
        //构造热力图对象
        HeatmapTileProvider heatmapTileProvider = builder.build();
        //调用 TileOverlayOptions接口，添加热力图
        TileOverlayOptions overlayOptions = new TileOverlayOptions();
        overlayOptions.tileProvider(heatmapTileProvider);
        //添加进地图
        aMap.addTileOverlay(overlayOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView)findViewById(R.id.map_view);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState);
        // The map is fetched only once, after mapView.onCreate has run.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //move the logo out of sight
        aMap.getUiSettings().setLogoBottomMargin(-50);
        //hide zoom controller
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //get location
        locationHelper = new LocationHelper(getApplicationContext());
        locationHelper.setLocationListener(new HeatmapLocationListener());
        locationHelper.setLocationOption(0, true, false);
        locationHelper.startLocation();
        //get heatmap data
        presenter.getHeatmapData();
    }


    @Override
    public void onDestroy() {
        // Location updates are stopped before the map view is destroyed.
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.destroyLocation();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * As a non-static inner class it can write the activity's latitude and longitude fields and
     * call moveMarkerTo.
     */
    public class HeatmapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null && getApplicationContext() != null) {
                // Only error code 0 counts as a valid fix; any other code is logged and the marker
                // stays where it was.
                if (loc.getErrorCode() == 0) {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    moveMarkerTo(latitude, longitude);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                }
            }

        }
    }

    private void moveMarkerTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // The marker is created on the first fix and only repositioned after that.
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_location_icon))
                    .title("");
            //定位蓝点图标
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(latLng);
        }
        //移动地图
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        // The zoom is three levels below the map's maximum, so a maximum of 20 gives zoom 17.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3));
    }
}
