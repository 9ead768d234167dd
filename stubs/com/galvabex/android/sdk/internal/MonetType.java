/*
 * Stand-in for the Galvabex SDK's MonetType values that the project names.
 */
package com.galvabex.android.sdk.internal;

public enum MonetType {
    AdColonyV4VC
}
