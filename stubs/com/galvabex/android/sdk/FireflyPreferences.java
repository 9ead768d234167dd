/*
 * Stand-in for the Galvabex SDK's settings: the ad settings come from the app's resources (string
 * adcolony_app_id, string-array adcolony_v4vc_ad_zones), saved values from its SharedPreferences.
 */
package com.galvabex.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class FireflyPreferences {
    private final Context context;
    private final SharedPreferences saved;

    private FireflyPreferences(Context context) {
        this.context = context;
        this.saved = context.getSharedPreferences("firefly", Context.MODE_PRIVATE);
    }

    public static FireflyPreferences single(Context context) {
        return new FireflyPreferences(context);
    }

    private int resource(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getAdColonyAppId() {
        return context.getString(resource("adcolony_app_id", "string"));
    }

    public String[] getAdColonyV4VCAdZones() {
        return context.getResources().getStringArray(resource("adcolony_v4vc_ad_zones", "array"));
    }

    /** The saved value, or "" when there is none. */
    public String optString(String key) {
        return saved.getString(key, "");
    }

    void put(String key, String value) {
        saved.edit().putString(key, value).apply();
    }
}
