/*
 * Stand-in for the Galvabex SDK's bill. Status 5 marks a paid bill; the stand-in makes none.
 */
package com.galvabex.android.sdk.model;

public class Billing {
    private final int status;

    public Billing(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
