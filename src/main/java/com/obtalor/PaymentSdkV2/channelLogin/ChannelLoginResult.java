/*
 * Result of a channel login: success flag, user name and a message.
 */
package com.obtalor.PaymentSdkV2.channelLogin;

public class ChannelLoginResult {

    public boolean isSuccess;
    public String username;
    public String msg;
}
