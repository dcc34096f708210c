// The backend stand-in's health rules (see BackendServer): limits, stress and AI summaries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.BackendServer.moment;
import static server.BackendServer.obj;

/**
 * The limits that judge readings (also served as the app's NTConfig), the stress value derived
 * from a heart rate, and the AI health summaries made from a user's readings.
 */
final class Health {
    static final int HEART_MIN = 60, HEART_MAX = 100;
    static final double TEMP_MIN = 36.0, TEMP_MAX = 37.5, OXYGEN_MIN = 95;
    private static final String[] STATUS = {"empty", "bad", "down", "up", "good"};
    private static final String[] PREDICTION = {"No data", "Unhealthy", "Declining", "Improving", "Healthy"};
    // Chance of healthy, low risk, high risk and sick by the number of abnormal readings.
    private static final String[][] CHANCES = {{"85%", "10%", "4%", "1%"}, {"40%", "35%", "15%", "10%"},
            {"15%", "30%", "35%", "20%"}, {"5%", "15%", "40%", "40%"}};

    private Health() {
    }

    /** A stress value (1..99) from a heart rate: 60 bpm is relaxed, 120 bpm high. */
    static int stress(int rate) {
        return Math.max(1, Math.min(99, Math.round((rate - 50) * 1.25f)));
    }

    /** The stress band: 0 relax, 1 normal, 2 medium, 3 high. */
    static int band(double pressure) {
        return pressure < 30 ? 0 : pressure < 60 ? 1 : pressure < 80 ? 2 : 3;
    }

    static boolean heartAbnormal(double rate) {
        return rate < HEART_MIN || rate > HEART_MAX;
    }

    /** The app's NTConfig: these limits and a description of each screen for languages 1 to 5. */
    static JsonObject config() {
        JsonObject description = new JsonObject();
        String[][] texts = {
                {"heartRate", "heartRate", "Heart rate", "A resting heart rate between " + HEART_MIN + " and " + HEART_MAX + " bpm is normal."},
                {"stressLevel", "stressLevel", "Stress level", "Stress is derived from the heart rate: below 30 is relaxed, 80 and above is high."},
                {"bloodSugar", "bloodSugar", "Blood sugar", "Blood sugar between 3.9 and 7.8 mmol/L is normal."},
                {"cho", "cholesterol", "Cholesterol", "Total cholesterol between 2.8 and 5.2 mmol/L is normal."},
                {"bodyFat", "bodyFat", "Body fat", "Body fat between 10 and 25 percent is normal."},
                {"weight", "weight", "Weight", "A weight that gives a BMI between 18.5 and 25 is ideal."},
                {"hemoglobin", "hemoglobin", "Hemoglobin", "Hemoglobin between 12 and 17.5 g/dL is normal."},
                {"height", "height", "Height", "Height is used to work out your BMI and ideal weight."}};
        for (String[] t : texts) {
            JsonArray list = new JsonArray();
            for (int language = 1; language <= 5; language++) {
                list.add(obj("languageType", language, t[1] + "Title", t[2], t[1] + "Content", t[3]));
            }
            description.add(t[0] + "DescriptionList", list);
        }
        return obj("heartRateMaxValue", HEART_MAX, "heartRateMinValue", HEART_MIN,
                "preRelaxMax", 29, "preNormalMin", 30, "preNormalMax", 59, "preMediumMin", 60, "preMediumMax", 79, "preHighMin", 80,
                "bloodSugarMax", 7.8, "bloodSugarMin", 3.9, "cholesterolMax", 5.2, "cholesterolMin", 2.8, "description", description);
    }

    /** The reading of kind nearest to time within half an hour, or null. */
    private static JsonObject near(Account a, String kind, long time) {
        TreeMap<Long, JsonObject> m = a.readings(kind);
        Map.Entry<Long, JsonObject> best = null;
        for (Map.Entry<Long, JsonObject> e : new Map.Entry[]{m.floorEntry(time), m.ceilingEntry(time)}) {
            if (e != null && Math.abs(e.getKey() - time) <= 30 * 60_000L
                    && (best == null || Math.abs(e.getKey() - time) < Math.abs(best.getKey() - time))) best = e;
        }
        return best == null ? null : best.getValue();
    }

    /**
     * The user's AI summaries, oldest first: one per sample, judging its heart rate and the
     * temperature and blood oxygen taken with it (or held within half an hour). The trend compares
     * the number of abnormal readings with the previous summary's.
     */
    static List<JsonObject> records(Account a) {
        List<JsonObject> samples = new ArrayList<>(a.aiSamples);
        samples.sort(Comparator.comparingLong(s -> s.get("time").getAsLong()));
        List<JsonObject> records = new ArrayList<>();
        int previous = -1;
        for (JsonObject s : samples) {
            long time = s.get("time").getAsLong();
            double heart = s.get("heartrate").getAsDouble();
            JsonObject temp = near(a, "temp", time), oxygen = near(a, "oxygen", time);
            double t = s.has("temperature") ? s.get("temperature").getAsDouble() : temp == null ? 0 : temp.get("temperature").getAsDouble();
            double o = s.has("bloodoxygen") ? s.get("bloodoxygen").getAsDouble() : oxygen == null ? 0 : oxygen.get("oxygen").getAsDouble();
            String heartStatus = heart < HEART_MIN ? "Low" : heart > HEART_MAX ? "High" : "Normal";
            String tempStatus = t == 0 ? "-" : t < TEMP_MIN ? "Low" : t > TEMP_MAX ? "High" : "Normal";
            String oxygenStatus = o == 0 ? "-" : o < OXYGEN_MIN ? "Low" : "Normal";
            int abnormal = (heartStatus.equals("Normal") ? 0 : 1) + (tempStatus.equals("Low") || tempStatus.equals("High") ? 1 : 0)
                    + (oxygenStatus.equals("Low") ? 1 : 0);
            int predic = abnormal == 0 ? (previous > 0 ? 3 : 4) : previous >= 0 && abnormal < previous ? 3 : previous >= 0 && abnormal > previous ? 2 : 1;
            previous = abnormal;
            String[] chances = CHANCES[abnormal];
            String advice = abnormal == 0 ? "Your readings are in the normal range. Keep up your routine."
                    : "Some readings are outside the normal range. Rest, drink water and measure again; see a doctor if it persists.";
            // Advice on abnormal readings cites the source of the normal ranges.
            JsonArray refrences = new JsonArray();
            if (abnormal > 0) refrences.add(obj("type", "journal", "author", "World Health Organization", "tahun_terbit", "2021",
                    "judul", "Normal ranges of vital signs", "waktu_akses", moment(time)));
            records.add(obj("id", s.get("id").getAsInt(), "account_id", a.userId, "created_at", moment(time), "updated_at", moment(time),
                    "time", moment(time), "flag_active", 1, "heartrate", (int) heart, "heartrate_status", heartStatus,
                    "temperature", t, "temperature_status", tempStatus, "bloodoxygen", (int) o, "bloodoxygen_status", oxygenStatus,
                    "predicnumber", predic, "prediction", PREDICTION[predic], "status", STATUS[predic],
                    "sehatpred", chances[0], "risikorendahpred", chances[1], "risikotinggipred", chances[2], "sakitpred", chances[3],
                    "recomendation", obj("recomendation", advice, "author", "Wish", "refrences", refrences)));
        }
        return records;
    }
}
