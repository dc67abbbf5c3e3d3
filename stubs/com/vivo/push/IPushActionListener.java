package com.vivo.push;

// Stand-in for vivo's push client: answers a push switch.
public interface IPushActionListener {

    void onStateChanged(int state);
}
