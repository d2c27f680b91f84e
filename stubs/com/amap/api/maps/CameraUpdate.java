// Stand-in for the AMap SDK (com.amap.api.maps): a change of the camera (new target, zoom, bearing, or a whole position).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final Float tilt;
    private final Float bearing;

    CameraUpdate(LatLng target, Float zoom, Float tilt, Float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    CameraPosition applyTo(CameraPosition p) {
        return new CameraPosition(target != null ? target : p.target,
                zoom != null ? zoom : p.zoom,
                tilt != null ? tilt : p.tilt,
                bearing != null ? bearing : p.bearing);
    }
}
