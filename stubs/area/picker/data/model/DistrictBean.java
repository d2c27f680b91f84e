// Stand-in for the area picker's data model (area.picker.data.model): plain beans.
package area.picker.data.model;

/** A district: id and name. */
public class DistrictBean {
    private String areaId;
    private String areaName;

    public DistrictBean() {
    }

    public DistrictBean(String areaId, String areaName) {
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
}
