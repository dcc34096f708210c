// The backend stand-in's Wish endpoints, the ones NetWorkManager calls (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static server.BackendServer.dayStart;
import static server.BackendServer.fail;
import static server.BackendServer.obj;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.BackendServer.reply;

/**
 * Everything under /api/ that NetWorkManager calls. Each reply is a BaseBean envelope; a call
 * whose "token" header names no account gets code 5002 (log in again), one of a disabled account
 * 5202.
 */
final class WishRoutes {
    /** The reading kind of each getHasData type, which is also the AWS day readers' type. */
    static final String[] KINDS = {"sleep", "temp", "heart", "bp", "oxygen", "sugar", "cholesterol", "step", "pressure"};
    /** updateData numbers its uploads its own way: 1 sleep, 2 heart, 3 blood pressure, 4 sugar, 5 blood oxygen, 7 cholesterol, 9 step. */
    private static final Map<Integer, String> UPLOADS = Map.of(1, "sleep", 2, "heart", 3, "bp", 4, "sugar", 5, "oxygen", 7, "cholesterol", 9, "step");
    /** The value keys of a reading, comma-separated. */
    private static final Map<String, String> VALUE_KEYS = Map.of("heart", "heartRate", "sugar", "bloodGlucose", "cholesterol", "cholesterol",
            "bp", "systolicPressure,diastolicPressure", "oxygen", "oxygen");
    private static final String[] SETTINGS = {"", "UNIT_TEMPERATURE", "UNIT_WEIGHT", "UNIT_DISTANCE", "SETTING_BRIGHT_SCREEN",
            "CHOLESTEROL_MONITOR", "BLOOD_DIASTOLIC_VALUE", "BLOOD_SYSTOLIC_VALUE"};

    interface UserHandler {
        Object handle(BackendServer.Req r, Account a) throws Exception;
    }

    private WishRoutes() {
    }

    /** Registers a handler that needs the caller's account, found by the "token" header. */
    private static void user(BackendServer s, String method, String path, UserHandler h) {
        s.on(method, "/api/" + path, r -> {
            Account a = r.token == null ? null : s.accountByToken(r.token);
            return a == null ? fail(5002, "Please log in again") : a.forbidden ? fail(5202, "The account is disabled") : h.handle(r, a);
        });
    }

    /** The settings group a type reads with: the three units (1-3) are read together. */
    private static int group(int type) {
        return type <= 3 ? 1 : type;
    }

    static void register(BackendServer s) {
        // ---- sign-up: codes are issued and checked, nothing is sent ----
        s.on("POST", "/api/verify/email/send", r -> send(s, r.s("type"), r.s("email")));
        s.on("POST", "/api/verify/sms/send", r -> send(s, r.s("type"), r.s("areaCode") + r.s("phoneNumber")));
        s.on("POST", "/api/verify/email/check", r -> check(s, r.s("type"), r.s("email"), r.s("code")));
        s.on("POST", "/api/verify/sms/check", r -> check(s, r.s("type"), r.s("areaCode") + r.s("phoneNumber"), r.s("code")));
        s.on("POST", "/api/user/register", r -> {
            JsonObject u = r.o("user");
            boolean byEmail = r.s("type").equals("register_by_email");
            if (!byEmail && !r.s("type").equals("register_by_phone")) return fail(5103, "Unknown sign-up type");
            String address = byEmail ? str(u, "email") : str(u, "areaCode") + str(u, "phoneNumber");
            String code = byEmail ? str(u, "verificationCode") : str(u, "verifyCode");
            if (!code.equals(s.codes.get((byEmail ? "registerEmail:" : "register:") + address))) {
                return fail(5102, "The verification code is wrong");
            }
            if (s.account(address) != null) return fail(5101, "The account already exists");
            if (str(u, "password").isEmpty()) return fail(5104, "The password is empty");
            Account a = s.addAccount(byEmail ? address : "", str(u, "password"));
            if (!byEmail) {
                a.areaCode = str(u, "areaCode");
                a.phoneNumber = str(u, "phoneNumber");
            }
            a.firstName = str(u, "firstName");
            a.lastName = str(u, "lastName");
            a.birthday = str(u, "birthday");
            a.gender = u.has("gender") ? u.get("gender").getAsInt() : 0;
            a.targetSteps = u.has("targetSteps") ? u.get("targetSteps").getAsInt() : 0;
            a.bodyHeight = u.has("bodyHeight") ? u.get("bodyHeight").getAsDouble() : 0;
            a.bodyWeight = u.has("bodyWeight") ? u.get("bodyWeight").getAsDouble() : 0;
            s.codes.remove((byEmail ? "registerEmail:" : "register:") + address);
            return ok(a.token);
        });
        s.on("POST", "/api/user/login", r -> {
            Account a = s.account(r.s("account"));
            if (a == null) return fail(5005, "The account does not exist");
            return a.password.equals(r.s("password")) ? ok(a.token) : fail(5105, "The password is wrong");
        });

        // ---- account and watch ----
        user(s, "GET", "user/basicInfo", (r, a) -> ok(obj("userId", a.userId, "email", a.email)));
        user(s, "GET", "user/info", (r, a) -> ok(obj("userId", a.userId, "nickName", (a.firstName + " " + a.lastName).trim(),
                "birthday", a.birthday.matches("\\d+") ? Long.parseLong(a.birthday) : 0L, "gender", a.gender,
                "targetSteps", a.targetSteps, "bodyHeight", a.bodyHeight, "bodyWeight", a.bodyWeight)));
        user(s, "GET", "user/accountSecurity", (r, a) -> ok(obj("email", a.email)));
        user(s, "POST", "user/email/bind", (r, a) -> {
            if (!a.userId.equals(r.s("userId"))) return fail(5005, "The account does not exist");
            if (s.account(r.s("email")) != null) return fail(5101, "The account already exists");
            a.email = r.s("email");
            return ok(true);
        });
        user(s, "POST", "user/language", (r, a) -> {
            a.languageType = r.i("languageType");
            return ok(true);
        });
        user(s, "POST", "app/log", (r, a) -> {
            a.logs.add(r.s("log"));
            return ok(true);
        });
        user(s, "POST", "device/bind", (r, a) -> {
            String mac = r.s("mac");
            for (Account other : s.accounts) {
                if (other != a && mac.equals(other.mac)) {
                    return reply(5952, "This watch is bound to another account: ", other.email.isEmpty() ? other.phoneNumber : other.email);
                }
            }
            if (a.mac != null && !a.mac.equals(mac)) return reply(5953, "Your account is bound to another watch. Unbind it?", a.mac);
            a.mac = mac;
            return ok(mac);
        });
        user(s, "POST", "device/unbind", (r, a) -> {
            a.mac = null;
            return ok(true);
        });

        // ---- readings ----
        user(s, "GET", "data/days", (r, a) -> {
            int type = r.i("type");
            if (type < 0 || type >= KINDS.length) return fail(5301, "Unknown data type");
            LocalDate first = LocalDate.of(r.i("year"), r.i("month"), 1);
            TreeSet<Long> days = new TreeSet<>();
            for (long time : a.readings(KINDS[type]).subMap(dayStart(first), dayStart(first.plusMonths(1))).keySet()) {
                days.add(dayStart(time));
            }
            return ok(new ArrayList<>(days));
        });
        user(s, "POST", "data/upload", (r, a) -> {
            String kind = UPLOADS.get(r.i("type"));
            if (kind == null) return fail(5301, "Unknown data type");
            JsonElement data = JsonParser.parseString(r.s("data"));
            if (kind.equals("sleep")) {
                JsonObject in = data.getAsJsonObject();
                long day = dayStart(in.get("gmtCreate").getAsLong());
                JsonObject sleep = obj("time", day);
                for (String k : new String[]{"deepTime", "lightTime", "totalTime", "awakeTime", "awakeCount"}) sleep.add(k, in.get(k));
                for (String k : new String[]{"durationTimeArray", "sleepStatusArray", "timePointArray"}) sleep.add(k, ints(in.getAsJsonArray(k)));
                a.readings(kind).put(day, sleep);
            } else if (kind.equals("step")) {
                JsonObject in = data.getAsJsonObject();
                long day = dayStart(in.get("gmtCreate").getAsLong());
                JsonArray hours = new JsonArray();
                for (JsonElement h : in.getAsJsonArray("hourList")) {
                    JsonObject hour = h.getAsJsonObject();
                    hours.add(obj("hourTime", hour.get("hourTime"), "hour", hour.get("hour"), "hourStep", hour.get("hourStep")));
                }
                a.readings(kind).put(day, obj("time", day, "calories", in.get("calories"), "distance", in.get("distance"),
                        "step", in.get("step"), "sportDuration", in.get("sportDuration"), "hourArray", hours));
            } else {
                String key = VALUE_KEYS.get(kind);
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    long time = in.get("gmtCreate").getAsLong();
                    if (kind.equals("heart") && !a.readings(kind).containsKey(time)) {
                        a.aiSamples.add(obj("id", Integer.parseInt(s.newId()), "time", time, "heartrate", in.get(key).getAsDouble()));
                    }
                    JsonObject reading = obj("time", time, "isManualTest", in.get("isManualTest"));
                    for (String k : key.split(",")) reading.add(k, in.get(k));
                    a.readings(kind).put(time, reading);
                    if (in.has("latitude")) a.location = new double[]{in.get("latitude").getAsDouble(), in.get("longitude").getAsDouble()};
                }
            }
            return ok(true);
        });
        user(s, "GET", "data/sleep", (r, a) -> ok(obj("sleep", a.readings("sleep").get(dayStart(r.l("time"))))));
        user(s, "GET", "data/step", (r, a) -> {
            JsonObject step = a.readings("step").get(dayStart(r.l("time")));
            return ok(obj("stepInfoList", step == null ? new JsonArray() : List.of(step)));
        });
        user(s, "POST", "data/testPressure", (r, a) -> {
            int pressure = Health.stress(r.i("rate"));
            if (r.i("isEnd") == 1) {
                long now = System.currentTimeMillis();
                a.readings("pressure").put(now, obj("time", now, "pressure", pressure, "isManualTest", true));
            }
            return ok(obj("pressure", pressure, "pressureStatus", Health.band(pressure)));
        });

        // ---- settings and reminders ----
        user(s, "GET", "setting/app", (r, a) -> {
            List<JsonObject> list = new ArrayList<>();
            a.settings.forEach((type, value) -> {
                if (group(type) == group(r.i("type"))) list.add(obj("settingType", SETTINGS[type], "settingValue", value));
            });
            return ok(list.isEmpty() ? null : list);
        });
        user(s, "POST", "setting/app", (r, a) -> {
            int type = r.i("type");
            if (type < 1 || type >= SETTINGS.length) return fail(5302, "Unknown setting");
            a.settings.put(type, r.s("value"));
            return ok(true);
        });
        user(s, "GET", "remind/{apiName}", (r, a) -> ok(a.alerts.getOrDefault(alert(r), 1) == 0));
        user(s, "POST", "remind/{apiName}", (r, a) -> {
            a.alerts.put(alert(r), r.i("isClose"));
            return ok(true);
        });
        user(s, "GET", "reminder/smart", (r, a) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject stored : a.smartReminders.values()) {
                if (stored.get("type").getAsInt() == r.i("type")) list.add(stored.get("reminder"));
            }
            return ok(list);
        });
        user(s, "POST", "reminder/smart", (r, a) -> {
            JsonObject reminder = r.o("reminder");
            String id = str(reminder, "reminderId");
            if (id.isEmpty()) reminder.addProperty("reminderId", id = s.newId());
            JsonObject old = a.smartReminders.get(id);
            JsonElement detail = r.body.has("detail") || old == null ? r.o("detail") : old.get("detail");
            a.smartReminders.put(id, obj("type", r.i("type"), "reminder", reminder, "detail", detail));
            return ok(true);
        });
        user(s, "GET", "reminder/smart/detail", (r, a) -> {
            JsonObject stored = a.smartReminders.get(r.s("reminderId"));
            return ok(stored == null || stored.get("type").getAsInt() != r.i("type") ? null : stored.get("detail"));
        });
        user(s, "POST", "reminder/smart/delete", (r, a) -> {
            JsonObject stored = a.smartReminders.get(r.s("reminderId"));
            if (stored == null || stored.get("type").getAsInt() != r.i("type")) return fail(5304, "The reminder does not exist");
            a.smartReminders.remove(r.s("reminderId"));
            return ok(true);
        });
        user(s, "POST", "alarm/edit", (r, a) -> {
            JsonObject alarm = r.body.deepCopy();
            if (str(alarm, "reminderId").isEmpty()) alarm.addProperty("reminderId", s.newId());
            a.alarms.put(r.i("alarmIndex"), alarm);
            return ok(alarm.get("reminderId").getAsString());
        });
        user(s, "GET", "alarm/list", (r, a) -> ok(a.alarms.values()));
        user(s, "GET", "reminder/app", (r, a) -> {
            List<JsonObject> list = new ArrayList<>();
            a.appReminders.forEach((type, isClose) -> list.add(obj("reminderType", type, "isClose", isClose)));
            return ok(list);
        });
        user(s, "POST", "reminder/app", (r, a) -> {
            a.appReminders.put(r.i("reminderType"), r.i("isClose"));
            return ok(true);
        });
        user(s, "GET", "reminder/sedentary", (r, a) -> ok(a.sedentary));
        user(s, "POST", "reminder/sedentary", (r, a) -> {
            a.sedentary = r.body.deepCopy();
            return ok(true);
        });
        user(s, "GET", "sos/list", (r, a) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (int type = 0; type < 3; type++) {
                JsonArray contacts = new JsonArray();
                for (JsonObject c : a.sosContacts) {
                    if (c.get("contactType").getAsInt() == type) contacts.add(obj("phoneNumber", c.get("phoneNumber"), "userContactId", c.get("userContactId")));
                }
                groups.add(obj("contactType", type, "sosContactList", contacts));
            }
            return ok(groups);
        });
        user(s, "POST", "sos/edit", (r, a) -> {
            JsonObject contact = a.sosContacts.stream().filter(c -> str(c, "userContactId").equals(r.s("userContactId"))).findFirst().orElse(null);
            if (contact == null) a.sosContacts.add(contact = obj("userContactId", s.newId()));
            contact.addProperty("phoneNumber", r.s("phoneNumber"));
            contact.addProperty("contactType", r.i("contactType"));
            return ok(true);
        });
        user(s, "GET", "health/abnormal", (r, a) -> {
            List<JsonObject> near = new ArrayList<>();
            for (Account other : s.accounts) {
                TreeMap<Long, JsonObject> heart = other.readings("heart");
                if (other == a || other.location == null || heart.isEmpty()
                        || !Health.heartAbnormal(heart.lastEntry().getValue().get("heartRate").getAsDouble())) continue;
                if (distance(r.d("latitude"), r.d("longitude"), other.location[0], other.location[1]) <= r.d("radius")) {
                    near.add(obj("latitude", other.location[0], "longitude", other.location[1]));
                }
            }
            return ok(obj("userHealthDataList", near));
        });

        // ---- versions and firmware ----
        user(s, "GET", "app/version", (r, a) -> {
            JsonObject v = s.appVersion;
            boolean newer = v != null && compare(v.get("version").getAsString(), r.s("version")) > 0;
            return ok(obj("hasNewVersion", newer, "newVersion", v == null ? r.s("version") : v.get("version").getAsString(),
                    "linkUrl", v == null ? "" : v.get("linkUrl").getAsString(), "description", v == null ? "" : v.get("description").getAsString()));
        });
        user(s, "GET", "firmware/latest", (r, a) -> {
            JsonObject f = s.firmware;
            if (f == null) return ok(null);
            String version = f.get("version").getAsString();
            return ok(obj("needUpgrade", !version.equals(a.firmwareVersion), "firmwareVersion", version,
                    "firmwareTitle", f.get("title"), "firmwareDescription", f.get("description"),
                    "upgradeMethod", f.get("upgradeMethod"), "firmwareKey", fileUrl(r, f.get("key").getAsString())));
        });
        user(s, "POST", "firmware/upgraded", (r, a) -> {
            if (s.firmware == null) return fail(5303, "There is no firmware");
            a.firmwareVersion = s.firmware.get("version").getAsString();
            return ok(true);
        });

        // ---- watch faces ----
        user(s, "GET", "oss/token", (r, a) -> ok(obj("accessKeyId", a.userId, "accessKeySecret", "", "securityToken", a.token,
                "endpoint", "http://" + r.host + "/oss", "bucketName", "wish")));
        user(s, "GET", "dial/current", (r, a) -> {
            String url = dialUrl(s, r, a.dial);
            return ok(url == null ? null : obj("dialBgURL", url));
        });
        user(s, "POST", "dial/use", (r, a) -> {
            String dial = r.i("type") + ":" + r.s("dialBgId");
            if (dialUrl(s, r, dial) == null) return fail(5401, "The watch face does not exist");
            a.dial = dial;
            return ok(true);
        });
        user(s, "POST", "dial/user/add", (r, a) -> {
            String id = s.newId();
            a.userDials.put(id, r.s("url"));
            return ok(id);
        });
        user(s, "POST", "dial/user/delete", (r, a) -> {
            if (a.userDials.remove(r.s("dialBgId")) == null) return fail(5401, "The watch face does not exist");
            if (("0:" + r.s("dialBgId")).equals(a.dial)) a.dial = null;
            return ok(true);
        });
        user(s, "GET", "dial/user", (r, a) -> {
            List<JsonObject> list = new ArrayList<>();
            a.userDials.forEach((id, url) -> list.add(obj("dialBgId", id, "dialBgKey", url, "isUsed", ("0:" + id).equals(a.dial) ? 1 : 0)));
            return ok(list);
        });
        user(s, "GET", "dial/themes", (r, a) -> {
            List<JsonObject> themes = new ArrayList<>();
            for (JsonObject t : page(s.themes, r.i("page"), 10)) {
                themes.add(obj("themeId", t.get("themeId"), "themeName", t.get("themeName"), "systemDialBgDTOList", dials(s, r, a, t, false)));
            }
            return ok(obj("totalNumber", s.themes.size(), "data", themes));
        });
        user(s, "GET", "dial/theme", (r, a) -> {
            JsonObject theme = s.themes.stream().filter(t -> str(t, "themeId").equals(r.s("themeId"))).findFirst().orElse(null);
            if (theme == null) return fail(5401, "The theme does not exist");
            List<JsonObject> all = dials(s, r, a, theme, true);
            return ok(obj("totalNumber", all.size(), "data", page(all, r.i("page"), 20)));
        });
    }

    private static Object send(BackendServer s, String type, String address) {
        boolean exists = s.account(address) != null;
        if (type.startsWith("register") && exists) return fail(5101, "The account already exists");
        if (type.startsWith("updatePassword") && !exists) return fail(5005, "The account does not exist");
        s.codes.put(type + ":" + address, String.valueOf(s.newCode()));
        return ok(true);
    }

    private static Object check(BackendServer s, String type, String address, String code) {
        return code.equals(s.codes.get(type + ":" + address)) ? ok(true) : fail(5102, "The verification code is wrong");
    }

    /** "phone" or "sms" from an alert protocol name such as "smsRemindSet". */
    private static String alert(BackendServer.Req r) {
        return r.s("apiName").startsWith("sms") ? "sms" : "phone";
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The numbers of an array of numbers or numeric strings; blanks are dropped. */
    private static JsonArray ints(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) if (!e.getAsString().trim().isEmpty()) out.add(Integer.parseInt(e.getAsString().trim()));
        return out;
    }

    static String fileUrl(BackendServer.Req r, String key) {
        return "http://" + r.host + "/oss/" + key;
    }

    /** The image URL of a dial "type:id" (0 own, 1 system), or null if there is none. */
    private static String dialUrl(BackendServer s, BackendServer.Req r, String dial) {
        if (dial == null) return null;
        String id = dial.substring(2);
        if (dial.startsWith("0:")) {
            for (Account a : s.accounts) if (a.userDials.containsKey(id)) return a.userDials.get(id);
            return null;
        }
        for (JsonObject t : s.themes) {
            for (JsonElement d : t.getAsJsonArray("dials")) {
                if (str(d.getAsJsonObject(), "dialBgId").equals(id)) return fileUrl(r, str(d.getAsJsonObject(), "key"));
            }
        }
        return null;
    }

    /** A theme's faces, as the theme list (more = false) or the more-faces list has them. */
    private static List<JsonObject> dials(BackendServer s, BackendServer.Req r, Account a, JsonObject theme, boolean more) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : theme.getAsJsonArray("dials")) {
            JsonObject d = e.getAsJsonObject();
            int used = ("1:" + str(d, "dialBgId")).equals(a.dial) ? 1 : 0;
            list.add(obj("dialBgId", d.get("dialBgId"), "dialBgURL", fileUrl(r, str(d, "key")), "isUsed", used,
                    more ? "themeName" : "dialName", d.get("dialName")));
        }
        return list;
    }

    /** Compares dotted versions: "2.10" is newer than "2.9". */
    private static int compare(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int p = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int q = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Metres between two places on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
