/*
 * Result of a real-name query: success flag, age and a message.
 */
package com.obtalor.PaymentSdkV2;

public class ChannelRealNameResult {

    public boolean isSuccess;
    public int age;
    public String msg;
}
