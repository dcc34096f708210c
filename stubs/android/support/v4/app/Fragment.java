// Stand-in for the old support library's Fragment, which the served Glide 3.8.0 and AndPermission 2.0.0-rc4 are built
// against (Jetifier is a Gradle step): the app's fragments are AndroidX ones, so nothing is an instance; the class only
// lets their overloads and type checks resolve.
package android.support.v4.app;

public class Fragment {
}
