/*
 * Stand-in for the Galvabex SDK's AuthType values that the project names.
 */
package com.galvabex.android.sdk.internal;

public enum AuthType {
    AuthCenter
}
