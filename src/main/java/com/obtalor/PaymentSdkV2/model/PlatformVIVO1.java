/*
 * Connects the vivo union SDK to the PlatformAdapter contract. onCreate reads the app id and key
 * from a bundled JSON resource, registers handlers for missed orders and account events, reports
 * success and then releases mLatch. showChannelLogin waits on that latch, stores the caller in
 * mLogincallback and starts the vivo login; the account callback registered in onCreate later
 * delivers the result there and records the open id. pay signs the order fields with the app key
 * and calls payV2, mapping vivo result codes to 100, 101 or 102, and onPayResult reports finished
 * transactions back to vivo. exitGame tries an exit ad first and falls back to the vivo exit
 * dialog.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Application;
import android.text.TextUtils;

import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.inf.GAction;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdHelper;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloatExtraAdListener;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PlatformVIVO1 extends PlatformAdapter {

    /**
     * Both fields are static and are filled only by onCreate, and pay and getOrderParams read
     * them, so they stay null if onCreate has not run or its config read threw before reaching
     * them.
     */
    private static String vivoAppId;
    private static String vivoAppKey;
    /**
     * Counted down once at the end of onCreate, whether or not the setup in the try block threw;
     * showChannelLogin hands it to waitForLatch before calling doLogin.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);
    /**
     * Both open id fields receive the same value on login. mOpenId is sent as the ext uid in pay,
     * while mopenid backs getChannelUserName and isChannelLoginSuccess; mopenid starts as null,
     * which TextUtils.isEmpty treats as not logged in.
     */
    private String mOpenId = "";
    private String mopenid;

    @Override
    public void onAppCreate(Application app) {
        super.onAppCreate(app);
        GLog.e("vivo initInApplication");

    }

    @Override
    protected void onCreate(final PaymentCallback callback) {
        GLog.e("vivo初始化onCreeate");
        try {
            // Any exception while loading or reading this config is caught below, which leaves the
            // key fields unset and skips every later step in the try block; the success callback
            // after the catch still runs.
            FAJson jsonResource = new FAJson(getActivity(), "payment_res/joy_payment_vivo1.txt");
            JSONObject vivoConfig = jsonResource.optJSONObject("vivo1Config");
            vivoAppId = vivoConfig.optString("appId");
            vivoAppKey = vivoConfig.optString("appKey");
            VivoUnionSDK.onPrivacyAgreed(getActivity());
            // Dynamic shortcuts are switched on only when the game's configured app id equals 307;
            // every other game skips this call.
            if (307 == (GameBaseConfig.getInstance().getAppId())) {
                VivoUnionSDK.setDynamicShortcuts(getActivity(), true, new DynamicShortcutsCallback() {
                    @Override
                    public void onDynamicShortcutsStatus(int i) {
                        GLog.e("vivo快捷方式" + i);
                    }
                });
            }

            GLog.e("vivo初始化王城");
            // A null order list is logged and ignored, and an empty list sends nothing; otherwise
            // the cp order numbers and vivo transaction numbers are gathered and passed, together
            // with the original infos, to vivoorderUtils.sendPayResult.
            VivoUnionSDK.registerMissOrderEventHandler(getActivity(), new MissOrderEventHandler() {
                @Override
                public void process(List orderResultInfos) {
                    GLog.i("进入vivo补单=111");
                    if (orderResultInfos == null) {
                        GLog.i("vivo返回漏单为null");
                        return;
                    }
                    GLog.i("进入vivo补单=" + orderResultInfos.toString());
                    List<OrderResultInfo> infoList = orderResultInfos;
                    List<String> ltorderlist = new ArrayList<String>();
                    List<String> vivoorderlist = new ArrayList<String>();
                    // The two lists stay parallel: infos [A, B] give ltorderlist [A's cp number,
                    // B's cp number] and vivoorderlist [A's trans no, B's trans no], so index i in
                    // both refers to the same order.
                    for (int i = 0; i < infoList.size(); i++) {
                        ltorderlist.add(infoList.get(i).getCpOrderNumber());
                        vivoorderlist.add(infoList.get(i).getTransNo());
                    }

                    if (infoList.size() > 0)
                        vivoorderUtils.sendPayResult(getActivity(), ltorderlist, vivoorderlist, infoList);

                }
            });
            // This is the last step in the try block, so it is skipped whenever any earlier step
            // throws.
            VOaidUtils.init(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even when the setup above failed, so the caller gets code 100 at this point in
        // every case.
        callback.onCallback(100, "初始化成功", null);
        mLatch.countDown();
        // One result object is shared by all three account callbacks and changed in place; logout
        // and cancel reset only isSuccess, so username and msg from an earlier login remain in it.
        final ChannelLoginResult cr = new ChannelLoginResult();

        VivoUnionSDK.registerAccountCallback(getActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogout(int code) {
                GLog.i("onVivoAccountLogout=" + code);
                cr.isSuccess = false;
                // mLogincallback is set only by doLogin, so account events that arrive before any
                // login request are logged and dropped.
                if (mLogincallback != null)
                    mLogincallback.onResult(cr);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                GLog.i("onVivoAccountLoginCancel");
                cr.isSuccess = false;
                if (mLogincallback != null)
                    mLogincallback.onResult(cr);
            }

            @Override
            public void onVivoAccountLogin(String account, String openid, String authtoken) {
                GLog.i("onVivoAccountLogin =" + account + "," + openid);
                mopenid = openid;
                // The open id is stored in both fields before the result is filled in, so
                // isChannelLoginSuccess already returns true by the time the login callback runs.
                VivoUnionSDK.queryMissOrderResult(openid);
                mOpenId = openid;
                cr.isSuccess = true;
                cr.username = mOpenId;
                // msg holds the three login values as one JSON string, for example
                // {"openid":"o1","account":"a1","authtoken":"t1"}; if building it throws, msg
                // keeps whatever value it had before.
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("openid", openid);
                    obj.put("account", account);
                    obj.put("authtoken", authtoken);
                    cr.msg = obj.toString();
                } catch (Exception exception) {
                }

                if (mLogincallback != null)
                    mLogincallback.onResult(cr);
            }

        });
    }

    /**
     * Runs the vivo real-name query on the UI thread with a fresh result object per call. A
     * verified user yields isSuccess true plus the age, an unverified one yields isSuccess false,
     * and a failed query also sets msg; each reply leads to one callback.onResult.
     */
    private void CertificationVIVO(final GAction<ChannelRealNameResult> callback) {
        GLog.i("CertificationVIVO QQQQ");
        final ChannelRealNameResult cr = new ChannelRealNameResult();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GLog.i("CertificationVIVO QQQQ 1111");
                VivoUnionSDK.getRealNameInfo(getActivity(), new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        GLog.i("isrealname=" + isRealName + ",age=" + age);
                        if (isRealName) {
                            try {
                                cr.isSuccess = true;
                                cr.age = age;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            cr.isSuccess = false;
                        }

                        callback.onResult(cr);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        GLog.i("onGetRealNameInfoFailed");
                        cr.isSuccess = false;
                        cr.msg = "onGetRealNameInfoFailed";
                        callback.onResult(cr);
                    }

                });

            }
        });
    }


    @Override
    public String getChannelUserName() {
        return mopenid;
    }

    @Override
    public boolean isChannelLoginSuccess() {
        return !TextUtils.isEmpty(mopenid);
    }

    @Override
    public String getOrderUrl(PayParam param) {
        return "http://pay.gamevendor.example/single_vivo2/ordernew";
    }

    /**
     * The amount goes in as the raw price, while pay converts it to whole cents; vivocode is
     * always the fixed string "1".
     */
    @Override
    public JSONObject getOrderParams(PayParam param) {
        JSONObject data = new JSONObject();
        try {
            data.put("vivoAppId", vivoAppId);
            data.put("vivocode", "1");
            data.put("orderAmount", param.price);
            data.put("orderTitle", param.chargeName);
            data.put("orderDesc", param.chargeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * After the base handling, only a successful result whose extra is an OrderResultInfo goes
     * further: its single transaction number is reported to vivo as complete. Failures and results
     * with any other extra stop after super.
     */
    @Override
    public void onPayResult(boolean success, PayResult result) {
        super.onPayResult(success, result);
        if (!success)
            return;
        if (result.extra == null)
            return;
        if (!(result.extra instanceof OrderResultInfo))
            return;
        OrderResultInfo vivoResult = (OrderResultInfo) result.extra;
        GLog.i("vivo pay22222");
        List<String> list = new ArrayList<String>();
        list.add(vivoResult.getTransNo());
        VivoUnionSDK.reportOrderComplete(list, false);
    }


    @Override
    protected void pay(final PayParam param, OrderItem orderItem, final PaymentCallback callback) {
        GLog.i("payvivo  QQQQ 1111");
        // The price is converted to whole cents with rounding, which also absorbs floating-point
        // error: a price of 6.48 gives 648.0000000000001 before rounding and 648 after.
        int price1 = (int) Math.round(param.price * 100);

        // Keep these values identical to the builder fields below, because the signature passed to
        // the builder is computed from this map and the app key; the ext uid is set on the builder
        // only and is not part of the signed map.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", vivoAppId);
        params.put("cpOrderNumber", orderItem.orderId);
        params.put("extInfo", "vivo2");
        params.put("notifyUrl", "https://pay.gamevendor.example/single_vivo/notify");
        params.put("orderAmount", "" + price1);
        params.put("productDesc", param.chargeName);
        params.put("productName", param.chargeName);

        String vivoSignature = VivoSignUtils.getVivoSign(params, vivoAppKey);

        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(vivoAppId)
                .setCpOrderNo(orderItem.orderId)
                .setExtInfo("vivo2")
                .setNotifyUrl("https://pay.gamevendor.example/single_vivo/notify")
                .setOrderAmount("" + price1)
                .setProductDesc(param.chargeName)
                .setProductName(param.chargeName)
                .setVivoSignature(vivoSignature)
                .setExtUid(mOpenId)
                .build();
        // Maps vivo codes to the game's codes: 0 becomes 100, -1 becomes 102, -100 becomes 101,
        // and any other code becomes 101 with the code appended, so -5 gives "支付失败_-5". The
        // OrderResultInfo is passed through as the callback data.
        VivoPayCallback vivoPayCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                if (code == 0) {
                    //支付成功
                    callback.onCallback(100, "支付成功", orderResultInfo);
                } else if (code == -1) {
                    //取消支付
                    callback.onCallback(102, "支付取消", orderResultInfo);
                } else if (code == -100) {
                    //支付失败
                    callback.onCallback(101, "支付失败", orderResultInfo);
                } else {
                    //支付失败
                    callback.onCallback(101, "支付失败_" + code, orderResultInfo);
                }
            }
        };
        VivoUnionSDK.payV2(getActivity(), vivoPayInfo, vivoPayCallback);

    }


    @Override
    public void exitGame(final PaymentCallback callback) {

        // Class.forName works as a probe: if the VIVOBid class is absent it throws, and the catch
        // goes straight to the vivo exit dialog. When the ad path is taken, sdkExit runs only from
        // onAdFailed, while show, click and close just log.
        try {
            Class.forName("com.games.gp.sdks.ad.channel.VIVOBid");
            UnifiedVivoExitFloadAdHelper.showAd(getActivity(), new UnifiedVivoExitFloatExtraAdListener() {
                public void onAdShow() {
                    GLog.i("onAdShow");
                }

                public void onAdClick(int i) {
                    GLog.i("onAdClick");
                }

                public void onAdFailed(VivoAdError vivoAdError) {
                    GLog.i("onAdFailed" + vivoAdError.toString());
                    sdkExit(callback);
                }

                public void onAdClose() {
                    GLog.i("onAdClose");
                }
            });
        } catch (Throwable e) {// 无广告 正常计费退出
            e.printStackTrace();
            GLog.i("无广告 正常计费退出");
            sdkExit(callback);
        }


    }

    /**
     * Only the confirm path reports to the callback, with code 100 and empty strings; a cancel
     * leaves the game running and sends nothing.
     */
    private void sdkExit(final PaymentCallback callback) {
        VivoUnionSDK.exit(getActivity(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                callback.onCallback(100, "", "");
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    public String getPlatName() {
        return "vivo";
    }

    @Override
    public boolean hasChannelLogin() {
        return true;
    }

    /**
     * Login is deferred through waitForLatch on mLatch, which onCreate releases; the Boolean
     * handed to the action is ignored.
     */
    @Override
    public void showChannelLogin(final GAction<ChannelLoginResult> callback) {
        waitForLatch(mLatch, new GAction<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                doLogin(callback);
            }
        });
    }

    private GAction<ChannelLoginResult> mLogincallback;

    /**
     * Each call replaces the stored callback, so only the most recent caller receives the result
     * that the account callback from onCreate delivers.
     */
    private void doLogin(final GAction<ChannelLoginResult> callback) {
        mLogincallback = callback;
        GLog.i("vivo doLogin");
        VivoUnionSDK.login(getActivity());
    }

    @Override
    public boolean hasChannelCertification() {
        return true;
    }

    @Override
    public boolean hasChannelPreventAddition() {
        return true;
    }

    /**
     * Real-name status is obtained through getRealNameResult instead, and showChannelRealName
     * below does nothing.
     */
    @Override
    public boolean canShowChannelRealName() {
        return false;
    }

    @Override
    public void showChannelRealName(String username, GAction<ChannelRealNameResult> callback) {

    }

    @Override
    public void getRealNameResult(String username, final GAction<ChannelRealNameResult> callback) {
        CertificationVIVO(callback);
    }
}
