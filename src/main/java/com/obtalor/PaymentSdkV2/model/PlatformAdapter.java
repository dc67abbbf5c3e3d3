/*
 * Base class for payment-channel adapters. init stores the activity process-wide and hands over to
 * the subclass's onCreate. The public pay runs a two-step purchase: on a pooled thread it posts
 * getOrderParams to getOrderUrl and reads orderId from the JSON reply. Back on the UI thread it
 * calls the subclass's abstract pay with that order, then forwards the outcome both to onPayResult
 * and to the caller. getActivity reads what init stored, so init must run before pay or
 * waitForLatch.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.support.utils.HttpClientSupport;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public abstract class PlatformAdapter {

    public void onAppCreate(Application app) {
    }

    /**
     * The activity is stored before onCreate so subclasses can already use getActivity during
     * their setup.
     */
    public void init(Activity activity, PaymentCallback callback) {
        SDKConfig.setActivity(activity);
        onCreate(callback);
    }

    protected abstract void onCreate(PaymentCallback callback);

    public Activity getActivity() {
        return SDKConfig.getActivity();
    }

    /**
     * Blocks a pooled thread, not the caller, until the latch reaches zero, then calls action with
     * true on the UI thread; if the wait is interrupted the action never runs.
     */
    protected void waitForLatch(final CountDownLatch latch, final GAction<Boolean> action) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        action.onResult(true);
                    }
                });
            }
        });
    }

    public void pay(final PayParam param, final PaymentCallback callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final OrderItem orderItem = new OrderItem();
                try {
                    String msg = HttpClientSupport.post2(getOrderUrl(param), getOrderParams(param));
                    // A failed request or a reply without orderId leaves orderId null or empty
                    // (optString gives "" for a missing key), which the UI-thread check below
                    // turns into code 101 without billing.
                    orderItem.orderId = new JSONObject(msg).optString("orderId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(orderItem.orderId)) {
                            callback.onCallback(101, "支付失败", null);
                            return;
                        }
                        pay(param, orderItem, new PaymentCallback() {
                            @Override
                            public void onCallback(int code, String msg, Object data) {
                                PayResult result = new PayResult();
                                result.extra = data;
                                // Only code 100 counts as success for onPayResult; the caller
                                // still gets the raw code, message and data unchanged.
                                onPayResult(code == 100, result);
                                callback.onCallback(code, msg, data);
                            }
                        });
                    }
                });
            }
        });
    }

    protected abstract void pay(PayParam param, OrderItem orderItem, PaymentCallback callback);

    public void onPayResult(boolean success, PayResult result) {
    }

    public abstract String getOrderUrl(PayParam param);

    public JSONObject getOrderParams(PayParam param) {
        return new JSONObject();
    }

    /**
     * By default, exit answers 100 at once with an empty message and empty data.
     */
    public void exitGame(PaymentCallback callback) {
        callback.onCallback(100, "", "");
    }

    public abstract String getPlatName();

    public abstract boolean hasChannelLogin();

    public abstract void showChannelLogin(GAction<ChannelLoginResult> callback);

    public abstract String getChannelUserName();

    /**
     * Reports no login unless a subclass overrides it.
     */
    public boolean isChannelLoginSuccess() {
        return false;
    }

    public abstract boolean hasChannelCertification();

    public abstract boolean hasChannelPreventAddition();

    public abstract boolean canShowChannelRealName();

    public abstract void showChannelRealName(String username, GAction<ChannelRealNameResult> callback);

    public abstract void getRealNameResult(String username, GAction<ChannelRealNameResult> callback);
}
