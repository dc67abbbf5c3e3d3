package com.vivo.mobilead.unified.exitFloat;

// Stand-in for vivo's ad SDK: the ad service has no ad to show.

import android.app.Activity;

import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoExitFloadAdHelper {

    public static void showAd(Activity activity, UnifiedVivoExitFloatExtraAdListener listener) {
        listener.onAdFailed(new VivoAdError("no ad to show"));
    }
}
