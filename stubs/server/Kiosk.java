// The backend stand-in's state of one Kios Sehat account (see BackendServer).
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Kios Sehat account and the body measurements its kiosk visits recorded, by category
 * ("body_fat", "weight", "hb", "height") and moment.
 */
public class Kiosk {
    public final String email;
    public final String password;
    public final String token;
    public String firstName = "";
    public String lastName = "";
    public String gender = "";
    public String birthday = "";
    /** The token of the Wish account this one is merged with, or null. */
    public String wishToken;
    public final Map<String, TreeMap<Long, Double>> measurements = new HashMap<>();

    Kiosk(String email, String password, String token) {
        this.email = email;
        this.password = password;
        this.token = token;
    }

    /** The latest measurement of a category, or 0. */
    double latest(String category) {
        TreeMap<Long, Double> m = measurements.get(category);
        return m == null || m.isEmpty() ? 0 : m.lastEntry().getValue();
    }
}
