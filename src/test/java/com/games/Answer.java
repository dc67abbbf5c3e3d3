/*
 * Implements both callback types, so one object can be passed to any adapter call. logs counts
 * GSDK log lines that contain a text.
 */
package com.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.sdk.inf.GAction;

import org.robolectric.shadows.ShadowLog;

// What a callback got; await() runs the main looper until it comes.
public class Answer<T> implements PaymentCallback, GAction<T> {

    public int code;
    public String msg;
    public Object data;
    public T result;
    /**
     * Volatile because callbacks may arrive on pool threads while await polls on the test thread.
     */
    private volatile boolean mDone;

    @Override
    public void onCallback(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        mDone = true;
    }

    @Override
    public void onResult(T result) {
        this.result = result;
        mDone = true;
    }

    /**
     * Overridable so a test can wait on another condition instead, such as a stored value.
     */
    protected boolean done() {
        return mDone;
    }

    public Answer<T> await() throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds; each idle runs callbacks
        // posted to the main thread.
        for (int i = 0; i < 200 && !done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no answer", done());
        return this;
    }

    public static int logs(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GSDK")) {
            if (item.msg.contains(text))
                count++;
        }
        return count;
    }

    @Override
    public String toString() {
        return code + " " + msg + " " + data;
    }
}
