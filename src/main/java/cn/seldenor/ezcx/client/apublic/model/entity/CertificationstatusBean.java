package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;

/**
 * Answer of the express and tailored-taxi certification status requests.
 */
public class CertificationstatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CertifyOneBean certify_one;
        private CertifyTwoBean certify_two;

        public CertifyOneBean getCertify_one() {
            return certify_one;
        }

        public CertifyTwoBean getCertify_two() {
            return certify_two;
        }

        /**
         * Kept in the preferences object store, hence Serializable.
         */
        public static class CertifyOneBean implements Serializable {
            private int state;
            private int certify_id;

            public int getState() {
                return state;
            }

            public int getCertify_id() {
                return certify_id;
            }
        }

        /**
         * Kept in the preferences object store, hence Serializable.
         */
        public static class CertifyTwoBean implements Serializable {
            private int state;

            public int getState() {
                return state;
            }
        }
    }
}
