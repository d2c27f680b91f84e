// Stand-in for the area picker's data model (area.picker.data.model): plain beans.
package area.picker.data.model;

import java.util.ArrayList;
import java.util.List;

/** A province: id, name and its cities. */
public class ProvinceBean {
    private String areaId;
    private String areaName;
    private List<CityBean> children = new ArrayList<>();

    public ProvinceBean() {
    }

    public ProvinceBean(String areaId, String areaName) {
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

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }
}
