package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of car/vehiclecolor: the vehicle colours.
 */
public class ColorBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * value is a colour such as "#1a2b3c"; colorClick marks the entry chosen on the screen.
     */
    public static class DataBean {
        private String name;
        private String value;
        private boolean colorClick;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isColorClick() {
            return colorClick;
        }
    }
}
