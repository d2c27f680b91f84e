/*
 * Gson fills the three share texts under data. Any of them is null when its key is absent, and
 * getData is null when the answer has no data object.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of config/recommend/share: what the share link shows.
 */
public class RecommendBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String share_url;
        private String share_title;
        private String share_content;

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }
    }
}
