// Stand-in for the old support library's FragmentActivity, which the served Glide 3.8.0 is built against (Jetifier is a
// Gradle step): the app's activities are AndroidX ones, so nothing is an instance; the class only lets Glide's
// overloads and type checks resolve.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
