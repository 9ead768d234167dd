/*
 * Stand-in for the Galvabex SDK's debug log: it writes to Android's log.
 */
package com.galvabex.android.sdk;

import android.util.Log;

public class PassportLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
