/*
 * Process-wide singleton holding the game's app id, which is 0 until setAppId is called.
 */
package com.obtalor.sdk.base.config;

public class GameBaseConfig {

    private static final GameBaseConfig sInstance = new GameBaseConfig();
    private int mAppId;

    public static GameBaseConfig getInstance() {
        return sInstance;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }
}
