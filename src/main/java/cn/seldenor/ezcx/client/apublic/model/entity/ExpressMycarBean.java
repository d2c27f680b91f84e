/*
 * Maps the car list answer: a data object holding one entry per car, with its state, service type,
 * type, model, colour and plate.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of car/myCarList: the driver's cars.
 */
public class ExpressMycarBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CarsBean> cars;

        public List<CarsBean> getCars() {
            return cars;
        }

        public static class CarsBean {
            /**
             * The state, service_type and type fields are int codes; an absent key reads as 0, the
             * same as a sent 0, so presence cannot be checked here.
             */
            private int state;
            private int service_type;
            private int type;
            private String car_version;
            /**
             * The colour comes as text, and nothing here checks its form.
             */
            private String car_color;
            private String license_plate;

            public int getState() {
                return state;
            }

            public int getService_type() {
                return service_type;
            }

            public int getType() {
                return type;
            }

            public String getCar_version() {
                return car_version;
            }

            public String getCar_color() {
                return car_color;
            }

            public String getLicense_plate() {
                return license_plate;
            }
        }
    }
}
