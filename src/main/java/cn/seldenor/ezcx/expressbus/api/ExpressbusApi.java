package cn.seldenor.ezcx.expressbus.api;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GatheringBean;
import cn.seldenor.ezcx.client.apublic.model.entity.GrabOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.model.entity.payExpressValetOrderBean;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.bean.PeiceDetailedBean;

import d.a0;

import h.q.l;

/**
 * Every call takes its whole request as a single body argument, built from a parameter map in
 * ExpressbusService.
 */
public interface ExpressbusApi {

    @l("express/cancelorder")
    i.b_2<QuxiaoBean> cancelOrder(
            @h.q.a_2 a0 requestBody
    );

    @l("express/cancelOrderNoContact")
    i.b_2<QuxiaoBean> cancelOrderNoContact(
            @h.q.a_2 a0 requestBody
    );

    /**
     * Shares its path with payValetOrder below. The two differ only in the bean the response is
     * parsed into.
     */
    @l("express/valetOrder/payExpressValetOrder")
    i.b_2<WXPayBean> payExpressValetOrder(
            @h.q.a_2 a0 requestBody
    );

    @l("express/priceDetail")
    i.b_2<PeiceDetailedBean> getPriceDetail(
            @h.q.a_2 a0 requestBody
    );

    @l("express/nearbyorder")
    i.b_2<ExpressbusListBean> getNearbyOrders(
            @h.q.a_2 a0 requestBody
    );

    /**
     * This is the only path here outside the express prefix.
     */
    @l("comments/ordercomments")
    i.b_2<BaseBean> submitComment(
            @h.q.a_2 a0 requestBody
    );

    @l("express/competitionorder")
    i.b_2<GrabOrderBean> grabOrder(
            @h.q.a_2 a0 requestBody
    );

    @l("express/gathering")
    i.b_2<GatheringBean> submitGathering(
            @h.q.a_2 a0 requestBody
    );

    @l("express/valetOrder/payExpressValetOrder")
    i.b_2<payExpressValetOrderBean> payValetOrder(
            @h.q.a_2 a0 requestBody
    );

    @l("express/valetOrder/placeOrder")
    i.b_2<ValetOrderBean> placeOrder(
            @h.q.a_2 a0 requestBody
    );
}
