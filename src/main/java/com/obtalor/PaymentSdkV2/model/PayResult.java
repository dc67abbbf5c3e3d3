/*
 * Wraps the data a billing callback returned, for onPayResult.
 */
package com.obtalor.PaymentSdkV2.model;

public class PayResult {

    public Object extra;
}
