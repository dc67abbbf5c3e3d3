package com.vivo.mobilead.unified.base;

// Stand-in for vivo's ad SDK: why no ad was shown.
public class VivoAdError {

    private final String mMsg;

    public VivoAdError(String msg) {
        mMsg = msg;
    }

    @Override
    public String toString() {
        return mMsg;
    }
}
