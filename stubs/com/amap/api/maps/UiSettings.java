// Stand-in for the AMap SDK (com.amap.api.maps): the map's control and gesture switches; the plain map view has no
// logo, controls or gestures to switch, so the settings change nothing.
package com.amap.api.maps;

public final class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
