// The backend stand-in's state of one Wish user (see BackendServer).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One Wish account and everything the app saved for it. Fields are open so that tests can read
 * and seed them; the server changes them only under its own lock.
 */
public class Account {
    public final String userId;
    public final String token;
    public String email = "";
    public String areaCode = "";
    public String phoneNumber = "";
    public String password = "";
    public String firstName = "";
    public String lastName = "";
    public String birthday = "";
    public int gender;
    public int targetSteps;
    public double bodyHeight;
    public double bodyWeight;
    public int languageType = 2;
    /** A disabled account: its calls get code 5202. */
    public boolean forbidden;
    /** The bound watch's address, null when none is bound. */
    public String mac;
    /** The firmware version the watch was last upgraded to. */
    public String firmwareVersion;
    /** App settings by type (1 temperature unit .. 7 systolic limit), values as sent. */
    public final Map<Integer, String> settings = new TreeMap<>();
    /** Call and SMS alert switches ("phone", "sms"): 0 on, 1 off. */
    public final Map<String, Integer> alerts = new HashMap<>();
    /** Smart reminders by reminderId: {type, reminder, detail}. */
    public final Map<String, JsonObject> smartReminders = new LinkedHashMap<>();
    /** Alarms by alarmIndex. */
    public final Map<Integer, JsonObject> alarms = new TreeMap<>();
    /** App notification switches by reminderType (7..15): 0 on, 1 off. */
    public final Map<Integer, Integer> appReminders = new TreeMap<>();
    public JsonObject sedentary;
    /** SOS numbers: {contactType, phoneNumber, userContactId}. */
    public final List<JsonObject> sosContacts = new ArrayList<>();
    /**
     * Readings by kind ("heart", "sugar", "cholesterol", "pressure", "temp", "bp", "oxygen": by
     * their moment; "sleep", "step": by their day's start), each as the day readers send it.
     */
    public final Map<String, TreeMap<Long, JsonObject>> readings = new HashMap<>();
    /** The last place a reading was taken: {latitude, longitude}, or null. */
    public double[] location;
    /** The watch face in use: "0:<id>" for an own face, "1:<id>" for a system face. */
    public String dial;
    /** Own watch faces: id to image URL. */
    public final Map<String, String> userDials = new LinkedHashMap<>();
    /** Health-check schedules: {id, user_id, time_schedule, flag_active}. */
    public final List<JsonObject> healthSchedules = new ArrayList<>();
    public boolean healthSchedulesActive = true;
    /** The water setting {daily_goal, unit, total_unit, volume_of_unit} and the records by day. */
    public JsonObject waterSetting;
    public final Map<String, List<String>> water = new HashMap<>();
    /** Meals by id: ReqMealManage fields plus id and date. */
    public final Map<String, JsonObject> meals = new LinkedHashMap<>();
    /** Remote-monitoring contacts by email. */
    public final Map<String, JsonObject> remoteMonitoring = new LinkedHashMap<>();
    /** Samples the AI summaries are made of: {id, time, heartrate[, temperature, bloodoxygen]}. */
    public final List<JsonObject> aiSamples = new ArrayList<>();
    public final List<JsonObject> reminders = new ArrayList<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();
    public String fcmToken;
    public String appVersion;
    public int chatRating;

    Account(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    TreeMap<Long, JsonObject> readings(String kind) {
        return readings.computeIfAbsent(kind, k -> new TreeMap<>());
    }
}
