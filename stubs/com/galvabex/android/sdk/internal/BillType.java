/*
 * Stand-in for the Galvabex SDK's BillType values that the project names.
 */
package com.galvabex.android.sdk.internal;

public enum BillType {
    GoogleIAB, WebBill
}
