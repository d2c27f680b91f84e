/*
 * Maps a brand or model list answer: a data object holding vehicle entries, each with an id, a
 * name, an image address and a selection flag.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of the vehicle brand and model lists.
 */
public class CartypeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VehiclesBean> vehicles;

        public List<VehiclesBean> getVehicles() {
            return vehicles;
        }

        /**
         * select marks the entry chosen on the screen.
         */
        public static class VehiclesBean {
            private int id;
            private String name;
            private String img;
            /**
             * No method here sets it, so it stays false unless the answer carries a select key;
             * being primitive, a missing key reads as false rather than null.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public boolean isSelect() {
                return select;
            }
        }
    }
}
