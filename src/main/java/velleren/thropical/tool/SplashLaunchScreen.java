/*
 * Shows the splash layout for SPLASH_DELAY_MS, then opens HomeScreen and finishes itself so that
 * Back does not return here.
 */
package velleren.thropical.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import velleren.thropical.tool.FavDesign.HomeScreen;

/**
 * The launcher. AdsActivity.onCreate starts the config fetch; after a short delay the home
 * screen opens and this one finishes.
 */
public class SplashLaunchScreen extends AdsActivity {
    static final long SPLASH_DELAY_MS = 3000;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash_screen);
        // This post is never cancelled, so it still runs if the user leaves within the delay, and
        // it holds the activity until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashLaunchScreen.this, HomeScreen.class));
                finish();
            }
        }, SPLASH_DELAY_MS);
    }
}
