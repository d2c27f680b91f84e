/*
 * Maps the coverage answer into a data object holding a list of latitude and longitude points for
 * the heat map.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of order/coverage: the points of the order heat map.
 */
public class HeatmapBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CoverageBean> coverage;

        public List<CoverageBean> getCoverage() {
            return coverage;
        }

        public static class CoverageBean {
            private double lat;
            /**
             * The key here is lng, not lon as in other classes, and it has to match the answer or
             * the value stays 0.
             */
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
