/*
 * Gson fills data.ad_data with one AdDataBean per advertisement, each holding a title and an image
 * string. Only AdDataBean is Serializable, so the list of ads can be stored, but DataBean and the
 * whole answer cannot.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of content/get_extension: the advertisements.
 */
public class TopromoteBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer has no ad_data key.
         */
        private List<AdDataBean> ad_data;

        public List<AdDataBean> getAd_data() {
            return ad_data;
        }

        /**
         * Kept (as a list) in the preferences object store, hence Serializable.
         */
        public static class AdDataBean implements Serializable {
            private String title;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
