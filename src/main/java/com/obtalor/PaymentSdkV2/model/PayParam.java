/*
 * What to buy: its price and charge name, used for the order request and for billing.
 */
package com.obtalor.PaymentSdkV2.model;

public class PayParam {

    public double price;
    public String chargeName;
}
