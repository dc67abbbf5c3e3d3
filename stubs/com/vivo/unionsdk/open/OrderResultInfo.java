package com.vivo.unionsdk.open;

// Stand-in for vivo's union SDK: a paid order, by the game's order number and vivo's trans no.
public class OrderResultInfo {

    private final String mCpOrderNumber;
    private final String mTransNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        mCpOrderNumber = cpOrderNumber;
        mTransNo = transNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getTransNo() {
        return mTransNo;
    }

    @Override
    public String toString() {
        return mCpOrderNumber + "/" + mTransNo;
    }
}
