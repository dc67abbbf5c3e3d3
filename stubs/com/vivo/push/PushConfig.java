package com.vivo.push;

// Stand-in for vivo's push client: its settings.
public class PushConfig {

    boolean agreePrivacyStatement;

    public static class Builder {

        private final PushConfig mConfig = new PushConfig();

        public Builder agreePrivacyStatement(boolean agree) {
            mConfig.agreePrivacyStatement = agree;
            return this;
        }

        public PushConfig build() {
            return mConfig;
        }
    }
}
