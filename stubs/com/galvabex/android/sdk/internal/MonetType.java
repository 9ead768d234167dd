/*
 * Stand-in for the Galvabex SDK's kinds of monetization; the project's doShow takes one, AdColony's V4VC ads.
 */
package com.galvabex.android.sdk.internal;

public enum MonetType {
    AdColonyV4VC
}
