/*
 * Stores the app's account tokens, the bound watch's identity, measurement baselines, unit and
 * language choices, notification switches, sync markers and two cached server responses in one
 * private SharedPreferences file named "SPCommonSettings". Callers get an instance through
 * newInstance and then use typed getters and setters, each tied to one fixed key. Every setter
 * goes through one of the private put overloads, and every text getter goes through getString. The
 * two object-valued settings are kept as JSON text made and read with Gson, so they share the
 * string storage of the plain values.
 */
package com.obvitro.wish.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obvitro.wish.retrofit.aws.model.MealsCategoryResponse;
import com.obvitro.wish.retrofit.kiossehat.model.HistorySingleResponse;
import com.umg.library.utils.APPContextHelper;

/**
 * The app's settings, kept in SharedPreferences. Texts default to "".
 */
public class SPCommonSettings {
    /**
     * Android returns the same cached SharedPreferences object for the same name within a process,
     * so instances made by separate newInstance calls read one file, and a value set through one
     * is seen by the others at once.
     */
    private final SharedPreferences sp;

    private SPCommonSettings() {
        // MODE_PRIVATE lets only this app read or write the file.
        sp = APPContextHelper.getApplicationContext().getSharedPreferences("SPCommonSettings", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call. This stays cheap because the preferences file is loaded
     * once per process and reused, which is why callers such as WelcomeActivity create one per use
     * instead of holding it.
     */
    public static SPCommonSettings newInstance() {
        return new SPCommonSettings();
    }

    private String getString(String key) {
        // A key that was never written reads as the empty string, so callers test isNotEmpty
        // rather than null; WelcomeActivity relies on this to decide whether a token is stored.
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        // Each setter opens its own editor and calls apply, so the value is visible in memory at
        // once while the disk write finishes in the background. Two setters in a row are two
        // separate writes. Passing null for a string removes the key, after which getString gives
        // "" again.
        sp.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        // A key keeps the type it was written with. Reading it with a getter of another type, such
        // as getInt on a key put as a String, throws ClassCastException, so each key must stay
        // with one put overload.
        sp.edit().putInt(key, value).apply();
    }

    private void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    private void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /* account */

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getTokenWishSehat() {
        return getString("tokenWishSehat");
    }

    public void setTokenWishSehat(String tokenWishSehat) {
        put("tokenWishSehat", tokenWishSehat);
    }

    public String getAreaCode() {
        return getString("areaCode");
    }

    public void setAreaCode(String areaCode) {
        put("areaCode", areaCode);
    }

    /* the bound watch */

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public String getBlueName() {
        return getString("blueName");
    }

    public void setBlueName(String blueName) {
        put("blueName", blueName);
    }

    public String getFactoryName() {
        return getString("factoryName");
    }

    public void setFactoryName(String factoryName) {
        put("factoryName", factoryName);
    }

    /**
     * The day ("yyyy-MM-dd") of the first bind.
     */
    public String getCzTime() {
        return getString("czTime");
    }

    public void setCzTime(String czTime) {
        put("czTime", czTime);
    }

    /**
     * Marks that the watch was bound again on a later day than the first bind.
     */
    public void setChongzhiFlag() {
        // Only ever writes true, through the boolean put, so the key can only be read back as a
        // boolean.
        put("chongzhiFlag", true);
    }

    /**
     * The server's configuration (NTConfig) as JSON.
     */
    public String getNTConfigJson() {
        return getString("NTConfigJson");
    }

    public void setNTConfigJson(String json) {
        put("NTConfigJson", json);
    }

    public void setFirmwareUpgradeStage(String stage) {
        put("firmwareUpgradeStage", stage);
    }

    /* the user's blood pressure (mmHg) that the watch's estimate starts from */

    public int getSystolic() {
        // 120 here and 80 from getDiastolic apply until the user saves their own values.
        return sp.getInt("systolic", 120);
    }

    public void setSystolic(int systolic) {
        put("systolic", systolic);
    }

    public int getDiastolic() {
        return sp.getInt("diastolic", 80);
    }

    public void setDiastolic(int diastolic) {
        put("diastolic", diastolic);
    }

    /* units: 0 is °C, kg and m; 1 is °F, lb and ft */

    public int getTempunits() {
        // Each unit getter falls back to 0 when nothing is saved; setters store any int as given,
        // with no range check.
        return sp.getInt("tempunits", 0);
    }

    public void setTempunits(int tempunits) {
        put("tempunits", tempunits);
    }

    public int getWeightunits() {
        return sp.getInt("weightunits", 0);
    }

    public void setWeightunits(int weightunits) {
        put("weightunits", weightunits);
    }

    public int getLengthunits() {
        return sp.getInt("lengthunits", 0);
    }

    public void setLengthunits(int lengthunits) {
        put("lengthunits", lengthunits);
    }

    /**
     * The app's language: 1 Chinese, 2 English, 3 Indonesian, 4 Myanmar, 5 Thai, 6 Vietnamese,
     * 7 Khmer. English by default.
     */
    public int getLanguages() {
        return sp.getInt("languages", 2);
    }

    public void setLanguages(int languages) {
        put("languages", languages);
    }

    /* markers of the UI and language packs sent to the watch */

    public String getUIUpdateStatus() {
        return getString("uiUpdateStatus");
    }

    public void setUIUpdateStatus(String status) {
        put("uiUpdateStatus", status);
    }

    public String getLanguageUpdateStatus() {
        return getString("languageUpdateStatus");
    }

    public void setLanguageUpdateStatus(String status) {
        put("languageUpdateStatus", status);
    }

    /**
     * The watch's screen-on time in steps of 5 seconds (1 is 5 s).
     */
    public int getGammaTime() {
        return sp.getInt("gammaTime", 1);
    }

    public void setGammaTime(int gammaTime) {
        put("gammaTime", gammaTime);
    }

    /* which apps' notifications are sent to the watch */

    public boolean getMobileqq() {
        return sp.getBoolean("mobileqq", false);
    }

    public void setMobileqq(boolean on) {
        put("mobileqq", on);
    }

    public boolean getTencentmm() {
        return sp.getBoolean("tencentmm", false);
    }

    public void setTencentmm(boolean on) {
        put("tencentmm", on);
    }

    public boolean getWhatsapp() {
        return sp.getBoolean("whatsapp", false);
    }

    public void setWhatsapp(boolean on) {
        put("whatsapp", on);
    }

    public boolean getFacebook() {
        return sp.getBoolean("facebook", false);
    }

    public void setFacebook(boolean on) {
        put("facebook", on);
    }

    public boolean getTwitter() {
        return sp.getBoolean("twitter", false);
    }

    public void setTwitter(boolean on) {
        put("twitter", on);
    }

    public boolean getLine() {
        return sp.getBoolean("line", false);
    }

    public void setLine(boolean on) {
        put("line", on);
    }

    public boolean getSkype() {
        return sp.getBoolean("skype", false);
    }

    public void setSkype(boolean on) {
        put("skype", on);
    }

    public boolean getInstagram() {
        return sp.getBoolean("instagram", false);
    }

    public void setInstagram(boolean on) {
        put("instagram", on);
    }

    public boolean getLinkedin() {
        return sp.getBoolean("linkedin", false);
    }

    public void setLinkedin(boolean on) {
        put("linkedin", on);
    }

    public boolean getReminderCall() {
        return sp.getBoolean("reminderCall", false);
    }

    public void setReminderCall(boolean on) {
        put("reminderCall", on);
    }

    public boolean getReminderSms() {
        return sp.getBoolean("reminderSms", false);
    }

    public void setReminderSms(boolean on) {
        put("reminderSms", on);
    }

    /**
     * Whether the alarms still have to be fetched from the server once.
     */
    public boolean getSynAlarm() {
        // Unlike the notification switches, this flag defaults to true. A fresh install therefore
        // reports that the alarms still need fetching until setSynAlarm(false) is called.
        return sp.getBoolean("synAlarm", true);
    }

    public void setSynAlarm(boolean synAlarm) {
        put("synAlarm", synAlarm);
    }

    /* whether the sleep and heart-rate screens have already synced once */

    public boolean getShuimianFlag() {
        return sp.getBoolean("shuimianFlag", false);
    }

    public void setShuimianFlag(boolean flag) {
        put("shuimianFlag", flag);
    }

    public boolean getXinlvFlag() {
        return sp.getBoolean("xinlvFlag", false);
    }

    public void setXinlvFlag(boolean flag) {
        put("xinlvFlag", flag);
    }

    /**
     * Whether real-time heart-rate monitoring is on.
     */
    public boolean getOpenRateMonitor() {
        return sp.getBoolean("openRateMonitor", false);
    }

    public void setOpenRateMonitor(boolean on) {
        put("openRateMonitor", on);
    }

    /* cholesterol monitoring: the setting (0 when never set) and the value a measurement runs to */

    public float getCholesterolMonitor() {
        // A saved 0 reads the same as a value that was never set.
        return sp.getFloat("cholesterolMonitor", 0f);
    }

    public void setCholesterolMonitor(float value) {
        put("cholesterolMonitor", value);
    }

    public float getCholesterolValue() {
        return sp.getFloat("cholesterolValue", 0f);
    }

    public void setCholesterolValue(float value) {
        put("cholesterolValue", value);
    }

    /**
     * The meal categories last fetched from the server, or null.
     */
    public MealsCategoryResponse getMealsCategory() {
        // An empty stored string, the state before any setMealsCategory call, makes Gson return
        // null. Text that is not valid JSON for the class makes fromJson throw
        // JsonSyntaxException.
        return new Gson().fromJson(getString("mealsCategory"), MealsCategoryResponse.class);
    }

    public void setMealsCategory(MealsCategoryResponse mealsCategory) {
        // Saving null writes the text "null", which reads back as null.
        put("mealsCategory", new Gson().toJson(mealsCategory));
    }

    /**
     * The kiosk history of the category last shown, or null.
     */
    public HistorySingleResponse getJsonSingleHistory() {
        // Uses the same JSON round trip as getMealsCategory, under its own key.
        return new Gson().fromJson(getString("jsonSingleHistory"), HistorySingleResponse.class);
    }

    public void setJsonSingleHistory(HistorySingleResponse history) {
        put("jsonSingleHistory", new Gson().toJson(history));
    }
}
