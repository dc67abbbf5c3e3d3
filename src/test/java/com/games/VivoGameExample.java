/*
 * Runs one game session end to end: init of both adapters, login, real-name query, two purchases,
 * push registration on loginfinish, and exit. It prints each callback's answer. Each step waits on
 * an Answer before the next one starts, because adapter calls finish on pool threads or through
 * the main looper. The app id comes from the system property game.appId, with 307 as the default.
 */
package com.games;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.model.PayParam;
import com.obtalor.PaymentSdkV2.model.PlatformVIVO1;
import com.obtalor.PaymentSdkV2.model.PlatformVIVOPUSH;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The game's part: runs each job of the two vivo adapters against the stand-ins and prints what comes back.
@RunWith(RobolectricTestRunner.class)
public class VivoGameExample {

    @Test
    public void run() throws Exception {
        // Started first, so its proxy settings are in place before any HTTP call.
        GameServer server = GameServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Integer.getInteger reads a system property and falls back to 307 when it is unset or not
        // a number.
        GameBaseConfig.getInstance().setAppId(Integer.getInteger("game.appId", 307));
        PlatformVIVO1 vivo = new PlatformVIVO1();
        PlatformVIVOPUSH push = new PlatformVIVOPUSH();
        // Given the activity's application, and called before init.
        vivo.onAppCreate(activity.getApplication());
        push.onAppCreate(activity.getApplication());

        Answer<Object> init = new Answer<Object>();
        vivo.init(activity, init);
        System.out.println("init vivo: " + init.await());
        // Not awaited; the push test expects push to start only on the loginfinish event sent
        // further down.
        push.init(activity, new Answer<Object>());

        Answer<ChannelLoginResult> login = new Answer<ChannelLoginResult>();
        vivo.showChannelLogin(login);
        ChannelLoginResult lr = login.await().result;
        System.out.println("login: isSuccess=" + lr.isSuccess + " username=" + lr.username + " msg=" + lr.msg);

        Answer<ChannelRealNameResult> realName = new Answer<ChannelRealNameResult>();
        // Uses the username kept from the login above.
        vivo.getRealNameResult(vivo.getChannelUserName(), realName);
        ChannelRealNameResult rr = realName.await().result;
        System.out.println("real name: isSuccess=" + rr.isSuccess + " age=" + rr.age + " msg=" + rr.msg);

        String[] items = {"60 gems", "month card"};
        for (int i = 0; i < items.length; i++) {
            PayParam param = new PayParam();
            param.chargeName = items[i];
            param.price = i == 0 ? 6 : 30;
            Answer<Object> pay = new Answer<Object>();
            // Each purchase is awaited before the next, so the two orders never overlap.
            vivo.pay(param, pay);
            System.out.println("pay " + items[i] + ": " + pay.await());
        }

        // The same event the push test sends to start push registration.
        GEventsDispatcher.dispatchEvent("GGameActivity_EVENT", new JSONObject("{\"name\":\"loginfinish\"}"));
        // Waits until a registerId other than the default "0" has been stored.
        new Answer<Object>() {
            @Override
            protected boolean done() {
                return !"0".equals(SharePreSaver.get(activity, "registerId", "0"));
            }
        }.await();
        System.out.println("push registerId kept: " + SharePreSaver.get(activity, "registerId", "0"));

        Answer<Object> exit = new Answer<Object>();
        vivo.exitGame(exit);
        System.out.println("exit: " + exit.await());
        server.stop();
    }
}
