/*
 * Tests CleanPrefs against the SpManager and MMKV stores under Robolectric: read-and-clear "first"
 * flags, flags cached in static fields, the UserInfo fallback, and values read back from fresh
 * store objects. clearCaches nulls the static caches before each test so one test's cached value
 * cannot decide another's.
 */
package com.ui.prefs;

import com.melletia.clean.bean.response.UserInfo;
import com.tencent.mmkv.MMKV;
import com.ui.storage.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanPrefsTest {

    @Before
    public void clearCaches() {
        CleanPrefs.userInfo = null;
        CleanPrefs.floatWindowFirst = null;
        CleanPrefs.showTabMsg = null;
    }

    @Test
    public void readAndClearFlagsAreTrueOnce() {
        // Each flag is true on its first call, then false; isFirstKey flags are per key, so
        // "other" stays true after "home" is consumed.
        assertTrue(CleanPrefs.isFirstDeepCleanProcess());
        assertFalse(CleanPrefs.isFirstDeepCleanProcess());
        assertTrue(CleanPrefs.isFirstKey("home"));
        assertFalse(CleanPrefs.isFirstKey("home"));
        assertTrue(CleanPrefs.isFirstKey("other"));
        // Each optimize step keeps its own flag in the default MMKV.
        assertTrue(CleanPrefs.isStartShowOptimizeStepTimes(3));
        assertFalse(CleanPrefs.isStartShowOptimizeStepTimes(3));
        assertTrue(CleanPrefs.isStartShowOptimizeStepTimes(4));
    }

    @Test
    public void cachedFlagsIgnoreStoreWritesMadeBehindThem() {
        assertTrue(CleanPrefs.isFirstFloatWindowPermission());
        // This writes false behind the cache, yet the next call still returns true, so the first
        // read is kept in the static field.
        SpManager.getInstance().putBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", false);
        assertTrue(CleanPrefs.isFirstFloatWindowPermission());
        // Clearing through CleanPrefs updates the cached value too.
        CleanPrefs.clearFloatWindowPermissionFirst();
        assertFalse(CleanPrefs.isFirstFloatWindowPermission());

        assertFalse(CleanPrefs.isShowTabMsg());
        CleanPrefs.markShowTabMsg();
        assertTrue(CleanPrefs.isShowTabMsg());
        // With the cache dropped the value is reloaded and is still true, so markShowTabMsg also
        // wrote it to the store.
        CleanPrefs.showTabMsg = null;
        assertTrue(CleanPrefs.isShowTabMsg());
    }

    @Test
    public void userInfoFallsBackToAnEmptyCachedOne() {
        UserInfo empty = CleanPrefs.getUserInfo();
        assertNotNull(empty);
        // The fallback object is cached: both calls return the same instance.
        assertSame(empty, CleanPrefs.getUserInfo());
        CleanPrefs.setUserInfo(null);
        // A null user is stored as the string "null", and after the cache is dropped getUserInfo
        // still returns an object.
        assertEquals("null", SpManager.getInstance().getString("LOGIN_INFO"));
        CleanPrefs.userInfo = null;
        assertNotNull(CleanPrefs.getUserInfo());
    }

    @Test
    public void valuesOutliveTheStoreObjects() {
        CleanPrefs.recordInstallTime();
        long installed = CleanPrefs.getInstallTime();
        assertTrue(installed > 0);
        CleanPrefs.setHomeDeepCleanValue(512f);
        CleanPrefs.setHomeEyeCount(7);
        CleanPrefs.setKepAeInitDone();
        CleanPrefs.saveDownloadSpeed("1.2MB");

        // A fresh SpManager matching shows the value reached the backing store.
        assertEquals(installed, new SpManager().getLong("sp_install_time_a", 0L));
        assertEquals(512f, new SpManager().getFloat("shdcv", 0f), 0f);
        assertEquals(7, MMKV.defaultMMKV().decodeInt("home_eye_count", 0));
        // The kep_ae instance is its own store: its "init" is not the default one's.
        assertTrue(CleanPrefs.isKepAeInit());
        assertFalse(MMKV.defaultMMKV().decodeBool("init", false));
        // A second recordInstallTime keeps the first recorded time.
        CleanPrefs.recordInstallTime();
        assertEquals(installed, CleanPrefs.getInstallTime());
    }
}
