/*
 * Stand-in for the Galvabex SDK's entry point, whose sign-in, billing and account services are not
 * part of this project. Sign-in keeps one guest account, saved as JSON under
 * Config.DEFAULT_ACCOUNT; logout ends the session and keeps the account; billing answers unpaid;
 * account management, achievements and lifecycle events are logged with tag "Galvabex". Results
 * reach the Callback set by setCallback at once, on the caller's thread.
 */
package com.galvabex.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galvabex.android.sdk.internal.AuthType;
import com.galvabex.android.sdk.internal.BillType;
import com.galvabex.android.sdk.internal.Config;
import com.galvabex.android.sdk.model.Billing;
import com.galvabex.android.sdk.model.User;

import org.json.JSONException;

public class FireflyService {
    /** Status of every bill that the stand-in makes: not paid. */
    static final int UNPAID = 0;
    private final FireflyPreferences preferences;
    public Callback callback;
    private User user;

    public abstract class Callback {
        public abstract void onAuthFinished(Result result, User user);

        public abstract void onDeauthFinished(Result result, Object object);

        public abstract void onBillingFinished(Result result, Billing bill);
    }

    public FireflyService(Activity activity, Bundle savedInstanceState) {
        preferences = FireflyPreferences.single(activity);
    }

    static void log(String line) {
        Log.i("Galvabex", line);
    }

    private String signedIn() {
        return user == null ? "no one signed in" : "account " + user.getId();
    }

    public void setCallback(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public AnalyticsManager getAnalyticsManager(Activity activity) {
        return new AnalyticsManager();
    }

    public MonetizationManager getMonetizationManager(Activity activity) {
        MonetizationManager manager = MonetizationManager.getInstance(activity);
        log("ad zones " + manager.mAdcolonyV4VCAdZonesIDs);
        return manager;
    }

    public void doAuth(String account, String password, String thirdId, String extraData, AuthType authType) {
        try {
            user = User.parseUser(preferences.optString(Config.DEFAULT_ACCOUNT));
        } catch (JSONException e) {
            user = User.guest();
            preferences.put(Config.DEFAULT_ACCOUNT, user.toJson());
        }
        log(authType + " signed in " + signedIn());
        callback.onAuthFinished(new Result(Result.SUCCESS), user);
    }

    public void doDeauth() {
        log("signed out " + signedIn());
        user = null;
        callback.onDeauthFinished(new Result(Result.SUCCESS), null);
    }

    public void doAccount() {
        log("manage " + signedIn());
    }

    public void doShowAchievements() {
        log("achievements of " + signedIn() + ": none unlocked");
    }

    /** A Google IAB order needs a product id; any other order gets an unpaid bill. */
    public void doBilling(String gameServerId, String gameRoleId, String productId, String extraData, BillType billType) {
        log(billType + " order: server " + gameServerId + ", role " + gameRoleId + ", product " + productId + ", extra " + extraData);
        if (billType == BillType.GoogleIAB && (productId == null || productId.isEmpty())) {
            callback.onBillingFinished(new Result(Result.FAILURE), null);
        } else {
            callback.onBillingFinished(new Result(Result.SUCCESS), new Billing(UNPAID));
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("activity result " + requestCode + ": " + resultCode);
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onBackPressed() {
        log("back pressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("configuration changed: orientation " + newConfig.orientation);
    }
}
