package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of express/carpoolingSwitch: whether the trip now takes more passengers.
 */
public class StopOrContinueJoinBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int carpooling_switch;

        public int getCarpooling_switch() {
            return carpooling_switch;
        }
    }
}
