package com.vivo.unionsdk.open;

// Stand-in for a callback of vivo's union SDK.
public interface VivoAccountCallback {

    void onVivoAccountLogin(String account, String openid, String authtoken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
