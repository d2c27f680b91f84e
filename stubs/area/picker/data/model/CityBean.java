// Stand-in for the area picker's data model (area.picker.data.model): plain beans.
package area.picker.data.model;

import java.util.ArrayList;
import java.util.List;

/** A city: id, name and its districts. */
public class CityBean {
    private String areaId;
    private String areaName;
    private List<DistrictBean> children = new ArrayList<>();

    public CityBean() {
    }

    public CityBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DistrictBean> getChildren() {
        return children;
    }

    public void setChildren(List<DistrictBean> children) {
        this.children = children;
    }
}
