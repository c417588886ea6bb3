/*
 * Keeps at most one app-open ad loaded and shows it whenever the app as a whole comes back to the
 * foreground. The constructor registers the object for activity callbacks, which track the
 * activity on screen, and for process lifecycle events, whose ON_START calls showAdIfAvailable.
 * loadAd requests an ad only when no fresh one is cached, taking the first id from
 * AdsActivity.openIds or else from secondaryOpenIds, and the load callback stores the ad and its
 * load time in fields. A shown ad is dropped on dismissal and a new load starts, so each ad is
 * shown at most once.
 */
package velleren.thropical.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import utils.NetworkChecker;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so it is shared by all instances; it is set when the ad is on screen and cleared on
     * dismissal, which stops a second show over the first.
     */
    private static boolean isShowingAd = false;

    /**
     * Cached ad: null until a load succeeds, and null again after the ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Myapplication application;
    /**
     * Activity where the ad is shown; set on start and resume, set to null when any activity is
     * destroyed.
     */
    private Activity currentActivity;
    /**
     * Epoch milliseconds when the cached ad loaded; 0 before the first load.
     */
    private long loadTime = 0;



    public AppOpenManager(Myapplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * With numHours 4 the window is 14,400,000 ms: an ad loaded 3 hours ago (10,800,000 ms) passes
     * and one loaded 5 hours ago fails; with loadTime 0 the difference is the whole epoch time, so
     * the check fails.
     */
    private boolean wasLoadTimeWithinHours(long numHours) {
        long hoursInMilliseconds = numHours * 3600000;
        return (new Date().getTime() - loadTime) < hoursInMilliseconds;
    }
    public void loadAd() {
        // Returning here keeps a fresh cached ad from being replaced by a new request.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback
                () {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            // Nothing is stored on failure, so appOpenAd stays null and the next showAdIfAvailable
            // call tries to load again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        AdRequest request = createAdRequest();
        try{
            // A request is made only when the device is connected and adsConfig reports ads on;
            // any exception from these checks or the load is printed and no ad is requested.
            if(NetworkChecker.isConnected(application.getApplicationContext()) && AdsActivity.adsConfig.getAdsstatus())
            {
                // The primary list wins whenever it has an id; the secondary list is used only
                // when the primary is empty, and with both empty nothing is loaded.
                if(AdsActivity.openIds.size()>0)
                {
                    AppOpenAd.load(application, AdsActivity.openIds.get(0), request, 1, loadCallback);
                }
                else {
                    if(AdsActivity.secondaryOpenIds.size()>0)
                    {
                        AppOpenAd.load(application, AdsActivity.secondaryOpenIds.get(0), request, 1, loadCallback);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeWithinHours(4);
    }


    /**
     * With an ad already on screen or no fresh ad cached, this starts a load instead, so a later
     * foreground event can show it.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad first makes isAdAvailable false, so the loadAd call
                            // below really requests a new ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // No ad is shown over the activity whose package-relative class name is
            // SplashLaunchScreen; the ad stays cached for the next ON_START.
            if(!currentActivity.getLocalClassName().equals("SplashLaunchScreen")) {
                appOpenAd.show(currentActivity);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts and again each
     * time the app returns from the background, not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");

    }
}
