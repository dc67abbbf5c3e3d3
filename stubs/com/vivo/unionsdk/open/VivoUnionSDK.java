package com.vivo.unionsdk.open;

// Stand-in for vivo's union SDK (sign-in, real name, billing): signs in the account that the system property
// vivo.account names (none: the player cancels), vivo.age is its real-name age; billing answers unpaid.

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {


    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderHandler;
    private static String sOpenId;
    private static int sPayCode = -1; // unpaid
    private static final Map<String, List<OrderResultInfo>> sPendingOrders = new HashMap<String, List<OrderResultInfo>>();

    public static void onPrivacyAgreed(Context context) {
    }

    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        callback.onDynamicShortcutsStatus(enable ? 1 : 0);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderHandler = handler;
    }

    /**
     * The sign-in comes from the vivo.account property with no screen, and the open id is a
     * name-based UUID of the account, while vivo's SDK shows its own sign-in.
     */
    public static void login(Activity activity) {
        String account = System.getProperty("vivo.account");
        if (TextUtils.isEmpty(account)) {
            sOpenId = null;
            sAccountCallback.onVivoAccountLoginCancel();
            return;
        }
        sOpenId = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        sAccountCallback.onVivoAccountLogin(account, sOpenId, UUID.randomUUID().toString());
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        String age = System.getProperty("vivo.age");
        if (sOpenId == null)
            callback.onGetRealNameInfoFailed();
        else if (TextUtils.isEmpty(age))
            callback.onGetRealNameInfoSucc(false, 0);
        else
            callback.onGetRealNameInfoSucc(true, Integer.parseInt(age));
    }

    /**
     * Confirms at once with no dialog, unlike vivo's exit prompt.
     */
    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    /**
     * Shows no payment page and answers at once with sPayCode, while vivo's SDK reports the
     * player's real result.
     */
    public static synchronized void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.i("VivoUnionSDK", "pay " + info.orderAmount);
        OrderResultInfo order = new OrderResultInfo(info.cpOrderNo, UUID.randomUUID().toString());
        if (sPayCode == 0)
            sPendingOrders.computeIfAbsent(sOpenId, key -> new ArrayList<OrderResultInfo>()).add(order);
        callback.onVivoPayResult(sPayCode, order);
    }

    public static synchronized void queryMissOrderResult(String openId) {
        sMissOrderHandler.process(new ArrayList<OrderResultInfo>(sPendingOrders.getOrDefault(openId, List.of())));
    }

    public static synchronized void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        for (List<OrderResultInfo> orders : sPendingOrders.values()) {
            orders.removeIf(order -> transNos.contains(order.getTransNo()));
        }
    }
}
