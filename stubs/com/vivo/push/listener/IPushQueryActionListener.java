package com.vivo.push.listener;

// Stand-in for vivo's push client: answers a query.
public interface IPushQueryActionListener {

    void onSuccess(String result);

    void onFail(Integer errorCode);
}
