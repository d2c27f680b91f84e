package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of interCityBus/drawIn: the stations of an intercity bus line.
 */
public class StationBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * check marks the station chosen on the screen.
     */
    public static class DataBean {
        private String stationName;
        private int state;
        private boolean check;

        public String getStationName() {
            return stationName;
        }

        public int getState() {
            return state;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
