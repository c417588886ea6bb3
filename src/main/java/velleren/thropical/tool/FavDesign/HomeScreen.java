/*
 * Home menu activity that wires four layout items to actions: opening the name-entry screen,
 * opening the saved-pictures screen, opening the privacy link in a browser and opening this app's
 * store page. The two navigation taps also call AdsActivity ad hooks after starting the next
 * screen: the create tap calls incrementAdCounter and the saved-pictures tap calls
 * showInterstitialAd.
 */
package velleren.thropical.tool.FavDesign;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import velleren.thropical.tool.AdsActivity;
import velleren.thropical.tool.R;
import utils.NetworkChecker;

public class HomeScreen extends AppCompatActivity {
    LinearLayout createButton;
    LinearLayout creationButton;
    LinearLayout privacyButton;
    LinearLayout rateButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_screen);
        createButton = findViewById(R.id.homecreate);
        creationButton = findViewById(R.id.homecreation);
        privacyButton = findViewById(R.id.homeprivcy);
        rateButton = findViewById(R.id.homerate);


        createButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        HomeScreen.this.startActivity(
                                new Intent(HomeScreen.this, NameScreen.class));
                        // Called after startActivity, so the next screen is launched whatever the
                        // counter call does.
                        AdsActivity.incrementAdCounter();
                    }
                });
        creationButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        HomeScreen.this.startActivity(
                                new Intent(HomeScreen.this, SavedScreen.class));
                        // This tap shows an interstitial right away instead of incrementing the
                        // counter as the create tap does.
                        AdsActivity.showInterstitialAd(HomeScreen.this);
                    }
                });
        privacyButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean status = NetworkChecker.isConnected(HomeScreen.this);
                        // The link opens only when the device is connected and privacyLink is
                        // neither null nor empty; otherwise the same connection toast appears,
                        // even when only the link is missing.
                        if (status && NetworkChecker.privacyLink != null
                                && !NetworkChecker.privacyLink.equals("")) {
                            Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse(NetworkChecker.privacyLink));
                            HomeScreen.this.startActivity(browser);
                        } else {
                            Toast.makeText(HomeScreen.this.getApplicationContext(), "Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The market URI names this app's own package; when no installed app handles
                    // it, ActivityNotFoundException is caught and a toast shown.
                    HomeScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HomeScreen.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeScreen.this,"unable to find market app",Toast.LENGTH_SHORT).show();
                }}
        });
    }
}
