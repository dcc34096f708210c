// The backend stand-in's AWS and Kios Sehat endpoints and its object store (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.BackendServer.dayStart;
import static server.BackendServer.fail;
import static server.BackendServer.moment;
import static server.BackendServer.obj;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.BackendServer.pages;
import static server.BackendServer.reply;
import static server.BackendServer.today;
import static server.WishRoutes.str;

/**
 * What RetrofitServiceAWS (BaseBean envelope) and aws.ApiService (each reply its own shape, with
 * its code inside) call under /api/, the Kios Sehat history under /history/, the doctor-chat page
 * and the object store under /oss/<bucket>/<key> (PUT needs the x-oss-security-token of a user).
 */
final class AwsRoutes {
    /** The day readers' list key and value keys, by reading kind. */
    private static final Map<String, String> LISTS = Map.of("heart", "heartRateList", "temp", "tempList", "bp", "bloodPressureList",
            "oxygen", "bloodOxygenList", "sugar", "bloodSugarList", "cholesterol", "cholesterolList", "pressure", "pressureList");
    private static final String[] EATING_TIMES = {"Breakfast", "Lunch", "Dinner", "Snack"};
    /** The food catalogue: category id, English name, sub-categories (id, English name). */
    private static final String[][] FOODS = {{"1", "Rice and grains", "11", "White rice", "12", "Bread", "13", "Noodles"},
            {"2", "Meat and fish", "21", "Chicken", "22", "Beef", "23", "Fish"},
            {"3", "Vegetables and fruit", "31", "Vegetables", "32", "Fruit"},
            {"4", "Drinks", "41", "Water", "42", "Tea", "43", "Milk"}};

    private AwsRoutes() {
    }

    static void register(BackendServer s) {
        registerService(s);
        registerApi(s);
        s.on("POST", "/history/single", r -> history(s, r));
        s.on("GET", "/prosehat/chat", r -> new BackendServer.Raw(200, "text/html",
                ("<html><body><h3>Chat with a doctor</h3><p>" + r.s("email") + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.on("PUT", "/oss/{*key}", r -> {
            if (r.ossToken == null || s.accountByToken(r.ossToken) == null) return new BackendServer.Raw(403, "text/plain", new byte[0]);
            s.files.put(r.s("key"), r.raw);
            return new BackendServer.Raw(200, "text/plain", new byte[0]);
        });
        s.on("GET", "/oss/{*key}", r -> {
            byte[] file = s.files.get(r.s("key"));
            return file == null ? new BackendServer.Raw(404, "text/plain", new byte[0]) : new BackendServer.Raw(200, "application/octet-stream", file);
        });
    }

    /** The account named by token_wish (or token) in the body, or null. */
    private static Account byBody(BackendServer s, BackendServer.Req r) {
        String token = r.s("token_wish").isEmpty() ? r.s("token") : r.s("token_wish");
        return token.isEmpty() ? null : s.accountByToken(token);
    }

    /** A reader's reply: 5002 without a known token, 5202 for a disabled account. */
    private static Object read(BackendServer s, BackendServer.Req r, java.util.function.Function<Account, Object> reader) {
        Account a = byBody(s, r);
        return a == null ? fail(5002, "Please log in again") : a.forbidden ? fail(5202, "The account is disabled") : reader.apply(a);
    }

    // ---- RetrofitServiceAWS ----
    private static void registerService(BackendServer s) {
        // The stand-in keeps no hospital reports, so these lists stay empty.
        s.on("GET", "/api/v1/health-report/list", r -> ok(new JsonArray()));
        s.on("GET", "/api/v1/health-report/detail", r -> ok(new JsonArray()));
        s.on("GET", "/api/v1/prosehat/url", r -> {
            Account a = s.account(r.s("user_id"));
            if (a == null) return fail(5005, "The account does not exist");
            return ok(obj("url", "http://" + r.host + "/prosehat/chat?email=" + a.email, "rating", a.chatRating));
        });
        s.on("POST", "/api/v1/fcm-token", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return fail(5005, "The account does not exist");
            a.fcmToken = r.s("token");
            return reply(201, "success", obj("token", a.fcmToken));
        });
        s.on("POST", "/api/v1/chat-rating", r -> {
            JsonObject rating = obj("room_id", r.s("room_id"), "rates", r.i("rates"), "message", r.s("message"));
            s.chatRatings.add(rating);
            return reply(201, "success", rating);
        });
        s.on("GET", "/api/v1/mobile-version", r -> ok(s.appVersion));
        s.on("POST", "/api/v1/mobile-version/user", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return fail(5005, "The account does not exist");
            a.appVersion = r.s("version_name");
            return reply(201, "success", obj("version_name", a.appVersion));
        });
        s.on("POST", "/api/v1/health-status/check", r -> {
            JsonObject sample = obj("id", 0, "time", System.currentTimeMillis(), "heartrate", r.d("heart_rate"),
                    "temperature", r.d("temperature"), "bloodoxygen", r.d("blood_oxygen"));
            Account probe = new Account("", "");
            probe.aiSamples.add(sample);
            return reply(201, Health.records(probe).get(0).get("status").getAsString(), null);
        });
        s.on("POST", "/api/v1/current-step", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return fail(411, "The user does not exist");
            long day = dayStart(System.currentTimeMillis());
            JsonObject step = a.readings("step").computeIfAbsent(day, d -> obj("time", d, "hourArray", new JsonArray()));
            step.addProperty("step", r.i("step"));
            step.addProperty("distance", r.d("distance"));
            step.addProperty("calories", r.i("calories"));
            return reply(201, "success", step);
        });
        s.on("POST", "/api/v1/kiossehaat/merge", r -> {
            Kiosk k = kioskByToken(s, r.s("token_kiossehat"));
            if (k == null || s.accountByToken(r.s("token_wish")) == null) return obj("code", 5005, "message", "The account does not exist");
            k.wishToken = r.s("token_wish");
            return obj("code", 201, "message", "success");
        });
        s.on("POST", "/api/v1/home", r -> read(s, r, a -> ok(home(s, r, a))));
        s.on("POST", "/api/v1/health-data/day", r -> read(s, r, a -> {
            String kind = WishRoutes.KINDS[r.i("type")];
            long day = dayStart(r.l("time"));
            List<JsonObject> list = new ArrayList<>(a.readings(kind).subMap(day, day + 86_400_000L).values());
            if (kind.equals("pressure") && !list.isEmpty()) {
                double min = 100, max = 0, sum = 0;
                for (JsonObject p : list) {
                    double v = p.get("pressure").getAsDouble();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                    sum += v;
                }
                double avg = Math.round(sum / list.size() * 10) / 10.0;
                for (int i = 0; i < list.size(); i++) {
                    JsonObject p = list.get(i).deepCopy();
                    p.addProperty("minPressure", min);
                    p.addProperty("maxPressure", max);
                    p.addProperty("avgPressure", avg);
                    p.addProperty("minPressureStatus", Health.band(min));
                    p.addProperty("maxPressureStatus", Health.band(max));
                    p.addProperty("avgPressureStatus", Health.band(avg));
                    list.set(i, p);
                }
            }
            return ok(obj(LISTS.get(kind), list));
        }));
        s.on("POST", "/api/v1/config", r -> read(s, r, a -> ok(Health.config())));
        s.on("GET", "/api/v1/health-status/{user_id}", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            return a == null ? fail(5005, "The account does not exist") : ok(a.healthSchedules);
        });
        s.on("POST", "/api/v1/health-status/create", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return fail(5005, "The account does not exist");
            if (a.healthSchedules.size() >= 3) return fail(5501, "At most 3 schedules");
            if (schedule(a, r.s("time_schedule")) != null) return fail(5502, "The schedule already exists");
            JsonObject item = obj("id", Integer.parseInt(s.newId()), "user_id", a.userId, "time_schedule", r.s("time_schedule"),
                    "flag_active", a.healthSchedulesActive);
            a.healthSchedules.add(item);
            return ok(item);
        });
        s.on("POST", "/api/v1/health-status/delete", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            JsonObject item = a == null ? null : schedule(a, r.s("time_schedule"));
            if (item == null) return fail(5503, "The schedule does not exist");
            a.healthSchedules.remove(item);
            return ok(item);
        });
        s.on("POST", "/api/v1/health-status/active", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return fail(5005, "The account does not exist");
            a.healthSchedulesActive = r.b("flag_active");
            for (JsonObject item : a.healthSchedules) item.addProperty("flag_active", a.healthSchedulesActive);
            return ok(obj("id", 0, "user_id", a.userId, "time_schedule", "", "flag_active", a.healthSchedulesActive));
        });
        s.on("POST", "/api/v1/health-status/update", r -> {
            for (Account a : s.accounts) {
                for (JsonObject item : a.healthSchedules) {
                    if (item.get("id").getAsInt() == r.i("id")) {
                        item.addProperty("time_schedule", r.s("time_schedule"));
                        return ok(item);
                    }
                }
            }
            return fail(5503, "The schedule does not exist");
        });
        s.on("POST", "/api/v1/user/detail", r -> {
            Account a = s.accountByUserId(r.s("userId"));
            if (a == null) return fail(5005, "The account does not exist");
            return ok(obj("userId", a.userId, "email", a.email, "firstName", a.firstName, "lastName", a.lastName, "gender", a.gender,
                    "birthday", a.birthday, "bodyHeight", a.bodyHeight, "bodyWeight", a.bodyWeight, "targetSteps", a.targetSteps));
        });
    }

    private static JsonObject schedule(Account a, String time) {
        return a.healthSchedules.stream().filter(i -> str(i, "time_schedule").equals(time)).findFirst().orElse(null);
    }

    private static Kiosk kioskByToken(BackendServer s, String token) {
        return s.kiosks.values().stream().filter(k -> k.token.equals(token)).findFirst().orElse(null);
    }

    /** The latest reading of kind, or null. */
    private static JsonObject latest(Account a, String kind) {
        TreeMap<Long, JsonObject> m = a.readings(kind);
        return m.isEmpty() ? null : m.lastEntry().getValue();
    }

    private static double value(JsonObject reading, String key) {
        return reading == null ? 0 : reading.get(key).getAsDouble();
    }

    /** The home tiles: the latest of each reading, today's steps, and the kiosk's body values. */
    private static JsonObject home(BackendServer s, BackendServer.Req r, Account a) {
        JsonObject heart = latest(a, "heart"), temp = latest(a, "temp"), oxygen = latest(a, "oxygen"), bp = latest(a, "bp");
        JsonObject sleep = latest(a, "sleep"), pressure = latest(a, "pressure"), step = a.readings("step").get(dayStart(System.currentTimeMillis()));
        Kiosk k = kioskByToken(s, r.s("token_kiossehat"));
        long unread = a.notifications.stream().filter(n -> n.get("is_read").getAsInt() == 0).count();
        return obj("heartRate", (int) value(heart, "heartRate"), "temperature", value(temp, "temperature"),
                "bloodOxygen", value(oxygen, "oxygen"), "bloodGlucose", (int) value(latest(a, "sugar"), "bloodGlucose"),
                "cholesterol", value(latest(a, "cholesterol"), "cholesterol"), "pressure", (int) value(pressure, "pressure"),
                "pressureStatus", Health.band(value(pressure, "pressure")), "step", (int) value(step, "step"),
                "sleepTotalTime", (long) value(sleep, "totalTime"), "targetSteps", a.targetSteps,
                "systolicPressure", bp == null ? "" : str(bp, "systolicPressure"), "diastolicPressure", bp == null ? "" : str(bp, "diastolicPressure"),
                "bodyFat", k == null ? 0 : k.latest("body_fat"), "bodyWeight", k == null ? a.bodyWeight : k.latest("weight"),
                "bodyHeight", k == null ? a.bodyHeight : k.latest("height"), "bloodHemoglobin", k == null ? 0 : k.latest("hb"),
                "heartRate_data", obj("wish", obj("date", heart == null ? "" : moment(heart.get("time").getAsLong()), "value", value(heart, "heartRate"))),
                "unread_notification", unread);
    }

    // ---- aws.ApiService ----
    private static void registerApi(BackendServer s) {
        s.on("POST", "/api/v1/remote-monitoring", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            if (a.remoteMonitoring.containsKey(r.s("email"))) return code(202, "The email is already bound");
            JsonObject m = r.body.deepCopy();
            m.addProperty("active", 1);
            a.remoteMonitoring.put(r.s("email"), numbers(m));
            return code(201, "success");
        });
        s.on("POST", "/api/v1/remote-monitoring-update", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null || !a.remoteMonitoring.containsKey(r.s("email"))) return code(404, "The contact does not exist");
            a.remoteMonitoring.put(r.s("email"), numbers(r.body.deepCopy()));
            return code(201, "success");
        });
        s.on("POST", "/api/v1/remote-monitoring-delete", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            return a == null || a.remoteMonitoring.remove(r.s("email")) == null ? code(404, "The contact does not exist") : code(201, "success");
        });
        s.on("GET", "/api/v1/remote-monitoring/{user_id}", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            return obj("code", 200, "message", "success", "data", a == null ? new ArrayList<>() : a.remoteMonitoring.values());
        });
        s.on("POST", "/api/v1/kiossehaat/wish/change-password", r -> {
            Account a = s.account(r.s("email"));
            if (a == null) return code(5005, "The account does not exist");
            a.password = r.s("password");
            return code(200, "success");
        });
        s.on("POST", "/api/v1/kiossehaat/login", r -> {
            Kiosk k = s.kiosks.get(r.s("email"));
            if (k == null || !k.password.equals(r.s("password"))) return code(5005, "The account does not exist");
            return obj("code", 200, "message", "success", "data", obj("email", k.email, "password", k.password,
                    "first_name", k.firstName, "last_name", k.lastName, "gender", k.gender, "birthday", k.birthday,
                    "body_height", k.latest("height"), "body_weight", k.latest("weight"), "merge", k.wishToken != null,
                    "token_kiossehat", k.token, "token_wish", k.wishToken == null ? "" : k.wishToken));
        });

        // Meals: the food catalogue, the diary by day, recent meals.
        s.on("GET", "/api/v1/mobile/mealsdaily/category/{version}", r -> {
            List<JsonObject> categories = new ArrayList<>();
            for (String[] f : FOODS) {
                List<JsonObject> subs = new ArrayList<>();
                for (int i = 2; i < f.length; i += 2) subs.add(obj("id", f[i], "name_en", f[i + 1], "name_id", f[i + 1], "name_mm", f[i + 1]));
                categories.add(obj("id", f[0], "name_en", f[1], "name_id", f[1], "name_mm", f[1], "sub_category", subs));
            }
            return obj("code", 200, "message", "success", "payload", obj("version", "1", "data", categories));
        });
        s.on("POST", "/api/v1/mobile/mealsdaily/{user_id}", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            JsonObject meal = r.body.deepCopy();
            meal.addProperty("id", s.newId());
            meal.addProperty("date", today());
            a.meals.put(meal.get("id").getAsString(), meal);
            return obj("code", 201, "message", "success", "data", meal);
        });
        s.on("PUT", "/api/v1/mobile/mealsdaily/{id_food}", r -> {
            for (Account a : s.accounts) {
                JsonObject meal = a.meals.get(r.s("id_food"));
                if (meal != null) {
                    r.body.entrySet().forEach(e -> meal.add(e.getKey(), e.getValue()));
                    return code(201, "success");
                }
            }
            return code(404, "The meal does not exist");
        });
        s.on("DELETE", "/api/v1/mobile/mealsdaily/{id_food}", r -> {
            for (Account a : s.accounts) if (a.meals.remove(r.s("id_food")) != null) return code(200, "success");
            return code(404, "The meal does not exist");
        });
        s.on("GET", "/api/v1/mobile/mealsdaily/history/{id_user}/{lang}/{date}", r -> {
            Account a = s.accountByUserId(r.s("id_user"));
            List<JsonObject> times = new ArrayList<>();
            for (int t = 1; t <= EATING_TIMES.length; t++) {
                List<JsonObject> foods = new ArrayList<>();
                if (a != null) {
                    for (JsonObject m : a.meals.values()) {
                        if (str(m, "date").equals(r.s("date")) && m.get("eatingtime_id").getAsInt() == t) foods.add(food(m));
                    }
                }
                times.add(obj("id_food", t, "name", EATING_TIMES[t - 1], "foods", foods));
            }
            return obj("code", 200, "message", "success", "payload", times);
        });
        s.on("GET", "/api/v1/mobile/mealsdaily/recentmeals/{id_user}/{lang}", r -> {
            Account a = s.accountByUserId(r.s("id_user"));
            Map<String, JsonObject> recent = new LinkedHashMap<>();
            List<JsonObject> meals = a == null ? new ArrayList<>() : new ArrayList<>(a.meals.values());
            for (int i = meals.size() - 1; i >= 0; i--) {
                JsonObject m = meals.get(i);
                if (!str(m, "meal_name").toLowerCase().contains(r.s("search").toLowerCase())) continue;
                JsonObject f = food(m);
                f.remove("id_food");
                f.remove("eatingtime");
                recent.putIfAbsent(f.toString(), f);
            }
            List<JsonObject> all = new ArrayList<>(recent.values());
            int show = Math.max(1, r.i("show"));
            return obj("code", 200, "message", "success", "payload", obj("data", page(all, r.i("page"), show),
                    "pagination", obj("current_page", r.i("page"), "total_pages", pages(all.size(), show))));
        });
        s.on("POST", "/api/v1/mobile/mealsdaily/recentmeals/{user_id}", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            for (JsonElement e : r.body.getAsJsonArray("data")) {
                JsonObject meal = e.getAsJsonObject().deepCopy();
                meal.addProperty("food_category", category(str(meal, "food_category_id"), null));
                meal.addProperty("food_subcategory", category(str(meal, "food_category_id"), str(meal, "food_subcategory_id")));
                meal.addProperty("id", s.newId());
                meal.addProperty("date", today());
                a.meals.put(meal.get("id").getAsString(), meal);
            }
            return code(201, "success");
        });

        // Water: the setting, then one record of units per day.
        s.on("GET", "/api/v1/mobile/watertracker/{user_id}/{date}", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null || a.waterSetting == null) return code(404, "No water setting");
            List<String> record = a.water.getOrDefault(r.s("date"), new ArrayList<>());
            int total = a.waterSetting.get("total_unit").getAsInt();
            int empty = (int) record.stream().filter("false"::equals).count() + Math.max(0, total - record.size());
            JsonObject data = a.waterSetting.deepCopy();
            data.add("record", BackendServer.GSON.toJsonTree(record));
            data.addProperty("total_empty", empty);
            return obj("code", 200, "message", "success", "data", data);
        });
        s.on("POST", "/api/v1/mobile/watertracker/{user_id}/setting", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            a.waterSetting = obj("daily_goal", r.d("daily_goal"), "unit", r.s("unit"), "total_unit", r.i("total_unit"),
                    "volume_of_unit", r.d("volume_of_unit"));
            return code(200, "success");
        });
        s.on("POST", "/api/v1/mobile/watertracker/{user_id}/daily", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            List<String> record = new ArrayList<>();
            r.body.getAsJsonArray("record").forEach(e -> record.add(e.getAsString()));
            a.water.put(today(), record);
            return code(200, "success");
        });

        // Smart reminders kept for the watch: listed, switched by type, saved and deleted by id.
        s.on("POST", "/api/v1/mobile/smart-reminder/list", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            return obj("code", 200, "message", "success", "data", a == null ? new ArrayList<>() : a.reminders);
        });
        s.on("POST", "/api/v1/mobile/smart-reminder/active-by-type", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            for (JsonObject m : a.reminders) if (str(m, "type").equals(r.s("type"))) m.addProperty("active", r.i("active"));
            return code(200, "success");
        });
        s.on("POST", "/api/v1/mobile/smart-reminder/update", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a == null) return code(404, "The user does not exist");
            JsonObject reminder = r.body.deepCopy();
            a.reminders.removeIf(m -> str(m, "id").equals(r.s("id")));
            if (str(reminder, "id").isEmpty()) reminder.addProperty("id", s.newId());
            a.reminders.add(reminder);
            return code(200, "success");
        });
        s.on("POST", "/api/v1/mobile/smart-reminder/delete", r -> {
            for (Account a : s.accounts) if (a.reminders.removeIf(m -> str(m, "id").equals(r.s("id")))) return code(200, "success");
            return code(404, "The reminder does not exist");
        });

        // AI health summaries, made from the readings held (Health.records).
        s.on("POST", "/api/mobile/healt-record/ai-create", r -> {
            Account a = s.accountByUserId(r.s("account_id"));
            if (a == null) return obj("code", 404, "success", false, "message", "The user does not exist");
            int id = Integer.parseInt(s.newId());
            a.aiSamples.add(obj("id", id, "time", System.currentTimeMillis(), "heartrate", r.d("heartrate"),
                    "temperature", r.d("temperature"), "bloodoxygen", r.d("bloodoxygen")));
            JsonObject record = record(a, id);
            record.addProperty("recomendation", record.getAsJsonObject("recomendation").get("recomendation").getAsString());
            return obj("code", 200, "success", true, "message", "success", "data", record);
        });
        s.on("GET", "/api/mobile/healt-record/user-list/{id}", r -> {
            Account a = s.accountByUserId(r.s("id"));
            List<JsonObject> records = a == null ? new ArrayList<>() : Health.records(a);
            records.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
            int show = Math.max(1, r.i("show"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : page(records, r.i("page"), show)) items.add(obj("id", o.get("id"), "status", o.get("status"), "created_at", o.get("created_at")));
            return obj("code", 200, "success", true, "message", "success", "data",
                    obj("data", items, "current_page", r.i("page"), "last_page", pages(records.size(), show)));
        });
        s.on("GET", "/api/mobile/healt-record/detail/{id}", r -> {
            for (Account a : s.accounts) {
                JsonObject record = record(a, r.i("id"));
                if (record != null) return obj("code", 200, "success", true, "message", "success", "data", record);
            }
            return obj("code", 404, "success", false, "message", "The record does not exist");
        });
        s.on("GET", "/api/mobile/healt-record/graph/{id}", r -> {
            Account a = s.accountByUserId(r.s("id"));
            List<JsonObject> points = new ArrayList<>();
            if (a != null) {
                for (JsonObject o : Health.records(a)) {
                    if (str(o, "time").startsWith(r.s("date"))) points.add(obj("predicnumber", o.get("predicnumber"), "prediction", o.get("prediction"), "time", o.get("time")));
                }
            }
            return obj("code", 200, "success", true, "message", "success", "data", points);
        });

        // Notifications: the unread ones, all of them, and marking them read.
        for (String path : new String[]{"list", "all/list"}) {
            s.on("POST", "/api/v1/mobile/notification/" + path, r -> {
                Account a = s.accountByUserId(r.s("user_id"));
                List<JsonObject> list = new ArrayList<>();
                if (a != null) for (JsonObject n : a.notifications) if (path.startsWith("all") || n.get("is_read").getAsInt() == 0) list.add(n);
                return obj("code", 200, "message", "success", "data", list);
            });
        }
        s.on("POST", "/api/v1/mobile/notification/read", r -> {
            for (Account a : s.accounts) for (JsonObject n : a.notifications) if (str(n, "id").equals(r.s("id"))) n.addProperty("is_read", 1);
            return code(200, "success");
        });
        s.on("POST", "/api/v1/mobile/notification/all/read", r -> {
            Account a = s.accountByUserId(r.s("user_id"));
            if (a != null) for (JsonObject n : a.notifications) n.addProperty("is_read", 1);
            return code(200, "success");
        });
        s.on("POST", "/api/v1/mobile/report-bug/create", r -> {
            s.bugReports.add(r.body.deepCopy());
            return code(201, "success");
        });
    }

    private static JsonObject code(int code, String message) {
        return obj("code", code, "message", message);
    }

    /** The remote-monitoring form turns its number fields back into numbers. */
    private static JsonObject numbers(JsonObject m) {
        for (String k : new String[]{"body_temperature", "heart_rate", "blood_pressure", "cholesterol", "blood_oxygen",
                "blood_glucose", "stress_level", "sleep_monitoring", "active"}) {
            if (m.has(k)) m.addProperty(k, m.get(k).getAsInt());
        }
        return m;
    }

    private static JsonObject record(Account a, int id) {
        return Health.records(a).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** A stored meal as the diary lists it. */
    private static JsonObject food(JsonObject m) {
        return obj("eatingtime", str(m, "eatingtime_id"), "id_food", str(m, "id"), "meal_name", str(m, "meal_name"),
                "serving", m.get("serving").getAsDouble(), "unit", str(m, "unit"),
                "food_category", obj("id", str(m, "food_category_id"), "name", str(m, "food_category")),
                "food_subcategory", obj("id", str(m, "food_subcategory_id"), "name", str(m, "food_subcategory")));
    }

    /** The English name of a category, or of its sub-category when sub is given. */
    private static String category(String id, String sub) {
        for (String[] f : FOODS) {
            if (!f[0].equals(id)) continue;
            if (sub == null) return f[1];
            for (int i = 2; i < f.length; i += 2) if (f[i].equals(sub)) return f[i + 1];
        }
        return "";
    }

    /** A kiosk category's measurements with their status, and the ideal weight and BMI. */
    private static Object history(BackendServer s, BackendServer.Req r) {
        Kiosk k = r.token == null ? null : kioskByToken(s, r.token);
        if (k == null) return obj("status", false, "message", "Please log in to Kios Sehat");
        String category = r.s("data");
        TreeMap<Long, Double> m = k.measurements.getOrDefault(category, new TreeMap<>());
        if (m.isEmpty()) return obj("status", false, "message", "No measurement yet");
        double height = k.latest("height") / 100, weight = k.latest("weight");
        List<JsonObject> sensor = new ArrayList<>();
        m.forEach((time, value) -> {
            double low = 0, high = Double.MAX_VALUE;
            switch (category) {
                case "body_fat": low = 10; high = 25; break;
                case "hb": low = 12; high = 17.5; break;
                case "weight": if (height > 0) { low = 18.5 * height * height; high = 25 * height * height; } break;
                default: break;
            }
            sensor.add(obj("value", value, "date", moment(time), "status", value < low ? "low" : value > high ? "high" : "normal"));
        });
        double bmi = height > 0 ? Math.round(weight / (height * height) * 100) / 100.0 : 0;
        return obj("status", true, "message", "success", "heightData", obj("sensor", sensor), "result",
                obj("min", Math.round(18.5 * height * height * 10) / 10.0, "max", Math.round(24.9 * height * height * 10) / 10.0, "bmi", bmi));
    }
}
