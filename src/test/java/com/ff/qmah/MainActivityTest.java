/*
 * Tests MainActivity under Robolectric by reading what it leaves behind: lines with tag "Galvabex"
 * from FireflyService and its managers, messages to the game with tag "Unity", toasts and alert
 * dialogs. Each test gets a freshly set-up activity. FireflyService.doAuth only reports success
 * and doBilling only reports failure or an unpaid bill, so cancelled, failed and paid outcomes are
 * fed straight into MainActivity.firefly.callback. The login helper makes a real sign-in and
 * returns the account JSON that reached the game.
 */
package com.ff.qmah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Looper;

import com.galvabex.android.sdk.Result;
import com.galvabex.android.sdk.model.Billing;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // setup() creates, starts and resumes the activity, which accounts for the first four
        // Galvabex lines that later tests expect.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Messages for one tag, in the order they were logged.
     */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Fails unless the game's newest message is OnLoginSucceed. It then returns that message's
     * argument: for "YXG_sdk_callback.OnLoginSucceed({...})", the text between the first '(' and
     * the final ')' is "{...}".
     */
    private static JSONObject login() throws Exception {
        MainActivity.SDKLogin();
        List<String> game = logged("Unity");
        String last = game.get(game.size() - 1);
        assertTrue(last, last.startsWith("YXG_sdk_callback.OnLoginSucceed("));
        return new JSONObject(last.substring(last.indexOf('(') + 1, last.length() - 1));
    }

    @Test
    public void startForwardsLifecycleResultsAndConfigurationToSdk() {
        // Result code 1 is logged as it is passed, giving "activity result 7: 1".
        controller.get().onActivityResult(7, 1, null);
        // A blank Configuration reports orientation 0, as the expected line shows.
        controller.configurationChange(new Configuration());
        controller.pause().stop().destroy();
        assertEquals(List.of("ad zones [vz_gems, vz_coins]", "analytics onStart", "onResume", "analytics onResume",
                "activity result 7: 1", "configuration changed: orientation 0", "onPause", "analytics onPause",
                "analytics onStop", "onDestroy", "analytics onDestroy"), logged("Galvabex"));
    }

    @Test
    public void loginSendsNewUserAndSecondLoginKeepsTheAccount() throws Exception {
        // At the first login nothing is saved, so optString returns "". parseUser("") then throws
        // JSONException, and a new guest is saved with isNewUser true. The second login parses
        // that saved JSON, so it keeps the same id and is no longer new.
        JSONObject first = login();
        JSONObject second = login();
        assertTrue(first.getBoolean("isNewUser"));
        assertFalse(second.getBoolean("isNewUser"));
        assertEquals(first.getString("id"), second.getString("id"));
    }

    @Test
    public void cancelledAndFailedLoginShowTheirToasts() {
        // These results are passed by hand because doAuth never produces them. Neither one may
        // reach the game.
        MainActivity.firefly.callback.onAuthFinished(new Result(Result.CANCEL), null);
        assertEquals("Cancel Auth!", ShadowToast.getTextOfLatestToast());
        MainActivity.firefly.callback.onAuthFinished(new Result(Result.FAILURE), null);
        assertEquals("Failure Auth!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logged("Unity"));
    }

    @Test
    public void logoutIsIgnoredBeforeLoginAndCallsBackAfterIt() throws Exception {
        // Before any login the game hears nothing. After login, index 0 is OnLoginSucceed and
        // index 1 is the logout callback. The second logout adds no message, so the count stays at
        // 2.
        MainActivity.SDKLogout();
        assertEquals(List.of(), logged("Unity"));
        login();
        MainActivity.SDKLogout();
        MainActivity.SDKLogout();
        assertEquals("YXG_sdk_callback.SdkLogoutCallback()", logged("Unity").get(1));
        assertEquals(2, logged("Unity").size());
    }

    @Test
    public void unpaidBillShowsItsToastAndTheGameHearsNothing() {
        // With a product id, doBilling answers success with Billing(UNPAID). The player sees a
        // toast, and the game hears nothing until a bill is paid.
        MainActivity.Pay(12, "role7", "gem_60", "first");
        assertTrue(logged("Galvabex").contains("GoogleIAB order: server 12, role role7, product gem_60, extra first"));
        assertEquals("Success: Process Billing!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logged("Unity"));
    }

    @Test
    public void payWithoutProductFailsAndACancelledBillShowsItsToast() {
        // doBilling fails a GoogleIAB order whose product id is empty.
        MainActivity.Pay(12, "role7", "", "first");
        assertEquals("Failure Billing!", ShadowToast.getTextOfLatestToast());
        MainActivity.firefly.callback.onBillingFinished(new Result(Result.CANCEL), null);
        assertEquals("Cancel Billing!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidBillSendsOnPayFinish() {
        // Status 5 marks a paid bill. It must reach the game as OnPayFinish and show no toast.
        MainActivity.firefly.callback.onBillingFinished(new Result(Result.SUCCESS), new Billing(5));
        assertEquals(List.of("YXG_sdk_callback.OnPayFinish()"), logged("Unity"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void thirdPartyPayPageGetsWebBillWithoutProductAndExtraData() {
        // The expected WebBill line has an empty product and extra, even though "gem_60" and
        // "first" are passed.
        MainActivity.ShowPassionUI("3", "role7", "gem_60", "first");
        assertTrue(logged("Galvabex").contains("WebBill order: server 3, role role7, product , extra "));
    }

    @Test
    public void accountManagementIsOpened() {
        // No one has logged in, so manage logs "no one signed in".
        MainActivity.SDKAuth_manage_account("");
        assertTrue(logged("Galvabex").contains("manage no one signed in"));
    }

    @Test
    public void analyticsCallsSendTheirEvents() {
        MainActivity.SDKTrack_create_character();
        MainActivity.SDKTrack_tutorial_start();
        MainActivity.SDKTrack_tutorial_complete();
        MainActivity.SDKTrack_cdn_start();
        MainActivity.SDKTrack_cdn_complete();
        MainActivity.SDKPpa_tutorial_complete();
        // Indexes 0 to 3 hold the four lines logged during setup, so the six events are entries 4
        // through 9.
        assertEquals(List.of("track GALVABEX_CreateCharacter", "track GALVABEX_TutorialStart",
                "track GALVABEX_TutorialComplete", "track GALVABEX_CDNStart", "track GALVABEX_CDNComplete",
                "ppa GALVABEX_TutorialComplete"), logged("Galvabex").subList(4, 10));
    }

    @Test
    public void achievementsAreShown() {
        // achievement_display is an instance method, so it is called on the current activity.
        MainActivity.context.achievement_display();
        assertTrue(logged("Galvabex").contains("achievements of no one signed in: none unlocked"));
    }

    @Test
    public void backButtonAsksAndOnlyYesFinishes() {
        MainActivity activity = controller.get();
        activity.onBackPressed();
        assertTrue(logged("Galvabex").contains("back pressed"));
        // Idling the main looper runs any work the click queued before isFinishing is checked.
        // Only the positive button may finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
