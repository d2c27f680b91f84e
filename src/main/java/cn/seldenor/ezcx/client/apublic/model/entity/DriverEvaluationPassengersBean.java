/*
 * Maps the passenger evaluation answer: an average rank, an order count, and two daily series of
 * date and value pairs, one for ranks and one for orders. The two series have the same shape but
 * live in separate classes.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of driverAssess/examinePassengeEvaluateV2: average rank, order count and the daily series.
 */
public class DriverEvaluationPassengersBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A boxed Double, so a missing or null avg_rank stays null and unboxing it throws; the int
         * order_num beside it falls back to 0 instead.
         */
        private Double avg_rank;
        private int order_num;
        /**
         * Each list keeps the order of its JSON array; nothing here sorts it by date or checks
         * that the two series line up.
         */
        private List<EverydayRankBean> everyday_rank;
        private List<EverydayOrderBean> everyday_order;

        public Double getAvg_rank() {
            return avg_rank;
        }

        public int getOrder_num() {
            return order_num;
        }

        public List<EverydayRankBean> getEveryday_rank() {
            return everyday_rank;
        }

        public List<EverydayOrderBean> getEveryday_order() {
            return everyday_order;
        }

        public static class EverydayRankBean {
            private String date;
            /**
             * Being a float, a large or very precise value loses digits when it is parsed.
             */
            private float value;

            public String getDate() {
                return date;
            }

            public float getValue() {
                return value;
            }
        }

        public static class EverydayOrderBean {
            private String date;
            private float value;

            public String getDate() {
                return date;
            }

            public float getValue() {
                return value;
            }
        }
    }
}
