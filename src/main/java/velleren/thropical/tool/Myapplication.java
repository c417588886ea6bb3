/*
 * Application class that runs app-wide setup at start: it records itself in the static instance,
 * installs a StrictMode VM policy, initializes the Mobile Ads SDK and creates the AppOpenManager.
 * A static block loads native-lib so the native stringFromJNIServerPath can resolve, and
 * getServerPath simply forwards to that native call.
 */
package velleren.thropical.tool;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class    Myapplication extends MultiDexApplication {
    /**
     * Gives static code a Context through getContext without holding a reference of its own.
     */
    public static final InstanceHolder instanceHolder = new InstanceHolder();

    public static Myapplication instance;

    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installing multidex here, before onCreate, lets classes from secondary dex files load
        // during startup.
        MultiDex.install(this);
    }

    public String getServerPath() {
        return this.stringFromJNIServerPath();
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        // A builder with no detections set yields a policy that checks nothing, and installing it
        // replaces whatever VM policy was active.
        StrictMode.VmPolicy buildPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(buildPolicy);
        this.getSharedPreferences("MYAPP", MODE_PRIVATE);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The constructor registers the manager with this application and the process lifecycle,
        // which keep it alive without a field here.
        new AppOpenManager(this);

    }

    public static final class InstanceHolder {
        private InstanceHolder() {
        }

        public final Context getContext() {
            // Returns the instance set in onCreate; only when none is set yet does it construct
            // and store a new Myapplication.
            if (Myapplication.instance == null) {
                Myapplication.instance = new Myapplication();
            }

            return Myapplication.instance;
        }
    }

    public native String stringFromJNIServerPath();

    static {
        // Runs once when the class is first loaded, before any native method is called.
        System.loadLibrary("native-lib");
    }

}
