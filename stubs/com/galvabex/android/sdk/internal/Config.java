/*
 * Stand-in for the Galvabex SDK's setting keys.
 */
package com.galvabex.android.sdk.internal;

public class Config {
    /** Key of the saved guest account, stored as JSON. */
    public static final String DEFAULT_ACCOUNT = "default_account";
}
