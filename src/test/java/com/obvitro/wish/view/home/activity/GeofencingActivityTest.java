/*
 * Robolectric tests for the geofencing map. Both tests grant location, give GPS a last-known
 * position, and add a second server account about 15 m away whose last heart reading is 130. They
 * check that only a 20 m radius, not the default 10 m, marks that account. The second test picks
 * the radius before the map is obtained and checks that the search still uses it.
 */
package com.obvitro.wish.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.obvitro.wish.R;
import com.obvitro.wish.util.blue.WatchTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeMap;

import server.Account;

public class GeofencingActivityTest extends WatchTest {

    /** The location granted, and Bob's account near it. */
    private Account bobNearby() {
        // Both fine and coarse location are granted, so the screen can enable its my-location
        // layer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        // The fix is stamped with the current time, and GPS is enabled so the shadow serves it as
        // the last-known location.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Bob, about 15 m north, last measured 130 bpm.
        Account bob = server.addAccount("bob@example.com", "secret2");
        // One degree of latitude is about 111,195 m (6,371 km × π / 180). So adding 15 / 111,195
        // degrees moves the account about 15 m north.
        bob.location = new double[]{-6.2 + 15 / 111_195.0, 106.8};
        JsonObject reading = new JsonObject();
        reading.addProperty("heartRate", 130);
        // The reading is stored under the "heart" key at time 1, and its 130 bpm is the value the
        // screen should treat as abnormal.
        bob.readings.computeIfAbsent("heart", k -> new TreeMap<>()).put(1L, reading);
        return bob;
    }

    @Test
    public void usersWithAbnormalReadingsWithinTheChosenRadiusAreMarked() {
        Account bob = bobNearby();
        GeofencingActivity activity = Robolectric.buildActivity(GeofencingActivity.class).setup().get();
        // A one-slot array lets the async map callback hand the map back to the test.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && map[0].getCircles().size() == 1);
        assertTrue(map[0].isMyLocationEnabled());
        assertEquals(-6.2, map[0].getCameraPosition().target.latitude, 1e-9);
        // The default circle is 10 m, so the account 15 m away gets no marker.
        assertEquals(10.0, map[0].getCircles().get(0).getRadius(), 0);
        assertEquals(0, map[0].getMarkers().size());

        // At a 20 m radius the 15 m account falls inside, so one marker appears at its exact
        // latitude.
        activity.findViewById(R.id.rb20).performClick();
        waitFor(() -> map[0].getMarkers().size() == 1);
        assertEquals(20.0, map[0].getCircles().get(0).getRadius(), 0);
        assertEquals(bob.location[0], map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        // The counter beside the map shows how many abnormal users are inside the circle.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_abnormal_around)).getText().toString());
    }

    @Test
    public void aRadiusChosenWhileTheMapLoadsIsTheOneSearched() {
        Account bob = bobNearby();
        // The activity is only created, started and resumed, without setup()'s later steps. The 20
        // m radius is picked before the test asks for the map.
        GeofencingActivity activity = Robolectric.buildActivity(GeofencingActivity.class).create().start().resume().get();
        activity.findViewById(R.id.rb20).performClick();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_map)).getMapAsync(m -> map[0] = m);
        // The marker still appears and the circle is 20 m, so a radius chosen early is not lost
        // when the map becomes ready.
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1);
        assertEquals(20.0, map[0].getCircles().get(0).getRadius(), 0);
        assertEquals(bob.location[0], map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }
}
