/*
 * View callback that receives a payment result as a single success flag.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface PayView {
        /**
         * 获取支付结果集
         */
        void getRusult(boolean isSuccess);

}
