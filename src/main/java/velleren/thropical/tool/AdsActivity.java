/*
 * Fetches an ad configuration from a server and sorts its ad unit IDs by format into primary and
 * secondary lists. It then loads interstitial, native and banner ads by walking a priority string
 * of slot digits, where '0' picks the primary list and '2' the secondary list. All state is static
 * and shared by every caller: the config, the ID lists, one cursor into the priority string per
 * format, one retry index per format and the single preloaded interstitial. Each load tries the
 * chosen list's IDs in order, and a success moves that format's cursor to the next slot, wrapping
 * after the last. Interstitials are preloaded by showFullScreenAd and shown by showInterstitialAd
 * on requests where interstitialCounter is a multiple of adsrates. When native or banner slots run
 * out, or network ads are off but the status flag is on, a card for an app from the config's data
 * list fills the layout instead.
 */
package velleren.thropical.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import api.AdConfig;
import api.ApiClient;
import api.ConfigService;

import utils.NetworkChecker;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity so that onCreate can run fetchConfig. Every other member is static, so
 * once adsConfig is set the ad methods can be called with any Activity or Context.
 */
public class AdsActivity extends AppCompatActivity {
    /**
     * Stays null until fetchConfig stores a response. Only showInterstitialAd and
     * incrementAdCounter, which the screens' buttons call, pass over a null config; the other
     * static methods dereference it.
     */
    public static AdConfig adsConfig = null;
    /**
     * The one interstitial ready to show, whichever list it came from. A load callback sets it,
     * and it goes back to null on a failed load, on a show or on a failed show, so
     * showInterstitialAd treats null as not ready.
     */
    private static InterstitialAd loadedInterstitialAd = null;

    /**
     * Counts interstitial requests, and a show is only tried when it is a multiple of adsrates.
     * Example with adsrates "3": counts 0, 3 and 6 try to show, while 1, 2 and 4 only count.
     */
    public static int interstitialCounter = 0;
    /**
     * Primary IDs, filled by sortAdIds from adsdetails entry 0 with one list per format key. The
     * order of a list is the order in which the loaders try its IDs.
     */
    public static ArrayList<String> interstitialIds = new ArrayList<>();
    public static ArrayList<String> nativeIds = new ArrayList<>();
    public static ArrayList<String> rewardedIds = new ArrayList<>();
    public static ArrayList<String> openIds = new ArrayList<>();
    public static ArrayList<String> bannerIds = new ArrayList<>();
    /**
     * Secondary IDs, filled the same way from adsdetails entry 2 and loaded when the slot digit is
     * '2'.
     */
    public static ArrayList<String> secondaryInterstitialIds = new ArrayList<>();
    public static ArrayList<String> secondaryNativeIds = new ArrayList<>();
    public static ArrayList<String> secondaryRewardedIds = new ArrayList<>();
    public static ArrayList<String> secondaryOpenIds = new ArrayList<>();
    public static ArrayList<String> secondaryBannerIds = new ArrayList<>();
    /**
     * Cursor into ads_priority_text for full-screen ads. It always holds an even value pointing at
     * a slot digit; for a three-character text it takes 0 and 2. The preloading path and
     * showInterstitialAd both read it, so they act on the same slot.
     */
    public static int index_fullscreen_priority = 0;
    /**
     * Native and banner slots have their own cursors, so each format walks the priority text
     * independently of the others.
     */
    private static int index_native_priority = 0;
    private static int index_banner_priority = 0;
    /**
     * Position within the list being tried for the current slot. A failed load raises it to try
     * the next ID, and reaching the list size resets it to 0 and advances the slot. The banner
     * index is also used by the two small native loaders, which fill banner spaces.
     */
    private static int fullscreenretryindex = 0;
    private static int nativeretryindex = 0;
    private static int bannerretryindex = 0;
    /**
     * Application object cast in onCreate; fetchConfig reads the server path from it.
     */
    private Myapplication myapp;

    /**
     * Splits the config's ad unit IDs by key into the primary lists from adsdetails entry 0 and
     * the secondary lists from entry 2. It does nothing unless adsstatus is true, and then it
     * needs at least three adsdetails entries, since get(2) throws otherwise. Keys must match
     * exactly, so a key such as "native" in lower case is skipped.
     */
    public static void sortAdIds() {
        if (adsConfig.getAdsstatus()) {
            // For an approved entry, values are appended without clearing the lists first, so
            // earlier IDs stay and each call adds every value again. Example: adsdata [Native:a,
            // Banner:b, Native:c] gives nativeIds [a, c] and bannerIds [b].
            if (adsConfig.getAdsdetails().get(0).getIs_approve().equals("1")) {
                for (int i = 0; i < adsConfig.getAdsdetails().get(0).getAdsdata().size(); i++) {
                    String key = adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getKey();
                    // slot stays -1 for an unknown key, and no branch below matches -1, so that
                    // entry is dropped.
                    int slot = -1;
                    switch (key) {
                        case "Native":
                            slot = 0;
                            break;
                        case "Rewarded":
                            slot = 1;
                            break;
                        case "Open":
                            slot = 2;
                            break;
                        case "Interstitial":
                            slot = 3;
                            break;
                        case "Banner":
                            slot = 4;
                            break;
                    }
                    if (slot == 0) {
                        nativeIds.add(adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getValue());
                    } else if (slot == 1) {
                        rewardedIds.add(adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getValue());
                    } else if (slot == 2) {
                        openIds.add(adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getValue());
                    } else if (slot == 3) {
                        interstitialIds.add(adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getValue());
                    } else if (slot == 4) {
                        bannerIds.add(adsConfig.getAdsdetails().get(0).getAdsdata().get(i).getValue());
                    }
                }
            } else {
                // When entry 0 is not approved the primary lists are emptied, which makes every
                // '0' slot fall through to the next one.
                interstitialIds.clear();
                nativeIds.clear();
                rewardedIds.clear();
                openIds.clear();
                bannerIds.clear();
            }
            // Entry 2 is handled the same way for the secondary lists; entry 1 is not read here.
            if (adsConfig.getAdsdetails().get(2).getIs_approve().equals("1")) {
                for (int i2 = 0; i2 < adsConfig.getAdsdetails().get(2).getAdsdata().size(); i2++) {
                    String key2 = adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getKey();
                    int slot2 = -1;
                    switch (key2) {
                        case "Native":
                            slot2 = 0;
                            break;
                        case "Rewarded":
                            slot2 = 1;
                            break;
                        case "Open":
                            slot2 = 2;
                            break;
                        case "Interstitial":
                            slot2 = 3;
                            break;
                        case "Banner":
                            slot2 = 4;
                            break;
                    }
                    if (slot2 == 0) {
                        secondaryNativeIds.add(adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getValue());
                    } else if (slot2 == 1) {
                        secondaryRewardedIds.add(adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getValue());
                    } else if (slot2 == 2) {
                        secondaryOpenIds.add(adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getValue());
                    } else if (slot2 == 3) {
                        secondaryInterstitialIds.add(adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getValue());
                    } else if (slot2 == 4) {
                        secondaryBannerIds.add(adsConfig.getAdsdetails().get(2).getAdsdata().get(i2).getValue());
                    }
                }
                // Returning here skips the clearing below, which runs only when entry 2 is not
                // approved.
                return;
            }
            secondaryInterstitialIds.clear();
            secondaryNativeIds.clear();
            secondaryRewardedIds.clear();
            secondaryOpenIds.clear();
            secondaryBannerIds.clear();
        }
    }

    /**
     * Each isSlot check reads the character at index. index must be below the text length, or
     * charAt throws StringIndexOutOfBoundsException.
     */
    public static boolean isSlotTwo(String priorityString, int index) {
        return priorityString.charAt(index) == '2';
    }

    public static boolean isSlotZero(String priorityString, int index) {
        return priorityString.charAt(index) == '0';
    }

    public static boolean isSlotOne(String priorityString, int index) {
        return priorityString.charAt(index) == '1';
    }

    public static boolean isSlotThree(String priorityString, int index) {
        return priorityString.charAt(index) == '3';
    }

    /**
     * Starts loading an interstitial for the current slot without showing it; showInterstitialAd
     * shows the result. Digit '0' loads from the primary list and '2' from the secondary list. An
     * empty list or any other character, '1' and '3' included, moves on to the next slot.
     */
    public static void showFullScreenAd(final Activity activity) {
        // With no connection nothing loads and the cursor stays where it is.
        if (!NetworkChecker.isConnected(activity)) {
            return;
        }
        // When adsstatus is false nothing loads. Unlike the native and banner paths, full-screen
        // ads have no app-card fallback.
        if (adsConfig.getAdsstatus()) {
            // ads_priority "0" and "1" take identical paths. Any other value reaches the final
            // else and returns without loading.
            if (adsConfig.getAds_priority().equals("0")) {
                if (!isSlotZero(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                    if (isSlotOne(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                        // Nothing here loads slots '1' and '3', so the priority moves on below.
                    } else {
                        if (isSlotTwo(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                            // Resetting the retry index makes the chosen list start from its first
                            // ID.
                            fullscreenretryindex = 0;
                            if (secondaryInterstitialIds.size() > 0) {
                                loadSecondaryInterstitial(activity);
                                return;
                            }
                        } else if (isSlotThree(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                            // Moves on below, as slot '1' does.
                        }
                    }
                } else {
                    fullscreenretryindex = 0;
                    // If the primary list is empty, the return is skipped and control falls
                    // through to the advance at the end.
                    if (interstitialIds.size() > 0) {
                        loadPrimaryInterstitial(activity);
                        return;
                    }
                }
            } else if (adsConfig.getAds_priority().equals("1")) {
                if (!isSlotZero(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                    if (isSlotOne(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                        // Nothing here loads slots '1' and '3', so the priority moves on below.
                    } else {
                        if (isSlotTwo(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                            fullscreenretryindex = 0;
                            if (secondaryInterstitialIds.size() > 0) {
                                loadSecondaryInterstitial(activity);
                                return;
                            }
                        } else if (isSlotThree(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                            // Moves on below, as slot '1' does.
                        }
                    }
                } else {
                    fullscreenretryindex = 0;
                    if (interstitialIds.size() > 0) {
                        loadPrimaryInterstitial(activity);
                        return;
                    }
                }
            } else {
                // This return bypasses the advance below, so the cursor stays on its slot.
                return;
            }
            // Reached only when the chosen list is empty or the digit is neither '0' nor '2'.
            advanceFullScreenPriority(activity);
        }
    }

    /**
     * Fills linearLayout with a native ad for the current native slot. Loading is asynchronous,
     * and the loaders replace the layout's views only when an ad arrives. It does not read
     * ads_priority. When network ads are off but status is true, the card from showDevAppNative is
     * used instead.
     */
    public static void showNativeAd(Context context, LinearLayout linearLayout) {
        // The try covers only this synchronous pass, including the nested advance and fallback
        // calls. Exceptions such as a null adsConfig or a cursor past the text are printed, and
        // the layout is left unchanged. Failures inside the later SDK callbacks are not caught
        // here.
        try {
            if (NetworkChecker.isConnected(context)) {
                if (adsConfig.getAdsstatus()) {
                    if (isSlotZero(adsConfig.getAds_priority_text(), index_native_priority)) {
                        // Each newly chosen slot starts from the first ID of its list.
                        nativeretryindex = 0;
                        if (nativeIds.size() > 0) {
                            loadPrimaryNative(context, linearLayout);
                            return;
                        }
                    } else if (isSlotOne(adsConfig.getAds_priority_text(), index_native_priority)) {
                        // Nothing here loads slots '1' and '3', so the priority moves on below.
                    } else {
                        if (isSlotTwo(adsConfig.getAds_priority_text(), index_native_priority)) {
                            nativeretryindex = 0;
                            if (secondaryNativeIds.size() > 0) {
                                loadSecondaryNative(context, linearLayout);
                                return;
                            }
                        } else if (isSlotThree(adsConfig.getAds_priority_text(), index_native_priority)) {
                            // Moves on below, as slot '1' does.
                        }
                    }
                    // Reached when the list for '0' or '2' is empty or the digit is some other
                    // one. The advance calls this method again for the next slot or, after the
                    // last slot, shows the app card.
                    advanceNativePriority(context, linearLayout);
                } else if (adsConfig.getStatus()) {
                    showDevAppNative(context, linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills linearLayout for the current banner slot with a standard banner, or with a small
     * native ad when the slot's list has no banner IDs. The try works as in showNativeAd.
     */
    public static void showBannerAd(final Context context, final LinearLayout linearLayout) {
        try {
            if (NetworkChecker.isConnected(context)) {
                if (adsConfig.getAdsstatus()) {
                    if (isSlotZero(adsConfig.getAds_priority_text(), index_banner_priority)) {
                        bannerretryindex = 0;
                        // The native fallback depends only on bannerIds being empty. If banner IDs
                        // exist and every one fails, loadPrimaryBanner advances the slot instead
                        // of trying native IDs.
                        if (bannerIds.size() > 0) {
                            loadPrimaryBanner(context, linearLayout);
                            return;
                        } else if (nativeIds.size() > 0) {
                            loadPrimarySmallNative(context, linearLayout);
                            return;
                        }
                    } else if (isSlotOne(adsConfig.getAds_priority_text(), index_banner_priority)) {
                        // Nothing here loads slots '1' and '3', so the priority moves on below.
                    } else {
                        if (isSlotTwo(adsConfig.getAds_priority_text(), index_banner_priority)) {
                            bannerretryindex = 0;
                            if (secondaryBannerIds.size() > 0) {
                                loadSecondaryBanner(context, linearLayout);
                                return;
                            } else if (secondaryNativeIds.size() > 0) {
                                loadSecondarySmallNative(context, linearLayout);
                                return;
                            }
                        } else if (isSlotThree(adsConfig.getAds_priority_text(), index_banner_priority)) {
                            // Moves on below, as slot '1' does.
                        }
                    }
                    // After the last slot, advanceBannerPriority shows the small app card instead
                    // of calling back here.
                    advanceBannerPriority(context, linearLayout);
                } else if (adsConfig.getStatus()) {
                    // With network ads off and status on, only the small app card is shown.
                    showDevAppNativeSmall(context, linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries secondaryBannerIds from bannerretryindex onward, creating a new AdView for each
     * attempt. A failure raises the index and calls this method again. Once every ID has failed,
     * the index resets and the banner slot advances.
     */
    public static void loadSecondaryBanner(final Context context, final LinearLayout layout) {
        if (bannerretryindex >= secondaryBannerIds.size()) {
            bannerretryindex = 0;
            advanceBannerPriority(context, layout);
            return;
        }
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(secondaryBannerIds.get(bannerretryindex));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Old content, such as an earlier ad or app card, is removed only once the new ad
                // has loaded, so a failed attempt leaves the layout as it was.
                layout.removeAllViews();
                layout.addView(adView);
                AdsActivity.bannerretryindex = 0;
                // Moves the cursor to the next slot for the next call. On the last digit it is set
                // to -2, so the += 2 below lands on 0. Example for a three-character text: from 0
                // it goes to 2; from 2, since 3 == 2 + 1, it goes to -2 and then 0.
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_banner_priority + 1) {
                    AdsActivity.index_banner_priority = -2;
                }
                AdsActivity.index_banner_priority += 2;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdsActivity.bannerretryindex++;
                AdsActivity.loadSecondaryBanner(context, layout);
            }
        });
    }

    /**
     * Preloads an interstitial from secondaryInterstitialIds, trying IDs from fullscreenretryindex
     * onward. The ad is stored in loadedInterstitialAd and not shown. Its log lines use the tag
     * "Adx", while the primary loader uses "Ad".
     */
    public static void loadSecondaryInterstitial(final Activity activity) {
        // Once every ID has been tried, the index resets and the cursor moves to the next slot.
        // That slot may load from another list or, past the end, stop with the cursor back at 0.
        if (fullscreenretryindex >= secondaryInterstitialIds.size()) {
            fullscreenretryindex = 0;
            advanceFullScreenPriority(activity);
        } else {
            InterstitialAd.load(activity, secondaryInterstitialIds.get(fullscreenretryindex), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("Adx", loadAdError.getMessage());
                    // Clearing the stored ad on a failed load means showInterstitialAd sees null
                    // until a later load succeeds.
                    AdsActivity.loadedInterstitialAd = null;
                    AdsActivity.fullscreenretryindex++;
                    AdsActivity.loadSecondaryInterstitial(activity);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    Log.e("Adx", "onAdLoaded");
                    AdsActivity.loadedInterstitialAd = interstitialAd;
                    // The callback is attached before any show, so the events below fire for this
                    // ad whichever activity shows it. It keeps the activity given to this load,
                    // and that activity is used to preload the next ad.
                    AdsActivity.loadedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Adx", "The ad was dismissed.");
                            AdsActivity.fullscreenretryindex = 0;
                            // Dismissal preloads the next ad: the cursor is set so that
                            // advanceFullScreenPriority lands on the next slot, or on 0 after the
                            // last one, and that call starts the load. Example for a
                            // three-character text: dismissed at 0, it loads slot 2; dismissed at
                            // 2, it sets -2, advances to 0 and loads slot 0.
                            if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_fullscreen_priority + 1) {
                                AdsActivity.index_fullscreen_priority = -2;
                            }
                            AdsActivity.advanceFullScreenPriority(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Adx", "The ad failed to show.");
                            // The spent ad is dropped and the slot loads a new one.
                            AdsActivity.loadedInterstitialAd = null;
                            AdsActivity.showFullScreenAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The ad is cleared as soon as it shows, so a later request cannot
                            // show it again; the next one is loaded after dismissal.
                            AdsActivity.loadedInterstitialAd = null;
                            Log.e("Adx", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads a full native ad from secondaryNativeIds with the same retry-then-advance loop as the
     * banner loaders. The ad is bound into the google_native layout and swapped into linearLayout.
     */
    public static void loadSecondaryNative(final Context context, final LinearLayout linearLayout) {
        if (nativeretryindex >= secondaryNativeIds.size()) {
            nativeretryindex = 0;
            advanceNativePriority(context, linearLayout);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, secondaryNativeIds.get(nativeretryindex));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // The view is inflated without a parent and gets one only when added to
                // linearLayout below.
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_native, null);
                // Each asset view is registered with the NativeAdView before it is filled, so the
                // ad view knows which child shows which asset.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                // Headline and media content are always filled, while the remaining assets below
                // are optional.
                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
                // Optional fields are hidden when missing. INVISIBLE keeps the field's space; the
                // icon below uses GONE, which collapses it.
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // setNativeAd registers the ad with this view and its asset views, so it comes
                // after all the setters above.
                adView.setNativeAd(unifiedNativeAd);
                // The layout is cleared only now, so earlier content stays until a replacement is
                // ready.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                Log.e("Adx", "The ad native show.");
                // Success resets the retry index and moves the native cursor to the next slot,
                // wrapping to 0 after the last one, as the banner loaders do.
                AdsActivity.nativeretryindex = 0;
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_native_priority + 1) {
                    AdsActivity.index_native_priority = -2;
                }
                AdsActivity.index_native_priority += 2;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("Adx", "The ad native failed.");
                // Each failure tries the next ID, and the size check at the top ends the chain.
                AdsActivity.nativeretryindex++;
                AdsActivity.loadSecondaryNative(context, linearLayout);
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        // Each call builds a new AdLoader and makes a single request with it.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills a banner space with a small native ad from secondaryNativeIds when the slot has no
     * secondary banner IDs. It uses the banner retry index and cursor rather than the native ones,
     * so it takes part in the banner rotation. Its layout has no media, price or store views.
     */
    public static void loadSecondarySmallNative(final Context context, final LinearLayout linearLayout) {
        // The size check uses secondaryNativeIds because this loader walks that list with the
        // banner retry index.
        if (bannerretryindex >= secondaryNativeIds.size()) {
            bannerretryindex = 0;
            advanceBannerPriority(context, linearLayout);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, secondaryNativeIds.get(bannerretryindex));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_native_small, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(unifiedNativeAd);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                // Success advances the banner cursor, since this ad stands in for a banner.
                AdsActivity.bannerretryindex = 0;
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_banner_priority + 1) {
                    AdsActivity.index_banner_priority = -2;
                }
                AdsActivity.index_banner_priority += 2;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdsActivity.bannerretryindex++;
                AdsActivity.loadSecondarySmallNative(context, linearLayout);
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same loop as loadSecondaryBanner, run over bannerIds for slot digit '0'.
     */
    public static void loadPrimaryBanner(final Context context, final LinearLayout layout) {
        if (bannerretryindex >= bannerIds.size()) {
            bannerretryindex = 0;
            advanceBannerPriority(context, layout);
            return;
        }
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerIds.get(bannerretryindex));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.removeAllViews();
                layout.addView(adView);
                AdsActivity.bannerretryindex = 0;
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_banner_priority + 1) {
                    AdsActivity.index_banner_priority = -2;
                }
                AdsActivity.index_banner_priority += 2;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdsActivity.bannerretryindex++;
                AdsActivity.loadPrimaryBanner(context, layout);
            }
        });
    }

    /**
     * Primary counterpart of loadSecondaryInterstitial, run over interstitialIds with the log tag
     * "Ad". Retry, preload and dismissal work the same way.
     */
    public static void loadPrimaryInterstitial(final Activity activity) {
        if (fullscreenretryindex >= interstitialIds.size()) {
            fullscreenretryindex = 0;
            advanceFullScreenPriority(activity);
        } else {
            InterstitialAd.load(activity, interstitialIds.get(fullscreenretryindex), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("Ad", loadAdError.getMessage());
                    AdsActivity.loadedInterstitialAd = null;
                    AdsActivity.fullscreenretryindex++;
                    AdsActivity.loadPrimaryInterstitial(activity);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    Log.e("Ad", "onAdLoaded");
                    AdsActivity.loadedInterstitialAd = interstitialAd;
                    AdsActivity.loadedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Ad", "The ad was dismissed.");
                            AdsActivity.fullscreenretryindex = 0;
                            // Same cursor step as in the secondary loader: right after dismissal,
                            // the next slot is loaded, or slot 0 after the last.
                            if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_fullscreen_priority + 1) {
                                AdsActivity.index_fullscreen_priority = -2;
                            }
                            AdsActivity.advanceFullScreenPriority(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Ad", "The ad failed to show.");
                            // The spent ad is dropped and the slot loads a new one.
                            AdsActivity.loadedInterstitialAd = null;
                            AdsActivity.showFullScreenAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdsActivity.loadedInterstitialAd = null;
                            Log.e("Ad", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    /**
     * Primary counterpart of loadSecondaryNative, run over nativeIds for slot digit '0'.
     */
    public static void loadPrimaryNative(final Context context, final LinearLayout linearLayout) {
        if (nativeretryindex >= nativeIds.size()) {
            nativeretryindex = 0;
            advanceNativePriority(context, linearLayout);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeIds.get(nativeretryindex));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_native, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(unifiedNativeAd);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                Log.e("Ad", "The ad native show.");
                AdsActivity.nativeretryindex = 0;
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_native_priority + 1) {
                    AdsActivity.index_native_priority = -2;
                }
                AdsActivity.index_native_priority += 2;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("Ad", "The ad native failed.");
                AdsActivity.nativeretryindex++;
                AdsActivity.loadPrimaryNative(context, linearLayout);
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public static void loadPrimarySmallNative(final Context context, final LinearLayout linearLayout) {
        // The size check uses nativeIds because this loader walks that list with the banner retry
        // index.
        if (bannerretryindex >= nativeIds.size()) {
            bannerretryindex = 0;
            advanceBannerPriority(context, linearLayout);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeIds.get(bannerretryindex));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_native_small, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(unifiedNativeAd);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                AdsActivity.bannerretryindex = 0;
                if (AdsActivity.adsConfig.getAds_priority_text().length() == AdsActivity.index_banner_priority + 1) {
                    AdsActivity.index_banner_priority = -2;
                }
                AdsActivity.index_banner_priority += 2;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdsActivity.bannerretryindex++;
                AdsActivity.loadPrimarySmallNative(context, linearLayout);
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the preloaded interstitial when the request counter is a multiple of adsrates. It
     * loads nothing itself, except through advanceInterstitialPriority, which starts a fresh load
     * once the cursor wraps.
     */
    public static void showInterstitialAd(Activity activity) {
        if (!NetworkChecker.isConnected(activity)) {
            return;
        }
        // A null config is checked here, so calls made before fetchConfig's response return
        // without counting.
        if (adsConfig == null || !adsConfig.getAdsstatus()) {
            return;
        }
        if (adsConfig.getAds_priority().equals("0")) {
            // adsrates must parse as a nonzero integer: parseInt throws on other text, and a zero
            // divisor throws ArithmeticException. Example with "2": counts 0, 2 and 4 try to show,
            // while odd counts only count.
            if (interstitialCounter % Integer.parseInt(adsConfig.getAdsrates()) == 0) {
                // On slot '0' or '2' the stored ad is shown, and a null ad skips to the next slot.
                // Example for a three-character text with no ad ready at 0: the cursor moves to 2,
                // still finds null, passes the end and wraps to 0, where a load starts and nothing
                // is shown this time.
                if (isSlotZero(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                    if (loadedInterstitialAd == null) {
                        Log.e("Ad", "The interstitial ad wasn't ready yet.");
                        advanceInterstitialPriority(activity);
                    } else {
                        // show only starts the ad. The callback attached at load clears the stored
                        // ad once it shows and preloads the next one after dismissal.
                        loadedInterstitialAd.show(activity);
                    }
                } else {
                    // Slots '1' and '3', which nothing here loads, move on like any other digit.
                    if (isSlotTwo(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                        if (loadedInterstitialAd == null) {
                            Log.e("Adx", "The interstitial ad wasn't ready yet.");
                            advanceInterstitialPriority(activity);
                        } else {
                            loadedInterstitialAd.show(activity);
                        }
                    } else {
                        advanceInterstitialPriority(activity);
                    }
                }
            }
        } else if (adsConfig.getAds_priority().equals("1")) {
            // ads_priority "1" repeats the "0" branch exactly.
            if (interstitialCounter % Integer.parseInt(adsConfig.getAdsrates()) == 0) {
                if (isSlotZero(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                    if (loadedInterstitialAd == null) {
                        Log.e("Ad", "The interstitial ad wasn't ready yet.");
                        advanceInterstitialPriority(activity);
                    } else {
                        loadedInterstitialAd.show(activity);
                    }
                } else {
                    // Slots '1' and '3', which nothing here loads, move on like any other digit.
                    if (isSlotTwo(adsConfig.getAds_priority_text(), index_fullscreen_priority)) {
                        if (loadedInterstitialAd == null) {
                            Log.e("Adx", "The interstitial ad wasn't ready yet.");
                            advanceInterstitialPriority(activity);
                        } else {
                            loadedInterstitialAd.show(activity);
                        }
                    } else {
                        advanceInterstitialPriority(activity);
                    }
                }
            }
        } else {
            // Other ads_priority values return before counting, so the counter does not move.
            return;
        }
        // Reached only for ads_priority "0" or "1". It also runs at the end of each nested call
        // made through advanceInterstitialPriority, which takes that raise back, so each call
        // raises the counter once.
        interstitialCounter++;
    }

    /**
     * Shows a card for one app from the config's data list, picked at random by shuffling that
     * list in place and taking entry 0.
     */
    public static void showDevAppNative(final Context context, LinearLayout adcard) {
        if (!NetworkChecker.isConnected(context)) {
            return;
        }
        // The card needs status to be true and the data list to be non-null and non-empty;
        // otherwise adcard keeps its current views.
        if (adsConfig.getStatus() && adsConfig.getData() != null && adsConfig.getData().size() > 0) {
            // The shuffle reorders the list inside adsConfig itself, so every caller sees the new
            // order.
            Collections.shuffle(adsConfig.getData());
            // The card is inflated with adcard as parent but not attached, so it gets adcard's
            // layout params. It is added only after the old views are removed.
            final LinearLayout myadview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.devappsnative, adcard, false);
            if (adcard != null) {
                adcard.removeAllViews();
            }
            adcard.addView(myadview);
            final ImageView nativeAdIcon = (ImageView) myadview.findViewById(R.id.ad_app_icon);
            final ImageView nativeAdView = (ImageView) myadview.findViewById(R.id.ad_media);
            final TextView nativeAdTitle = (TextView) myadview.findViewById(R.id.ad_headline);
            final TextView nativeAdBody = (TextView) myadview.findViewById(R.id.ad_body);
            final Button nativeAdCallToAction = (Button) myadview.findViewById(R.id.ad_call_to_action);
            try {
                // Glide fills the view when the image arrives. An exception thrown while starting
                // the load is printed, and the card stays up without the icon.
                Glide.with(context).asBitmap().load(adsConfig.getData().get(0).getIcon_link()).centerCrop().into(nativeAdIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An empty link hides the media view. A null link throws inside the
                // try and is only printed.
                if (adsConfig.getData().get(0).getBanner_link().equals("")) {
                    nativeAdView.setVisibility(View.GONE);
                } else {
                    nativeAdView.setVisibility(View.VISIBLE);
                    Glide.with(context).asBitmap().load(adsConfig.getData().get(0).getBanner_link()).centerCrop().into(nativeAdView);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // A null name or description leaves whatever text the layout defines.
            if (adsConfig.getData().get(0).getApplication_name() != null) {
                nativeAdTitle.setText(adsConfig.getData().get(0).getApplication_name());
            }
            if (adsConfig.getData().get(0).getShortdescription() != null) {
                nativeAdBody.setText(adsConfig.getData().get(0).getShortdescription());
            }
            // The button reads "Install" when the entry has no action text.
            nativeAdCallToAction.setText(adsConfig.getData().get(0).getActiontext() != null ? adsConfig.getData().get(0).getActiontext() : "Install");
            final String applicationLink = adsConfig.getData().get(0).getApplication_link();
            nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The link of the entry shown, kept when the card was bound: a later
                        // shuffle by another call does not change which link opens.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationLink)));
                    } catch (ActivityNotFoundException e3) {
                        // Shown when no app on the device handles the VIEW intent for the link.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Small card for banner spaces, with the same pick, checks and click handling as
     * showDevAppNative but no media image.
     */
    public static void showDevAppNativeSmall(final Context context, LinearLayout adcard) {
        if (!NetworkChecker.isConnected(context)) {
            return;
        }
        if (adsConfig.getStatus() && adsConfig.getData() != null && adsConfig.getData().size() > 0) {
            // It shuffles the same shared list, so the small and the large card may show different
            // apps.
            Collections.shuffle(adsConfig.getData());
            final LinearLayout myadview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.devappsnativesmall, adcard, false);
            if (adcard != null) {
                adcard.removeAllViews();
            }
            adcard.addView(myadview);
            ImageView nativeAdIcon = (ImageView) myadview.findViewById(R.id.ad_app_icon);
            TextView nativeAdTitle = (TextView) myadview.findViewById(R.id.ad_headline);
            TextView nativeAdBody = (TextView) myadview.findViewById(R.id.ad_body);
            Button nativeAdCallToAction = (Button) myadview.findViewById(R.id.ad_call_to_action);
            try {
                Glide.with(context).asBitmap().load(adsConfig.getData().get(0).getIcon_link()).centerCrop().into(nativeAdIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adsConfig.getData().get(0).getApplication_name() != null) {
                nativeAdTitle.setText(adsConfig.getData().get(0).getApplication_name());
            }
            if (adsConfig.getData().get(0).getShortdescription() != null) {
                nativeAdBody.setText(adsConfig.getData().get(0).getShortdescription());
            }
            nativeAdCallToAction.setText(adsConfig.getData().get(0).getActiontext() != null ? adsConfig.getData().get(0).getActiontext() : "Install");
            final String applicationLink = adsConfig.getData().get(0).getApplication_link();
            nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens applicationLink, captured when the card was bound, with a VIEW
                        // intent.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationLink)));
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    // The priority text holds one slot digit every two characters, so indices step by two.
    public static void advanceFullScreenPriority(Activity activity) {
        // After the last slot the cursor goes back to 0 and nothing is loaded. Example for a
        // three-character text: from 2 it becomes 4, and since 3 < 4 it resets to 0.
        index_fullscreen_priority += 2;
        if (adsConfig.getAds_priority_text().length() < index_fullscreen_priority) {
            index_fullscreen_priority = 0;
        } else {
            showFullScreenAd(activity);
        }
    }

    /**
     * Moves the banner cursor one slot on and calls showBannerAd there. After the last slot it
     * resets to 0 and shows the small app card, so a banner space falls back to the config's data
     * list once every network slot has failed.
     */
    public static void advanceBannerPriority(Context context, LinearLayout adcard) {
        index_banner_priority += 2;
        if (adsConfig.getAds_priority_text().length() < index_banner_priority) {
            index_banner_priority = 0;
            showDevAppNativeSmall(context, adcard);
        } else {
            showBannerAd(context, adcard);
        }
    }

    /**
     * Native counterpart of advanceBannerPriority: the next slot goes through showNativeAd, and
     * after the last slot the large app card is shown.
     */
    public static void advanceNativePriority(Context context, LinearLayout adcard) {
        index_native_priority += 2;
        if (adsConfig.getAds_priority_text().length() < index_native_priority) {
            index_native_priority = 0;
            showDevAppNative(context, adcard);
        } else {
            showNativeAd(context, adcard);
        }
    }

    /**
     * On wrap, it starts a fresh load from slot 0 through showFullScreenAd instead of showing
     * anything. Otherwise it asks showInterstitialAd again for the next slot, and takes back the
     * counter raise of that nested call, since the calling one counts the same request.
     */
    public static void advanceInterstitialPriority(Activity activity) {
        index_fullscreen_priority += 2;
        if (adsConfig.getAds_priority_text().length() < index_fullscreen_priority) {
            index_fullscreen_priority = 0;
            showFullScreenAd(activity);
        } else {
            showInterstitialAd(activity);
            interstitialCounter--;
        }
    }

    /**
     * Lets a screen count an action toward the next interstitial without showing one. It never
     * moves the counter off a multiple of adsrates, so a pending show point is kept for
     * showInterstitialAd. Example with "3": 1 becomes 2, 2 becomes 3, and 3 stays 3.
     */
    public static void incrementAdCounter() {
        // A null config returns without counting. adsrates must parse as a nonzero integer, as in
        // showInterstitialAd.
        if (adsConfig != null && !(interstitialCounter % Integer.parseInt(adsConfig.getAdsrates()) == 0)) {
            interstitialCounter++;
        }
    }

    /**
     * Requests the ad config through Retrofit. On a successful, non-null body it stores the
     * config, sorts the IDs and preloads the first interstitial. It only runs while adsConfig is
     * null, so once a response is stored later activities skip the request.
     */
    public void fetchConfig() {
        // Offline, no request is made, and the next AdsActivity creation tries again.
        if (!NetworkChecker.isConnected(this)) {
            return;
        }
        try {
            if (adsConfig == null) {
                // The request is queued asynchronously, so the callback runs later, after onCreate
                // has returned.
                ApiClient.getClient(this.myapp.getServerPath()).create(ConfigService.class).getSerResponse(NetworkChecker.configKey).enqueue(new Callback<AdConfig>() {
                    @Override
                    public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // adsConfig is stored before the steps that can throw, so it stays
                                // set even if sorting fails and later calls will not fetch again.
                                // The exception is only printed.
                                AdsActivity.adsConfig = response.body();
                                // The two links from the config are copied into static fields of
                                // NetworkChecker.
                                NetworkChecker.acLink = AdsActivity.adsConfig.getAc_link();
                                NetworkChecker.privacyLink = AdsActivity.adsConfig.getPrivacy_link();
                                AdsActivity.sortAdIds();
                                // The cursor starts at slot 0 so the first preload uses the first
                                // priority digit. This activity becomes the context for that load
                                // and for the loads that follow its dismissal.
                                AdsActivity.index_fullscreen_priority = 0;
                                AdsActivity.showFullScreenAd(AdsActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AdConfig> call, Throwable t) {
                    }
                });
            }
        } catch (NullPointerException e) {
            // A NullPointerException thrown while building or queueing the request is printed, and
            // no fetch happens.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // myapp must be set before fetchConfig, which reads the server path from it. The cast
        // requires the application object to be a Myapplication.
        this.myapp = (Myapplication) getApplication();
        fetchConfig();
    }
}
