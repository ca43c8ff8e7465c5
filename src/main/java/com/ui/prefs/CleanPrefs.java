/*
 * Central static access point for persisted app settings: the logged-in user, first-run and
 * show-once flags, last-action timestamps, counters and cached home-screen values. Each method
 * reads or writes one key in one of three stores: the SpManager singleton, the default MMKV
 * instance, or a separate MMKV instance opened with id kep_ae. Each getter shown with a matching
 * setter uses the same store and key, so moving a key to another store would drop values already
 * saved. Three static fields cache values lazily on first read and are kept in step by their
 * matching writers. Many "first" checks read and clear their flag in the same call.
 */
package com.ui.prefs;

import com.melletia.clean.bean.response.UserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.ui.storage.SpManager;

import java.util.Set;

/**
 * Has no instance state; every member is static, so the cached fields are shared by the whole
 * process.
 */
public class CleanPrefs {


    /**
     * Filled lazily by getUserInfo and replaced by setUserInfo; once it is non-null it is returned
     * without rereading LOGIN_INFO.
     */
    public static UserInfo userInfo;

    /**
     * Null means not yet read. isFirstFloatWindowPermission loads it once, and
     * clearFloatWindowPermissionFirst sets it to false together with the stored key.
     */
    public static Boolean floatWindowFirst;

    /**
     * Null until the first read. isShowTabMsg loads it with a default of false, and markShowTabMsg
     * sets it to true; after either, the stored key is not read again.
     */
    public static Boolean showTabMsg;

    /**
     * Parses the JSON under LOGIN_INFO on the first call. When nothing is stored, the null string
     * makes Gson return null, so a fresh empty UserInfo is cached instead. That fallback is not
     * written back, so the store stays empty until setUserInfo runs. Malformed JSON makes Gson
     * throw, and nothing here catches it.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new Gson().fromJson(SpManager.getInstance().getString("LOGIN_INFO", null), UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * Read without an explicit default, so an absent key yields whatever the one-argument
     * SpManager getInt returns; setUpNum writes the same key.
     */
    public static int getUpNum() {
        return SpManager.getInstance().getInt("ne_sp_up_num");
    }

    /**
     * Zero means setNeUploadTime has never run; otherwise this is the epoch milliseconds it
     * recorded.
     */
    public static long getUploadTime() {
        return SpManager.getInstance().getLong("ne_sp_u_tme", 0L);
    }


    public static long getPhoneAccelerationTime() {
        return SpManager.getInstance().getLong("PHONE_ACCELERATION_TIME", 0L);
    }

    public static long getPhoneCoolingTime() {
        return SpManager.getInstance().getLong("PHONE_COOLING_TIME", 0L);
    }

    /**
     * Kept in the default MMKV instance rather than SpManager, and setHomeRecommendedTempValue
     * writes the same instance and key.
     */
    public static int getHomeRecommendedTempValue() {
        return MMKV.defaultMMKV().decodeInt("home_recommended_temp_value", 0);
    }

    public static int getTimesUseClean() {
        return SpManager.getInstance().getInt("TIMES_USE_CLEAN", 0);
    }

    public static int getOptPhoneFunScore() {
        return MMKV.defaultMMKV().decodeInt("opt_phone_fun_score", 0);
    }

    public static long getVideoCleanTime() {
        return SpManager.getInstance().getLong("VIDEO_CLEAN_TIME", 0L);
    }

    public static int getHomeRecommendedWxValue() {
        return MMKV.defaultMMKV().decodeInt("home_recommended_wx_value", 0);
    }

    public static long getWxCleanTime() {
        return SpManager.getInstance().getLong("WX_CLEAN_TIME", 0L);
    }

    public static long getWxCleanToRedTime() {
        return SpManager.getInstance().getLong("WxCleanToRedTime", 0L);
    }

    /**
     * Consume-on-read check. The flag defaults to true and is set to false before returning, so
     * the first call gives true and later calls give false unless the key is set back to true. The
     * other write-back "first" checks below follow this pattern.
     */
    public static boolean isFirstDeepCleanProcess() {
        boolean result = SpManager.getInstance().getBoolean("isDeepCleanProcessFirst", true);
        if (result) {
            SpManager.getInstance().putBoolean("isDeepCleanProcessFirst", false);
        }
        return result;
    }

    /**
     * Same consume-on-read pattern as isFirstDeepCleanProcess, but against the default MMKV
     * instance.
     */
    public static boolean isFirstOptimizeStart() {
        boolean result = MMKV.defaultMMKV().decodeBool("start_first_optimize_key", true);
        if (result) {
            MMKV.defaultMMKV().encode("start_first_optimize_key", false);
        }
        return result;
    }

    /**
     * Read-only: unlike the consuming checks, this leaves the flag as it is. Only
     * clearFirstShowMainFragment turns it off.
     */
    public static boolean isFirstShowMainFragment() {
        return SpManager.getInstance().getBoolean("first_show_main_fragment", true);
    }

    public static boolean isFirstShowResultPage() {
        return SpManager.getInstance().getBoolean("IF_FIRST_SHOW_RESULT_PAGE", true);
    }

    /**
     * The stored flag is read only on the first call, and later calls return the cached field. A
     * write to this key made outside clearFloatWindowPermissionFirst is therefore not seen while
     * the class stays loaded.
     */
    public static boolean isFirstFloatWindowPermission() {
        if (floatWindowFirst == null) {
            floatWindowFirst = SpManager.getInstance().getBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", true);
        }
        return floatWindowFirst;
    }

    public static boolean isHomeGarbageCleanClickFirst() {
        boolean result = SpManager.getInstance().getBoolean("isHomeGarbageCleanClickFirst", true);
        if (result) {
            SpManager.getInstance().putBoolean("isHomeGarbageCleanClickFirst", false);
        }
        return result;
    }

    /**
     * Stays true until clearNewFlash stores false. isNewOpen and isNewOpenTab pair the same way
     * with clearNewOpen and clearNewOpenTab.
     */
    public static boolean isNewFlash() {
        return SpManager.getInstance().getBoolean("NEWFLASH", true);
    }

    public static boolean isNewOpen() {
        return SpManager.getInstance().getBoolean("NEWOPEN", true);
    }

    public static boolean isNewOpenTab() {
        return SpManager.getInstance().getBoolean("NewOpenTab", true);
    }


    /**
     * One-line form of the consume-on-read check, in the default MMKV store.
     */
    public static boolean isShowOptimizeBestTimes() {
        boolean result = MMKV.defaultMMKV().decodeBool("show_optimize_best_times", true);
        if (result) MMKV.defaultMMKV().encode("show_optimize_best_times", false);
        return result;
    }

    public static boolean isPhoneAccelerationProcessFirst() {
        boolean result = SpManager.getInstance().getBoolean("isPhoneAccelerationProcessFirst", true);
        if (result) {
            SpManager.getInstance().putBoolean("isPhoneAccelerationProcessFirst", false);
        }
        return result;
    }

    public static boolean isQuickGarbageCleanProcessFirst() {
        boolean result = SpManager.getInstance().getBoolean("isQuickGarbageCleanProcessFirst", true);
        if (result) {
            SpManager.getInstance().putBoolean("isQuickGarbageCleanProcessFirst", false);
        }
        return result;
    }

    public static boolean isStartShowOptimizeTimes() {
        boolean result = MMKV.defaultMMKV().decodeBool("start_show_optimize_times", true);
        if (result) {
            MMKV.defaultMMKV().encode("start_show_optimize_times", false);
        }
        return result;
    }


    /**
     * Stores the current epoch milliseconds under its key in SpManager.
     */
    public static void setApkCheckTime() {
        SpManager.getInstance().putLong("a_p_c_k_tme", System.currentTimeMillis());
    }

    /**
     * Updates the cache before persisting, so the next getUserInfo returns this object without
     * parsing. Passing null stores the JSON text null and leaves the cache null. The next
     * getUserInfo then parses that text, gets null and falls back to an empty UserInfo.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        SpManager.getInstance().putString("LOGIN_INFO", new Gson().toJson(info));
    }

    public static void recordInstallTime() {//记录手机首次安装本app的时间
        // Zero or less means no time has been saved yet, so only the first call writes and later
        // calls keep the original time.
        if (getInstallTime() <= 0) {
            SpManager.getInstance().putLong("sp_install_time_a", System.currentTimeMillis());
        }
    }

    public static void setDeepCleanToRedTime(long time) {
        SpManager.getInstance().putLong("deepCleanToRedTime", time);
    }

    public static void setNeTtTime() {
        SpManager.getInstance().putLong("ne_sp_tt_te", System.currentTimeMillis());
    }

    public static void setFastCleanToRedTime(long time) {
        SpManager.getInstance().putLong("fastCleanToRedTime", time);
    }

    public static void setKepAeInitDone() {
        // Writes to its own MMKV instance, opened with id kep_ae and mode 2, rather than the
        // default one. isKepAeInit reads the init key from that same instance.
        MMKV.mmkvWithID("kep_ae", 2).encode("init", true);
    }

    public static void setShowNotificationDialog(boolean showNotificationDialog) {
        SpManager.getInstance().putBoolean("IS_SHOW_NOTIFICATION_DIALOG", showNotificationDialog);
    }

    /**
     * Sets the cache as well as the store, so isShowTabMsg returns true even if it had already
     * cached false.
     */
    public static void markShowTabMsg() {
        showTabMsg = true;
        SpManager.getInstance().putBoolean("show_tab_msg", true);
    }


    /**
     * The argument is stored as-is under AGREEPRIVACYANDAGREEMENT, and getAgreePrivacy returns
     * that same string.
     */
    public static void setAgreePrivacy(String imei) {
        SpManager.getInstance().putString("AGREEPRIVACYANDAGREEMENT", imei);
    }

    public static void clearFirstAcce() {
        SpManager.getInstance().putBoolean("FIRST_ACCE", false);
    }

    public static void setHomeVideoToRedTime(long time) {
        SpManager.getInstance().putLong("HomeVideoToRedTime", time);
    }

    public static void clearFirstShowResultPage() {
        SpManager.getInstance().putBoolean("IF_FIRST_SHOW_RESULT_PAGE", false);
    }

    public static void setGarbageCleanDate(String date) {
        SpManager.getInstance().putString("GARBAGE_CLEAN_DATE", date);
    }

    public static void clearFirstShowAccelerateScanPage() {
        SpManager.getInstance().putBoolean("IF_FIRST_SHOW_ACCELERATE_SCAN_PAGE", false);
    }

    /**
     * Returns null when no set has been stored, so callers must handle null rather than an empty
     * set.
     */
    public static Set<String> getCookie() {
        return SpManager.getInstance().getStringSet("COOKIE", null);
    }

    public static void clearFirstShowAccelerateScanResultPage() {
        SpManager.getInstance().putBoolean("IF_FIRST_SHOW_ACCELERATE_SCAN_RESULT_PAGE", false);
    }

    public static void setPhoneCoolingTime(long time) {
        SpManager.getInstance().putLong("PHONE_COOLING_TIME", time);
    }

    public static void clearFirstShowDeepClean() {
        SpManager.getInstance().putBoolean("setFirstShowDeepCleanFalse", false);
    }

    public static void setSizeVideoClean(long size) {
        SpManager.getInstance().putLong("SIZE_VIDEO_CLEAN", size);
    }

    public static void clearFirstShowMainFragment() {
        SpManager.getInstance().putBoolean("first_show_main_fragment", false);
    }

    public static long getDeepCleanTime() {
        return SpManager.getInstance().getLong("DEEP_CLEAN_TIME", 0L);
    }

    /**
     * Writes the cache and the store together, so isFirstFloatWindowPermission returns false at
     * once without rereading.
     */
    public static void clearFloatWindowPermissionFirst() {
        floatWindowFirst = false;
        SpManager.getInstance().putBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", false);
    }

    public static long getDeepCleanToRedTime() {
        return SpManager.getInstance().getLong("deepCleanToRedTime", 0L);
    }

    public static void setNeUploadTime() {
        SpManager.getInstance().putLong("ne_sp_u_tme", System.currentTimeMillis());
    }

    public static void setWxCleanToRedTime(long time) {
        SpManager.getInstance().putLong("WxCleanToRedTime", time);
    }

    public static void clearNewFlash() {
        SpManager.getInstance().putBoolean("NEWFLASH", false);
    }

    public static long getFastCleanToRedTime() {
        return SpManager.getInstance().getLong("fastCleanToRedTime", 0L);
    }

    public static void clearNewOpen() {
        SpManager.getInstance().putBoolean("NEWOPEN", false);
    }

    /**
     * The key spelling Garbage_CLEAN_TIme must match exactly; setGarbageCleanTime writes the same
     * string.
     */
    public static long getGarbageCleanTime() {
        return SpManager.getInstance().getLong("Garbage_CLEAN_TIme", 0L);
    }

    public static void clearNewOpenTab() {
        SpManager.getInstance().putBoolean("NewOpenTab", false);
    }

    public static void setTimesUseClean(int times) {
        SpManager.getInstance().putInt("TIMES_USE_CLEAN", times);
    }

    /**
     * Reads the kep_ae key from the separate kep_ae instance with a default of false. This is a
     * different key from the init flag in that instance.
     */
    public static boolean isKepAe() {
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("kep_ae", false);
    }

    /**
     * The home values mix types: the shdcv, shvcv and shwxcv keys hold floats, while shavcv holds
     * an int. Each getter uses the same type as its setter for the key.
     */
    public static float getHomeDeepCleanValue() {
        return SpManager.getInstance().getFloat("shdcv", 0f);
    }

    public static int getHomeEyeCount() {
        return MMKV.defaultMMKV().decodeInt("home_eye_count", 0);
    }

    public static int getHomePanelHeight() {
        return SpManager.getInstance().getInt("HomePanelHeight", 0);
    }

    public static float getHomeVideoValue() {
        return SpManager.getInstance().getFloat("shvcv", 0f);
    }

    public static long getHomeVideoToRedTime() {
        return SpManager.getInstance().getLong("HomeVideoToRedTime", 0L);
    }

    public static float getHomeWxValue() {
        return SpManager.getInstance().getFloat("shwxcv", 0f);
    }

    /**
     * Returns the empty string when setInstallDate has never run.
     */
    public static String getInstallDate() {
        return SpManager.getInstance().getString("INSTALL_DATE", "");
    }

    public static long getInstallTime() {
        return SpManager.getInstance().getLong("sp_install_time_a", 0L);
    }


    public static boolean isFirstScan() {
        return SpManager.getInstance().getBoolean("setIsFirstScan", true);
    }

    public static long getOptPhoneFunTime() {
        return MMKV.defaultMMKV().decodeLong("opt_phone_fun_time", 0L);
    }

    public static void setHadShowQuickCleanDialog(boolean showQuickCleanDialog) {
        SpManager.getInstance().putBoolean("HAD_SHOW_QUICK_CLEAN_DIALOG", showQuickCleanDialog);
    }

    /**
     * Generic consume-on-read check. The caller's key gets the prefix sp_first_key_, so
     * isFirstKey("guide") reads and clears sp_first_key_guide, returning true once and false
     * afterwards. Different keys keep independent flags.
     */
    public static boolean isFirstKey(String key) {
        boolean result = SpManager.getInstance().getBoolean("sp_first_key_" + key, true);
        if (result) SpManager.getInstance().putBoolean("sp_first_key_" + key, false);
        return result;
    }

    /**
     * Uses the getString overload with no default, unlike getDataCleanForPermission, which
     * defaults to the empty string.
     */
    public static String getAgreePrivacy() {
        return SpManager.getInstance().getString("AGREEPRIVACYANDAGREEMENT");
    }

    public static int getArpCheckNum() {
        return SpManager.getInstance().getInt("arp_check_num", 0);
    }

    public static void setDataCleanForPermission(String dataCleanForPermission) {
        SpManager.getInstance().putString("DATA_CLEAN_FOR_PERMISSION", dataCleanForPermission);
    }

    public static void setCleanApkCount(int count) {
        SpManager.getInstance().putInt("a_p_c_k_cnt", count);
    }

    public static void setHomeRecommendedDeepcleanValue(int value) {
        MMKV.defaultMMKV().encode("home_recommended_deepclean_value", value);
    }

    public static void setPhoneAccelerationTime(long time) {
        SpManager.getInstance().putLong("PHONE_ACCELERATION_TIME", time);
    }

    public static String getDataCleanForPermission() {
        return SpManager.getInstance().getString("DATA_CLEAN_FOR_PERMISSION", "");
    }

    public static void setArpCheckNum(int checkNum) {
        SpManager.getInstance().putInt("arp_check_num", checkNum);
    }

    public static void setVideoCleanTime(long time) {
        SpManager.getInstance().putLong("VIDEO_CLEAN_TIME", time);
    }


    public static void setWxCleanTime(long time) {
        SpManager.getInstance().putLong("WX_CLEAN_TIME", time);
    }


    /**
     * Returns zero until setFastCleanRandomValue stores a value.
     */
    public static float getFastCleanRandomValue() {
        return SpManager.getInstance().getFloat("FastCleanRandomValue", 0f);
    }

    public static void setUpNum(int upNum) {
        SpManager.getInstance().putInt("ne_sp_up_num", upNum);
    }

    public static void setSelectedWallpaperResId(int resId) {
        SpManager.getInstance().putInt("SELECTED_WALLPAPER_RES_ID", resId);
    }

    public static int getHomeAccelerationValue() {
        return SpManager.getInstance().getInt("shavcv", 0);
    }

    public static void setOptPhoneFunScore(int score) {
        MMKV.defaultMMKV().encode("opt_phone_fun_score", score);
    }

    /**
     * Replaces the whole stored set under COOKIE, which getCookie reads back.
     */
    public static void setCookie(Set<String> cookie) {
        SpManager.getInstance().putStringSet("COOKIE", cookie);
    }

    public static void setHomeDeepCleanValue(float value) {
        SpManager.getInstance().putFloat("shdcv", value);
    }


    public static void setGarbageCleanTime(long garbageCleanTime) {
        SpManager.getInstance().putLong("Garbage_CLEAN_TIme", garbageCleanTime);
    }

    public static void setHomeEyeLTime(long value) {
        MMKV.defaultMMKV().encode("home_eye_l_time", value);
    }


    public static int getHomeRecommendedCleanValue() {
        return MMKV.defaultMMKV().decodeInt("home_recommended_clean_value", 0);
    }

    public static void setOptPhoneFunTime(long time) {
        MMKV.defaultMMKV().encode("opt_phone_fun_time", time);

    }

    public static void setInstallDate(String installDate) {
        SpManager.getInstance().putString("INSTALL_DATE", installDate);

    }

    public static void setHomeRecommendedWxValue(int spaceSize) {
        MMKV.defaultMMKV().encode("home_recommended_wx_value", spaceSize);
    }

    public static int getHomeRecommendedDeepcleanValue() {
        return MMKV.defaultMMKV().decodeInt("home_recommended_deepclean_value", 0);
    }

    public static void setHomeAccelerationValue(int value) {
        SpManager.getInstance().putInt("shavcv", value);
    }

    public static void setHomeEyeCount(int value) {
        MMKV.defaultMMKV().encode("home_eye_count", value);
    }

    public static void setHomePanelHeight(int height) {
        SpManager.getInstance().putInt("HomePanelHeight", height);
    }

    public static void setDeepCleanTime(long time) {
        SpManager.getInstance().putLong("DEEP_CLEAN_TIME", time);
    }

    /**
     * Defaults to false when never stored, the opposite of the true default used by the first-run
     * flags. The result is cached after the first read.
     */
    public static boolean isShowTabMsg() {
        if (showTabMsg == null) {
            showTabMsg = SpManager.getInstance().getBoolean("show_tab_msg", false);
        }
        return showTabMsg;
    }

    public static void setHomeVideoValue(float value) {
        SpManager.getInstance().putFloat("shvcv", value);
    }


    public static void setHomeWxValue(float value) {
        SpManager.getInstance().putFloat("shwxcv", value);
    }

    public static void setHomeRecommendedCleanValue(int value) {
        MMKV.defaultMMKV().encode("home_recommended_clean_value", value);
    }


    public static int getResultUseOptimizeScore() {
        return MMKV.defaultMMKV().decodeInt("result_use_optimize_score", 0);
    }

    public static void setHomeRecommendedTempValue(int value) {
        MMKV.defaultMMKV().encode("home_recommended_temp_value", value);
    }

    public static void setHadCleanWx(boolean cleanWx) {
        SpManager.getInstance().putBoolean("HAD_CLEAN_WX", cleanWx);

    }

    public static void setFirstScan(boolean scan) {
        SpManager.getInstance().putBoolean("setIsFirstScan", scan);
    }

    public static void saveDownloadSpeed(String speed) {
        MMKV.defaultMMKV().encode("saveDownloadSpeed", speed);

    }

    public static void setFastCleanRandomValue(float value) {
        SpManager.getInstance().putFloat("FastCleanRandomValue", value);
    }

    /**
     * Per-step consume-on-read flag: step 2 uses start_show_optimize_step_times_2, so each step
     * returns true once, independently of the others.
     */
    public static boolean isStartShowOptimizeStepTimes(int step) {
        boolean result = MMKV.defaultMMKV().decodeBool("start_show_optimize_step_times_" + step, true);
        if (result) {
            MMKV.defaultMMKV().encode("start_show_optimize_step_times_" + step, false);
        }
        return result;
    }

    public static void setHomeRecommendedAccelerationValue(int value) {
        MMKV.defaultMMKV().encode("home_recommended_acceleration_value", value);
    }

    public static boolean isKepAeInit() {
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("init", false);
    }

    /**
     * Generic accessor in the default MMKV instance, defaulting to true. Its keys share that
     * namespace with the named keys in this class, so passing one of them reads the same entry.
     */
    public static boolean getBooleanValue(String key) {
        return MMKV.defaultMMKV().decodeBool(key, true);
    }

    public static void setBooleanValue(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }


    /**
     * Same per-step pattern with a separate key prefix, so result-step flags and start-step flags
     * never clear each other.
     */
    public static boolean isStartShowOptimizeResultStepTimes(int step) {
        boolean result = MMKV.defaultMMKV().decodeBool("start_show_optimize_result_step_times_" + step, true);
        if (result) {
            MMKV.defaultMMKV().encode("start_show_optimize_result_step_times_" + step, false);
        }
        return result;
    }

    public static int getHomeRecommendedAccelerationValue() {
        return MMKV.defaultMMKV().decodeInt("home_recommended_acceleration_value", 0);
    }

    public static void setResultUseOptimizeScore(int score) {
        MMKV.defaultMMKV().encode("result_use_optimize_score", score);
    }

    /**
     * Stores under the raw key in the default MMKV instance; getIntValue reads it back with a
     * default of 0.
     */
    public static void setIntValue(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);

    }

    public static int getIntValue(String key) {
        return MMKV.defaultMMKV().decodeInt(key, 0);
    }
}
