/*
 * Ties app-open ads to the process and activity lifecycles. The constructor registers this object
 * for both, and the activity callbacks keep track of the current activity. Each process ON_START
 * either shows the held ad or requests a new one. A new request is skipped while an ad loaded
 * under four hours ago is held. Showing is further gated by the activity's class name, the process
 * being at least STARTED, and the shared AdCounter count.
 */
package velleren.thropical.tool.ThropicalData;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import adcounter.AdCounter;

import ads.AppOpenContentCallback;
import ads.AppOpenLoadCallback;

import d3.b_2;

import f3.ce;

import i2.m0_2;

import java.util.Date;

import velleren.thropical.tool.Myapplication;

import y1.f;
import y1.g_2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenLoadCallback loadCallback;
    public final Myapplication application;
    public Activity currentActivity;
    public ce appOpenAd = null;
    /**
     * Static, so the flag is shared by every instance; onStart shows nothing while it is true.
     */
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds that isAdAvailable measures the ad's age from.
     */
    public long loadTime = 0;


    public AppOpenManager(Myapplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Returns early while an ad younger than four hours is held, so that ad is not replaced by a
     * new request.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenLoadCallback(this);
        g_2 request = new g_2(new f());

        ce.a(
                application,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                request,
                loadCallback);
    }

    public final boolean isAdAvailable() {
        // Example: an ad loaded 3 hours ago is 10,800,000 ms old and passes; one loaded 5 hours
        // ago fails, and onStart then calls loadAd.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // If either condition fails, control falls through to loadAd, so each start without a
        // usable ad triggers a request.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenContentCallback fullScreenContentCallback =
                    new AppOpenContentCallback(
                            1,
                            this
                    );
            // The content callback is attached before the activity and state checks below, so it
            // is set even when nothing ends up shown.
            appOpenAd.b.m = fullScreenContentCallback;
            // Nothing is shown over an activity whose local class name contains LauncherScreen.
            if (!currentActivity.getLocalClassName().contains("LauncherScreen")
                    && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // The ad is shown only while the shared counter is a multiple of three; otherwise the counter advances
                if (AdCounter.count % 3 == 0) {
                    try {
                        appOpenAd.a.X0(new b_2(currentActivity), appOpenAd.b);
                    } catch (RemoteException e) {
                        m0_2.l("#007 Could not call remote method.", e);
                    }
                } else {
                    // Example: count 1 becomes 2, then 3; at 3 the ad is shown and this method
                    // leaves the count unchanged.
                    AdCounter.count++;
                }
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long timeToExpire) {
        Date dateNow = new Date();
        long dateDifference = dateNow.getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // With 3,600,000 ms per hour and 4 hours, the limit is 14,400,000 ms; an age exactly at
        // the limit counts as expired.
        return (dateDifference < (numMilliSecondsPerHour * timeToExpire));
    }


    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both the started and resumed callbacks set this, so onStart uses the most recently
        // foregrounded activity.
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
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Application.ActivityLifecycleCallbacks.super.onActivityPreCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even one that is not the current activity.
        currentActivity = null;
    }


}
