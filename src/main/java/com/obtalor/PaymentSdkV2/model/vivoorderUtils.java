/*
 * Replays orders that were paid but not seen by the game: each becomes a "missorder" event on
 * GPayment_EVENT, and afterwards all are reported complete to VivoUnionSDK.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;

import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

import org.json.JSONObject;

public class vivoorderUtils {

    public static final String PAYMENT_EVENT = "GPayment_EVENT";

    public static void sendPayResult(Activity activity, final List<String> cpOrderNumbers, final List<String> transNos,
                                     List<OrderResultInfo> infos) {
        // Runs on the UI thread, so event listeners are called there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cpOrderNumbers and transNos are read at the same index, so the two lists must
                // line up entry by entry.
                for (int i = 0; i < cpOrderNumbers.size(); i++) {
                    // A failure building or dispatching one event is printed and the loop goes on
                    // with the next order.
                    try {
                        JSONObject params = new JSONObject();
                        params.put("name", "missorder");
                        params.put("cpOrderNumber", cpOrderNumbers.get(i));
                        params.put("transNo", transNos.get(i));
                        GEventsDispatcher.dispatchEvent(PAYMENT_EVENT, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // All trans numbers are reported once after the loop, including those whose event
                // failed.
                VivoUnionSDK.reportOrderComplete(transNos, true);
            }
        });
    }
}
