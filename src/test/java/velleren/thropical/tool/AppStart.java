/*
 * Drives one launch the way a device does: the androidx startup provider is set up first, then the
 * activity the manifest names as launcher is built and drawn. The main looper is then idled until
 * AdsActivity.adsConfig is filled or about five seconds pass, and the clock is moved past
 * SPLASH_DELAY_MS so the splash starts its next screen. That screen is built from the recorded
 * intent and drawn too, and screenshot() writes both as PNGs.
 */
package velleren.thropical.tool;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): launches the app as a device does, against the config server that the
 * setting names, passes the splash, and writes a screenshot of each screen to target/screens/.
 * Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up InitializationProvider runs androidx startup's initializers before any
        // activity, as on a device; the authority is the package name plus ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the launcher intent, so the run follows whatever
        // activity the manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(splash);
        // The config answer arrives off this thread; each pass sleeps 50 ms and idles the main
        // looper so callbacks queued there run. There are at most 100 passes, about 5 s, and a
        // fetch that never lands only prints "not fetched".
        for (int i = 0; i < 100 && AdsActivity.adsConfig == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Ad config " + (AdsActivity.adsConfig == null ? "not fetched" : "fetched"));
        ShadowLooper.idleMainLooper(SplashLaunchScreen.SPLASH_DELAY_MS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(home);
    }

    /**
     * The width and height come from the layout done during setup() and idle, and
     * Bitmap.createBitmap throws on a zero size. The file takes the activity's simple class name,
     * so each run overwrites the last one.
     */
    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
