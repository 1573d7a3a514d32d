/*
 * Stand-in for the PayPal SDK's PayPalPayment (stubs/: PayPal is a billing service and is not used
 * here). Holds what a payment asks for.
 */
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {
    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currency;
    private final String shortDescription;
    private final String intent;

    public PayPalPayment(BigDecimal amount, String currency, String shortDescription, String intent) {
        this.amount = amount;
        this.currency = currency;
        this.shortDescription = shortDescription;
        this.intent = intent;
    }
}
