/*
 * Registers the device with vivo push after the game reports a finished login, then uploads the
 * registration id. onCreate initializes the push client and subscribes a one-shot listener for
 * GGameActivity_EVENT; an event whose name is loginfinish turns push on, and state 0 leads to
 * fetching the reg id and handing it to uploadRegID. uploadRegID posts the id on the thread pool
 * and caches it in shared preferences once the server answers status 1, so the same id is not sent
 * twice. The login and real-name hooks report no channel login and a failed result.
 */
package com.obtalor.PaymentSdkV2.model;

import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.support.utils.HttpClientSupport;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PlatformVIVOPUSH extends PlatformAdapter {


    /**
     * Released at the end of onCreate even if setup threw; showChannelLogin waits on it, but the
     * action it passes does nothing.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);
    private static String UPLOAD_URL = "http://api.gamevendor.example/gameapi/collectInfo";

    @Override
    public void onCreate(final PaymentCallback callback) {
        try {
            GLog.i("vivo push  =onCreate");
            PushConfig config = new PushConfig.Builder()
                    .agreePrivacyStatement(true) // 在用户阅读并同意了隐私政策后，设置为true
                    .build();
            PushClient.getInstance(getActivity()).initialize(config);
            // Events whose name parameter is not loginfinish return early and leave the listener
            // registered. The first loginfinish event removes it after starting turnOnPush, so
            // push is enabled and the id requested at most once per registration.
            GEvents event = new GEvents() {

                @Override
                public void onEvent(String eventName, JSONObject params) {
                    if ("GGameActivity_EVENT".equals(eventName)) {
                        String name = params.optString("name");
                        if (!"loginfinish".equals(name)) return;
                        GLog.i("initvivoPush  ");
                        PushClient.getInstance(getActivity()).turnOnPush(new IPushActionListener() {

                            @Override
                            public void onStateChanged(int state) {
                                GLog.i("state  =" + state);
                                // Only state 0 leads to the reg id query; any other state is just
                                // logged, and a failed query is ignored in onFail.
                                if (state == 0) {
                                    PushClient.getInstance(getActivity()).getRegId(new IPushQueryActionListener() {

                                        @Override
                                        public void onSuccess(final String regid) {
                                            GLog.i("vivoPushId  =" + regid);
                                            uploadRegID(regid);
                                        }

                                        @Override
                                        public void onFail(Integer errorCode) {

                                        }
                                    });
                                }
                            }
                        });

                        GEventsDispatcher.removeEvents("GGameActivity_EVENT", this);
                    }
                }
            };

            GEventsDispatcher.registerEvents("GGameActivity_EVENT", event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        mLatch.countDown();
    }

    @Override
    public String getPlatName() {
        return "vivopush";
    }

    @Override
    public boolean hasChannelLogin() {
        return false;
    }

    @Override
    public void showChannelLogin(GAction<ChannelLoginResult> callback) {
        waitForLatch(mLatch, new GAction<Boolean>() {
            @Override
            public void onResult(Boolean data) {

            }
        });
    }

    @Override
    public String getChannelUserName() {
        return "vivopush";
    }


    @Override
    public String getOrderUrl(PayParam param) {
        return "http://pay.gamevendor.example/single_m7723/ordernew";
    }

    @Override
    protected void pay(PayParam param, OrderItem orderItem, final PaymentCallback callback) {
        try {
            String chargeName = param.chargeName;
            String price = "" + param.price;
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onCallback(101, "支付失败", ex.getMessage());
        }

    }

    @Override
    public boolean hasChannelCertification() {
        return true;
    }

    @Override
    public boolean hasChannelPreventAddition() {
        return true;
    }

    @Override
    public boolean canShowChannelRealName() {
        return false;
    }

    @Override
    public void showChannelRealName(String username, GAction<ChannelRealNameResult> callback) {

    }
    @Override
    public void getRealNameResult(String username, GAction<ChannelRealNameResult> callback) {

            // Always answers at once with isSuccess false and no other fields set, whatever the
            // username.
            ChannelRealNameResult cr = new ChannelRealNameResult();
            cr.isSuccess = false;
            callback.onResult(cr);

    }


    /**
     * 上传用户的注册id到服务
     **/
    public void uploadRegID(final String regID) {
        // Empty ids and ids equal to the cached one are skipped. The cache defaults to "0" when
        // nothing is stored, so the first non-empty id other than "0" is always uploaded.
        if (TextUtils.isEmpty(regID))
            return;
        if (regID.equals(SharePreSaver.get(SDKConfig.getActivity(), "registerId", "0")))
            return;
        try {
            // The post runs on the thread pool, off the caller's thread. The id is cached only
            // when the reply parses as JSON with status 1, so a null reply, a body that is not
            // JSON, or any other status leaves it uncached and it is sent again next time.
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("registerId", regID);
                        json.put("plat", "vivopush");
                        String msg = HttpClientSupport.post2(UPLOAD_URL, json);
                        GLog.i("backinfo =" + msg);
                        if (msg != null) {
                            JSONObject backjson = new JSONObject(msg);
                            int status = backjson.optInt("status", 0);
                            if (status == 1) {
                                //成功
                                //上传成功，缓存旧的，下次就不报了
                                SharePreSaver.set(SDKConfig.getActivity(), "registerId", regID);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
