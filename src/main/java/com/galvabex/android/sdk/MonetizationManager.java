/*
 * Holds one shared manager for in-game monetization, built from the ad settings read from
 * FireflyPreferences. The constructor reads the app id and the zone array, where entry 0 is a
 * string of enable flags and every later entry describes one zone; it keeps the ids of the enabled
 * zones in mAdcolonyV4VCAdZonesIDs. The zone helpers parse those entries and fall back to a
 * default on any error. doShow turns a Bundle into options for showMonet, and the
 * InvocationHandler logs tracking callbacks through reflection.
 */
package com.galvabex.android.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.galvabex.android.sdk.internal.Config;
import com.galvabex.android.sdk.internal.MonetType;
import com.galvabex.android.sdk.model.User;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MonetizationManager {
    private static final String TAG = "MonetizationManager";
    /**
     * Shared instance set by getInstance; mConfig is static as well and is overwritten whenever an
     * instance is constructed.
     */
    static MonetizationManager mMonetizationManager;
    static FireflyPreferences mConfig;
    Activity mActivity;
    String mAdcolonyAppId;
    String[] mAdcolonyImports = new String[]{
            "com.jirbo.adcolony.AdColony",
            "com.jirbo.adcolony.AdColonyAd",
            "com.jirbo.adcolony.AdColonyV4VCAd",
            "com.jirbo.adcolony.AdColonyV4VCReward",
            "com.jirbo.adcolony.AdColonyVideoAd",
            "com.jirbo.adcolony.AdColonyAdAvailabilityListener",
            "com.jirbo.adcolony.AdColonyAdListener",
            "com.jirbo.adcolony.AdColonyV4VCListener",
    };
    /**
     * Flags index i matches zone entry i+1. For example ["10", "zA", "zB|5|gold"] gives i = 0 and
     * 1: flag '1' keeps "zA", flag '0' drops "zB".
     */
    String[] mAdcolonyV4VCAdZones = new String[0];
    List<String> mAdcolonyV4VCAdZonesIDs = new ArrayList<>();
    Object[] mAdOptions = new Object[]{};
    boolean isAdcolonyAdAvailable = false;

    MonetizationManager(Activity activity){
        this.mActivity = activity;
        try {
            this.mConfig = FireflyPreferences.single(this.mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mAdcolonyAppId = this.mConfig.getAdColonyAppId();
        this.mAdcolonyV4VCAdZones = this.mConfig.getAdColonyV4VCAdZones();
        // Entry 0 holds the enable flags, the zone entries follow it
        for (int i = 0; i < this.mAdcolonyV4VCAdZones.length -1; i++){
            if (isV4VCAdZoneEnabled(i)){
                this.mAdcolonyV4VCAdZonesIDs.add(getV4VCAdZoneId(i));
            }
        }
    }

    /**
     * The first Activity passed in is the one kept; later calls return the same instance and
     * ignore their argument.
     */
    public static MonetizationManager getInstance(Activity activity){
        PassportLog.debug(TAG, "MonetizationManager.getInstance(activity:"+activity+")!");
        MonetizationManager monetizationManager;
        if (mMonetizationManager != null){
            monetizationManager = mMonetizationManager;
        } else {
            monetizationManager = new MonetizationManager(activity);
            mMonetizationManager = monetizationManager;
        }
        return monetizationManager;
    }

    public void showMonet(JSONObject monetjson){

    }

    public void doShow(String gameServerId, String gameRoleId, String extraData, MonetType monetType, Bundle bundle) {
        // A null bundle shows nothing; missing keys default to both dialogs on and ad index 0.
        if (bundle != null) {
            boolean withConfirmationDialog = bundle.getBoolean("withConfirmationDialog", true);
            boolean withResultsDialog = bundle.getBoolean("withResultsDialog", true);
            int whichAdIndex = bundle.getInt("whichAdIndex", 0);
            showMonet(gameServerId, gameRoleId, extraData, monetType, withConfirmationDialog, withResultsDialog, whichAdIndex);
        }
    }

    /**
     * The switch has only a default branch, so every monetType currently returns without effect.
     */
    public void showMonet(String serverId, String gameRoleId, String extraData, MonetType monetType, Object... objects){
        switch (monetType){
            default:
                break;
        }
    }

    /**
     * Any error, such as a flag string shorter than the index or an empty zone array, leaves the
     * default true, so a zone without a flag counts as enabled.
     */
    boolean isV4VCAdZoneEnabled(int index){
        boolean isV4VCAdZoneEnabled = true;
        try {
            String AdColonyEnableStatus = this.mAdcolonyV4VCAdZones[0];
            char ch = AdColonyEnableStatus.charAt(index);
            isV4VCAdZoneEnabled = ch == '1';
        } catch (Exception e) {
        }
        return isV4VCAdZoneEnabled;
    }
    // Entries are "zoneId" or "zoneId|rewardAmount|rewardName"
    String getV4VCAdZoneId(int index){
        String zoneId = null;
        try {
            String s = this.mAdcolonyV4VCAdZones[index + 1];
            zoneId = s;
            if (s.contains("|")) {
                String[] split = s.split("\\|");
                zoneId = split[0];
            }
        } catch (Exception e) {
            zoneId = null;
        }
        return zoneId;
    }
    /**
     * Needs three '|' parts; "zB|5" throws on split[2] and yields null, as does an entry without
     * '|'.
     */
    String getV4VCAdZoneRewardName(int index){
        String rewardName = null;
        try {
            String s = this.mAdcolonyV4VCAdZones[index + 1];
            if (s.contains("|")) {
                String[] split = s.split("\\|");
                rewardName = split[2];
            }
        } catch (Exception e) {
            rewardName = null;
        }
        return rewardName;
    }
    /**
     * A missing second part or a non-numeric one, such as "zB|x|gold", yields 0.
     */
    int getV4VCAdZoneRewardAmount(int index){
        int rewardAmount = 0;
        try {
            String s = this.mAdcolonyV4VCAdZones[index + 1];
            if (s.contains("|")) {
                String[] split = s.split("\\|");
                rewardAmount = Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            rewardAmount = 0;
        }
        return rewardAmount;
    }

    /**
     * Any error, including a missing saved account or one that will not parse, results in null.
     */
    User loadAccount() {
        User user = null;
        try {
            user = User.parseUser(this.mConfig.optString(Config.DEFAULT_ACCOUNT));
        } catch (Exception e) {
            user = null;
        }
        return user;
    }

    /**
     * Handler for a dynamic proxy: for onFinishedTracking it reads the activity kind from args[0]
     * by reflection and logs it. Every call returns null, whatever the method.
     */
    InvocationHandler invocationHandler = new InvocationHandler() {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            PassportLog.debug(TAG, "InvocationHandler.invoke(proxy, "+method+", "+ Arrays.toString(args)+")");
            if (method.getName().equals("onFinishedTracking")) {
                Class<?> ResponseDataClass = Class.forName("com.adjust.sdk.ResponseData");
                Method methodGetActivityKind = ResponseDataClass.getDeclaredMethod("getActivityKind");
                Object ActivityKind = methodGetActivityKind.invoke(args[0]);
                Method methodGetActivityKindString = ResponseDataClass.getDeclaredMethod("getActivityKindString");
                String AtyKindString = methodGetActivityKindString.invoke(args[0]) + "";
                PassportLog.debug(TAG, "AtyKind:"+ActivityKind+", AtyKindString:"+AtyKindString);
            }
            return null;
        }
    };
}
