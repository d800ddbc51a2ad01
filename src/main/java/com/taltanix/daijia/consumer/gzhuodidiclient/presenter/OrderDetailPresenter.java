/*
 * Sends the order-detail requests for the three services through Api.get: cancel, urge (cuiyicui)
 * and driver position. Each public method only builds a URL and hands it to cancel, urge or
 * driverPlace. Each of these handles success in its own way. Failures go to the shared Callback,
 * which hides the loading dialog and shows the message.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.Api;
import com.taltanix.daijia.consumer.gzhuodidiclient.params.ApiResult;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.OrderDetailViewInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述： 订单详情的业务：取消订单、催一催、司机位置
 */
public class OrderDetailPresenter {

    private static final String URL = "http://api.example/api/";

    private final Context context;
    private final OrderDetailViewInterface view;

    public OrderDetailPresenter(Context context, OrderDetailViewInterface view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 取消专车订单
     */
    public void cancelZhuancheOrder(long orderId, String passengerName, String cause) {
        // Only the free-text arguments are URL-encoded, because the numeric orderId needs none.
        cancel(URL + "zhuanche/cancel?orderId=" + orderId + "&passengerName=" + encode(passengerName) + "&cause=" + encode(cause));
    }

    /**
     * 取消代驾订单
     */
    public void canceDaijialOrder(long orderId, String cause) {
        cancel(URL + "daijia/cancel?orderId=" + orderId + "&cause=" + encode(cause));
    }

    /**
     * 取消货运订单
     */
    public void canceFreightOrder(long orderId, String cause) {
        cancel(URL + "freight/cancel?orderId=" + orderId + "&cause=" + encode(cause));
    }

    /**
     * 专车催一催
     */
    public void cuiyicui(long orderId) {
        urge(URL + "zhuanche/cuiyicui?orderId=" + orderId);
    }

    public void cuiyicuiDaijia(long orderId) {
        urge(URL + "daijia/cuiyicui?orderId=" + orderId);
    }

    public void cuiyicuiFreight(long orderId) {
        urge(URL + "freight/cuiyicui?orderId=" + orderId);
    }

    /**
     * 代驾和专车司机的位置
     */
    public void getDriverPlace(long employId) {
        driverPlace(URL + "daijia/getDriverPlace?employId=" + employId);
    }

    public void getFreightDriverPlace(long employId) {
        driverPlace(URL + "freight/getDriverPlace?employId=" + employId);
    }

    /**
     * Only cancel shows a loading dialog. On success it hides the dialog, shows the server message
     * and closes the screen through viewFinish. On failure the dialog is hidden but the screen
     * stays open.
     */
    private void cancel(String url) {
        view.showLoading(context);
        Api.getInstance().get(url, new Callback() {
            @Override
            public void doSuccess(ApiResult result) {
                view.hideLoading(context);
                view.showMessage(context, result.message);
                view.viewFinish();
            }
        });
    }

    /**
     * Shows no dialog. Success shows the server's message, and failure shows the error text.
     */
    private void urge(String url) {
        Api.getInstance().get(url, new Callback() {
            @Override
            public void doSuccess(ApiResult result) {
                view.showMessage(context, result.message);
            }
        });
    }

    private void driverPlace(String url) {
        Api.getInstance().get(url, new Callback() {
            @Override
            public void doSuccess(ApiResult result) {
                // data must be a JSON object with lat, lng and place. If a key is missing, get
                // returns null and the getAs call after it throws.
                JsonObject place = result.data.getAsJsonObject();
                view.showDriver(place.get("lat").getAsDouble(), place.get("lng").getAsDouble(), place.get("place").getAsString());
            }
        });
    }

    /**
     * 拒绝和连接错误都隐藏加载框并提示
     */
    private abstract class Callback implements Api.ApiCallback {
        @Override
        public void doError(String msg) {
            // Also runs for urge and driverPlace, which never showed a dialog, so hideLoading must
            // tolerate being called with no dialog shown.
            view.hideLoading(context);
            view.showMessage(context, msg);
        }

        @Override
        public void connErr() {
            // Connection errors reuse doError with the localized conn_error text.
            doError(context.getString(R.string.conn_error));
        }
    }

    /**
     * Package-private so MessageNotifiPresenter can reuse it. null is sent as an empty value, and
     * form encoding turns a b into a+b. UTF-8 is always supported, so the catch only wraps the
     * checked exception.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
