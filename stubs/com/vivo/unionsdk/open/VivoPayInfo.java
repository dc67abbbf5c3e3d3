package com.vivo.unionsdk.open;

// Stand-in for vivo's union SDK: what a pay asks for; the stand-in bills the game's order number and amount.
public class VivoPayInfo {

    String cpOrderNo;
    String orderAmount;

    public static class Builder {

        private final VivoPayInfo mInfo = new VivoPayInfo();

        /**
         * Every setter except the order number and amount ignores its value here, while vivo's
         * builder keeps each value for the payment request.
         */
        public Builder setAppId(String appId) { return this; }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) { return this; }

        public Builder setNotifyUrl(String notifyUrl) { return this; }

        public Builder setOrderAmount(String orderAmount) {
            mInfo.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductDesc(String productDesc) { return this; }

        public Builder setProductName(String productName) { return this; }

        public Builder setVivoSignature(String vivoSignature) { return this; }

        public Builder setExtUid(String extUid) { return this; }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
