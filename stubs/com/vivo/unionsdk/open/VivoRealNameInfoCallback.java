package com.vivo.unionsdk.open;

// Stand-in for a callback of vivo's union SDK.
public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
