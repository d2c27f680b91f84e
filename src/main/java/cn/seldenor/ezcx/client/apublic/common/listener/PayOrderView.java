/*
 * View callbacks for a payment success and for receiving a pay-order string.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface PayOrderView {
        /**
         * 获取支付成功
         */
        void paySuccess();

        void getPayOrder(String payOrder);

}
