/*
 * Stand-in for the Galvabex SDK's analytics: each lifecycle event and tracked event is logged by
 * the name that it would send.
 */
package com.galvabex.android.sdk;

import android.app.Activity;

import com.galvabex.android.sdk.internal.AnalysisType;

public class AnalyticsManager {
    public void onStart(Activity activity) {
        FireflyService.log("analytics onStart");
    }

    public void onResume(Activity activity) {
        FireflyService.log("analytics onResume");
    }

    public void onPause(Activity activity) {
        FireflyService.log("analytics onPause");
    }

    public void onStop(Activity activity) {
        FireflyService.log("analytics onStop");
    }

    public void onDestroy(Activity activity) {
        FireflyService.log("analytics onDestroy");
    }

    public void doTrack(AnalysisType type) {
        FireflyService.log("track " + type);
    }

    public void doPPA(AnalysisType type) {
        FireflyService.log("ppa " + type);
    }
}
