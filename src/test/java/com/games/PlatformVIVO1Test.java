/*
 * Robolectric tests for PlatformVIVO1 covering init, login, real-name, exit, payment and
 * missed-order replay, plus VivoSignUtils. Each test starts a GameServer, builds an activity, sets
 * vivo.account and app id 1 and initialises the adapter with init as its callback. tearDown stops
 * the server and sets billing back to unpaid. Tests set or clear the system properties
 * vivo.account and vivo.age and expect the login and real-name results to follow them.
 */
package com.games;

import static org.junit.Assert.*;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.model.PayParam;
import com.obtalor.PaymentSdkV2.model.PlatformVIVO1;
import com.obtalor.PaymentSdkV2.model.VivoSignUtils;
import com.obtalor.PaymentSdkV2.model.vivoorderUtils;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformVIVO1Test {

    private final PlatformVIVO1 vivo = new PlatformVIVO1();
    private final Answer<Object> init = new Answer<Object>();
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Started before init, so every HTTP call the adapter makes afterwards is routed to it.
        server = GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("vivo.account", "player1");
        GameBaseConfig.getInstance().setAppId(1);
        vivo.init(activity, init);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The pay code is static, so without this reset a paid test would leave later tests paid.
        setBillingPaid(false);
    }

    // billing answers unpaid; only a test turns it to paid
    private static void setBillingPaid(boolean paid) throws Exception {
        // A static field, so setInt below is given null as its target.
        Field payCode = VivoUnionSDK.class.getDeclaredField("sPayCode");
        payCode.setAccessible(true);
        payCode.setInt(null, paid ? 0 : -1);
    }

    /**
     * Blocks until the login callback fires and returns what it delivered.
     */
    private ChannelLoginResult login() throws Exception {
        Answer<ChannelLoginResult> answer = new Answer<ChannelLoginResult>();
        vivo.showChannelLogin(answer);
        return answer.await().result;
    }

    private ChannelRealNameResult realName() throws Exception {
        Answer<ChannelRealNameResult> answer = new Answer<ChannelRealNameResult>();
        vivo.getRealNameResult(vivo.getChannelUserName(), answer);
        return answer.await().result;
    }

    private Answer<Object> pay() throws Exception {
        PayParam param = new PayParam();
        param.chargeName = "60 gems";
        // For this price the pay test expects the billing log entry "pay 110", that is 1.1 × 100.
        param.price = 1.1;
        Answer<Object> answer = new Answer<Object>();
        vivo.pay(param, answer);
        return answer.await();
    }

    @Test
    public void initAnswers100AndSetsShortcutsFor307Only() throws Exception {
        // With app id 1, init writes no shortcut log; switching to 307 and initialising again must
        // write exactly one.
        assertEquals("100 初始化成功 null", init.toString());
        assertEquals(0, Answer.logs("vivo快捷方式"));
        GameBaseConfig.getInstance().setAppId(307);
        vivo.init(activity, new Answer<Object>());
        assertEquals(1, Answer.logs("vivo快捷方式"));
    }

    @Test
    public void loginGivesOpenidAndCancelsWithoutAccount() throws Exception {
        ChannelLoginResult result = login();
        assertTrue(result.isSuccess);
        // The login message is JSON: account echoes vivo.account, and openid equals the reported
        // username.
        JSONObject msg = new JSONObject(result.msg);
        assertEquals("player1", msg.getString("account"));
        assertEquals(result.username, msg.getString("openid"));
        assertEquals(result.username, vivo.getChannelUserName());
        assertTrue(vivo.isChannelLoginSuccess());
        // Without an account, the next login must fail.
        System.clearProperty("vivo.account");
        assertFalse(login().isSuccess);
    }

    @Test
    public void realNameFollowsVivoAndFailsWhileSignedOut() throws Exception {
        login();
        // The reported age must follow vivo.age, so 20 here must come back as 20.
        System.setProperty("vivo.age", "20");
        ChannelRealNameResult result = realName();
        assertTrue(result.isSuccess);
        assertEquals(20, result.age);
        // Logging in again without an account leaves the adapter signed out, so the query must
        // fail with msg onGetRealNameInfoFailed.
        System.clearProperty("vivo.account");
        login();
        result = realName();
        assertFalse(result.isSuccess);
        assertEquals("onGetRealNameInfoFailed", result.msg);
    }

    @Test
    public void exitWithoutAdModuleConfirms() throws Exception {
        Answer<Object> exit = new Answer<Object>();
        // exitGame must still answer 100 when no exit ad is shown.
        vivo.exitGame(exit);
        assertEquals(100, exit.await().code);
    }

    @Test
    public void payOrdersFromServerAndIsCancelledWhileUnpaid() throws Exception {
        login();
        Answer<Object> pay = pay();
        // Billing is unpaid, so the order still reaches the server but the payment ends in 102.
        assertEquals("102 支付取消", pay.code + " " + pay.msg);
        assertEquals("pay 110", ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg);
        // Only the path and the start of the JSON body are checked here.
        assertTrue(server.requests.get(0).startsWith("/single_vivo2/ordernew {\"vivoAppId\":\"105512345\""));
    }

    @Test
    public void payFailsWithoutServer() throws Exception {
        // With the server gone the order request gets no reply, so no orderId arrives and pay
        // answers 101 before billing.
        server.stop();
        assertEquals(101, pay().code);
    }

    @Test
    public void paidOrderIsReportedCompleteAndMissedOneComesBackOnce() throws Exception {
        login();
        // Set before paying, so this payment ends in 100.
        setBillingPaid(true);
        Answer<Object> pay = pay();
        assertEquals("100 支付成功", pay.code + " " + pay.msg);
        // paid, but the game never heard of it
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("LT1").build(), (code, info) -> { });
        // The listener is registered after the paid orders, so only replays from the logins below
        // are collected.
        List<JSONObject> missed = new ArrayList<JSONObject>();
        GEventsDispatcher.registerEvents(vivoorderUtils.PAYMENT_EVENT, (name, params) -> missed.add(params));
        // Two logins, but the missed order must be replayed only once.
        login();
        login();
        assertEquals(1, missed.size());
        assertEquals("LT1", missed.get(0).getString("cpOrderNumber"));
    }

    @Test
    public void signatureSortsKeysAndSkipsEmptyAndSignFields() {
        // Map.of gives no fixed order; the empty extInfo and both sign fields must be dropped.
        Map<String, String> params = Map.of("orderAmount", "600", "appId", "105512345", "extInfo", "",
                "signature", "x", "signMethod", "MD5");
        // md5sum of "appId=105512345&orderAmount=600&" + md5sum of "key"
        assertEquals("9ccc5e2459bce3d99f3fa5b44e994c60", VivoSignUtils.getVivoSign(params, "key"));
    }
}
