package com.vivo.mobilead.unified.exitFloat;

// Stand-in for vivo's ad SDK: the exit ad's listener.

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoExitFloatExtraAdListener {

    void onAdShow();

    void onAdClick(int i);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClose();
}
