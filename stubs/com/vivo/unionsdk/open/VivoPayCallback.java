package com.vivo.unionsdk.open;

// Stand-in for a callback of vivo's union SDK.
public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
