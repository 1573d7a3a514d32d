/*
 * Stand-in for the PayPal SDK's PaymentConfirmation (stubs/: PayPal is a billing service and is
 * not used here). Carries the confirmation as JSON ({"response":{"state":..,"id":..}}).
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final JSONObject json;

    public PaymentConfirmation(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSONObject() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            try {
                return new PaymentConfirmation(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
