package com.vivo.push;

// Stand-in for vivo's push client, which talks to vivo's push service: one reg id per app install.

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.UUID;

public class PushClient {

    private static PushClient sInstance;

    private final Context mContext;
    private PushConfig mConfig;

    private PushClient(Context context) {
        mContext = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app)
            sInstance = new PushClient(app);
        return sInstance;
    }

    public void initialize(PushConfig config) {
        mConfig = config;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(mConfig != null && mConfig.agreePrivacyStatement ? 0 : 10001);
    }

    /**
     * Makes a random 32-hex-digit id kept in shared preferences; vivo's client gets it from vivo's
     * push service instead.
     */
    public void getRegId(IPushQueryActionListener listener) {
        SharedPreferences prefs = mContext.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        listener.onSuccess(regId);
    }
}
