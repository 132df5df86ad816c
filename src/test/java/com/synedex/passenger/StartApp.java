/*
 * Robolectric test that boots the app against a local stub server and reports what is on screen.
 * start() launches LauncherActivity and drains the main looper. When the agree system property is
 * true, it grants location and phone-state permissions, clicks btn_yes in any window, builds
 * MainActivity from the launcher's next intent, and feeds a GPS fix, then lets about three seconds
 * pass. Every window root is then printed as visible text and drawn into one bitmap saved as a
 * PNG. main() runs the test without a build tool.
 */
package com.synedex.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.synedex.passenger.ui.activity.LauncherActivity;
import com.synedex.passenger.ui.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * Starts the app as its user does: the replacement server on this machine, then LauncherActivity under
 * Robolectric. Prints the visible texts of every window on the screen and saves a PNG of it
 * (target/screen.png). Run: mvn -B test -Dtest=StartApp; with -Dagree=true the user accepts the agreement
 * and grants the permissions, and the home screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  /**
   * The exit code is 0 only when every test passed, so a script can check it.
   */
  public static void main(String[] args) {
    Result r = JUnitCore.runClasses(StartApp.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.out.println((r.getRunCount() - r.getFailureCount()) + " passed, " + r.getFailureCount() + " failed");
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    StubServer.start();
    // setup() takes the activity through create, start, resume and becoming visible.
    ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
    LauncherActivity launcher = controller.get();
    // Runs the work queued on the main thread during start-up so its windows exist before they are
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    if (Boolean.getBoolean("agree")) {
      // the user taps Agree and grants both permissions: the home screen opens
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
      // The button may sit in any shown window, so each root is searched; roots without it give
      // null.
      for (View root : windows()) {
        View yes = root.findViewById(R.id.btn_yes);
        if (yes != null) yes.performClick();
      }
      shadowOf(Looper.getMainLooper()).idle();
      // Robolectric records but does not start the next activity, so its intent is taken from the
      // shadow and the launcher is torn down before MainActivity is built from it.
      Intent next = shadowOf(launcher).getNextStartedActivity();
      controller.pause().stop().destroy();
      Robolectric.buildActivity(MainActivity.class, next).setup();
      // the device's location fix, in Beijing, where the replacement server serves
      LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
      shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
      Location fix = new Location(LocationManager.GPS_PROVIDER);
      fix.setLatitude(39.9087);
      fix.setLongitude(116.3975);
      fix.setTime(System.currentTimeMillis());
      shadowOf(lm).simulateLocation(fix);
      // Each of the 30 rounds advances the looper clock 100 ms for delayed posts and sleeps 100 ms
      // of real time so work on other threads can finish and post back.
      for (int i = 0; i < 30; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
      }
    }
    List<View> windows = windows();
    // 720x1280 px matches the 360x640 dp screen at the xhdpi factor of 2.
    Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    for (View root : windows) {
      System.out.println("== window " + root.getClass().getSimpleName());
      print(root);
      // Windows are drawn bottom first, so later ones paint over earlier ones.
      root.draw(canvas);
    }
    File out = new File("target/screen.png");
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
  }

  /** The root views of every window now shown, bottom first. */
  @SuppressWarnings("unchecked")
  static List<View> windows() throws Exception {
    // mViews is private in the framework class and is read by reflection; copying it keeps the
    // sort from touching the framework's list.
    Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
    f.setAccessible(true);
    List<View> views = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
    // Lower window type numbers come first; the sort is stable, so windows of equal type keep
    // their order of addition.
    views.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
    return views;
  }

  private static void print(View v) {
    // A view that is not visible hides its whole subtree, so the walk stops here.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
    }
  }
}
