/*
 * Gson fills the following under data: the newest version, its description, the is_required and
 * download_type codes, and the url. Absent strings stay null and absent ints stay 0.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of version/checkUpdate: the newest version and where to get it.
 */
public class UpdateInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * version is a String, so when compared as text "1.10" sorts before "1.9".
         */
        private String version;
        private String description;
        private int is_required;
        private int download_type;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public int getIs_required() {
            return is_required;
        }

        public int getDownload_type() {
            return download_type;
        }

        public String getUrl() {
            return url;
        }
    }
}
