/*
 * Tests MonetizationManager's singleton, its reading of the ad settings from resources, the
 * options that doShow takes from a Bundle, and loadAccount's reading of the saved account. Each
 * test clears the static instance before setting up MainActivity, so the manager built during
 * setup belongs to that test's activity. The zone assertions show how each entry is read: the
 * first entry holds one flag per zone, the later entries are "id|amount|name", and missing parts
 * fall back to defaults.
 */
package com.galvabex.android.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ff.qmah.MainActivity;
import com.galvabex.android.sdk.internal.MonetType;
import com.galvabex.android.sdk.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MonetizationManagerTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Without this reset, the instance from an earlier test would keep that test's activity,
        // and the assertSame below would fail.
        MonetizationManager.mMonetizationManager = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void getInstanceKeepsTheFirstActivityAndTheEnabledZones() {
        // A second activity, which is never set up, is passed in. getInstance still returns the
        // first manager, bound to the first activity.
        MonetizationManager manager = MonetizationManager.getInstance(Robolectric.buildActivity(MainActivity.class).get());
        assertSame(MonetizationManager.mMonetizationManager, manager);
        assertSame(activity, manager.mActivity);
        assertEquals("app_qmah", manager.mAdcolonyAppId);
        assertEquals(List.of("vz_gems", "vz_coins"), manager.mAdcolonyV4VCAdZonesIDs);
    }

    @Test
    public void zoneEntriesFallBackOnMissingFlagsAndParts() {
        MonetizationManager manager = MonetizationManager.getInstance(activity);
        // Going by the assertions, "10" gives flags 1 and 0 for zones 0 and 1, and zone 2 has no
        // flag, so it counts as enabled. Zone i is entry i + 1, so zone 3 has no entry and returns
        // null. "zB|5|gold" gives name gold and amount 5. "zA" has no parts and "zC|x" has no
        // usable amount, so they give null and 0.
        manager.mAdcolonyV4VCAdZones = new String[]{"10", "zA", "zB|5|gold", "zC|x"};
        assertTrue(manager.isV4VCAdZoneEnabled(0));
        assertFalse(manager.isV4VCAdZoneEnabled(1));
        assertTrue(manager.isV4VCAdZoneEnabled(2));
        assertEquals("zA", manager.getV4VCAdZoneId(0));
        assertEquals("zB", manager.getV4VCAdZoneId(1));
        assertNull(manager.getV4VCAdZoneId(3));
        assertEquals("gold", manager.getV4VCAdZoneRewardName(1));
        assertNull(manager.getV4VCAdZoneRewardName(0));
        assertNull(manager.getV4VCAdZoneRewardName(2));
        assertEquals(5, manager.getV4VCAdZoneRewardAmount(1));
        assertEquals(0, manager.getV4VCAdZoneRewardAmount(0));
        assertEquals(0, manager.getV4VCAdZoneRewardAmount(2));
    }

    @Test
    public void doShowPassesTheBundleOptionsWithTheirDefaults() {
        Object[][] shown = new Object[1][];
        // The override records the varargs that doShow passes, so the test can check the options
        // without showing anything.
        MonetizationManager manager = new MonetizationManager(activity) {
            @Override
            public void showMonet(String serverId, String gameRoleId, String extraData, MonetType monetType, Object... objects) {
                shown[0] = objects;
            }
        };
        // With a null bundle, showMonet is never called and shown[0] stays null.
        manager.doShow("1", "role7", "", MonetType.AdColonyV4VC, null);
        assertNull(shown[0]);
        // With an empty bundle the defaults are true, true and index 0. The two keys set below
        // change only the second and third values.
        manager.doShow("1", "role7", "", MonetType.AdColonyV4VC, new Bundle());
        assertArrayEquals(new Object[]{true, true, 0}, shown[0]);
        Bundle bundle = new Bundle();
        bundle.putBoolean("withResultsDialog", false);
        bundle.putInt("whichAdIndex", 2);
        manager.doShow("1", "role7", "", MonetType.AdColonyV4VC, bundle);
        assertArrayEquals(new Object[]{true, false, 2}, shown[0]);
    }

    @Test
    public void loadAccountReadsTheSavedAccount() {
        MonetizationManager manager = MonetizationManager.getInstance(activity);
        // Nothing is saved before the first login. After login the saved account is read back as
        // not new, and its id matches the one sent to the game.
        assertNull(manager.loadAccount());
        MainActivity.SDKLogin();
        User account = manager.loadAccount();
        assertFalse(account.isNewUser());
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.contains("\"id\":\"" + account.getId() + "\""));
    }
}
