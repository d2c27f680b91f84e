// Stand-in for the AMap SDK (com.amap.api.services.district): a district with its codes.
package com.amap.api.services.district;

public class DistrictItem {
    private final String adcode;

    public DistrictItem(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
