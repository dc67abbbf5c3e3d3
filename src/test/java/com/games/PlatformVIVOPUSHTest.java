/*
 * Robolectric tests for PlatformVIVOPUSH. A loginfinish event on GGameActivity_EVENT must start
 * push once and upload the register id to the game server. A register id already kept in
 * SharePreSaver must not be uploaded again.
 */
package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.model.PlatformVIVOPUSH;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.event.GEventsDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformVIVOPUSHTest {

    private final PlatformVIVOPUSH push = new PlatformVIVOPUSH();
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void send(String name) throws Exception {
        // Dispatch is synchronous, so listeners have run by the time send returns.
        GEventsDispatcher.dispatchEvent("GGameActivity_EVENT", new JSONObject().put("name", name));
    }

    /**
     * Returns "0" while no registerId is stored; the wait below treats that as not yet kept.
     */
    private String kept() {
        return SharePreSaver.get(activity, "registerId", "0");
    }

    @Test
    public void loginFinishUploadsRegIdOnce() throws Exception {
        push.init(activity, new Answer<Object>());
        // Events with other names must not start push.
        send("other");
        assertEquals(0, Answer.logs("initvivoPush"));
        send("loginfinish");
        // Waits until a registerId is stored instead of waiting for a callback.
        new Answer<Object>() {
            @Override
            protected boolean done() {
                return !"0".equals(kept());
            }
        }.await();
        assertEquals("/gameapi/collectInfo {\"registerId\":\"" + kept() + "\",\"plat\":\"vivopush\"}", server.requests.get(0));
        // A second loginfinish must not start push again, so the log count stays 1.
        send("loginfinish");
        assertEquals(1, Answer.logs("initvivoPush"));
    }

    @Test
    public void keptRegIdIsNotSentAgain() throws Exception {
        // init is skipped here, so the activity is set directly.
        SDKConfig.setActivity(activity);
        SharePreSaver.set(activity, "registerId", "r1");
        push.uploadRegID("r1");
        // Gives a background upload time to reach the server before checking that none came.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());
    }
}
