// Stand-in for the pre-AndroidX support library's android.support.v4.app.Fragment (not served here): ARouter's route
// compiler 1.5.2 looks this type up by name while it makes the route tables and fails without it. The app uses
// AndroidX fragments; ARouter's own classes are pointed at AndroidX by tools/jetify.py.
package android.support.v4.app;

public class Fragment {
}
