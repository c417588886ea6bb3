/*
 * Robolectric tests of AdsActivity's static ad logic. Each test resets shared state, feeds a JSON
 * config built by config and block, drives an activity and runs idle() so queued callbacks finish.
 * It then checks statics read by name through AppTestSupport.get, or the views placed in
 * containers. The tests pass config an ads switch, a slot priority list, adsrates and then blocks;
 * each block is an approval flag followed by Kind=id pairs. Ids such as bad-1 are the ones these
 * tests expect to fail, while ca-app-pub- ids load.
 */
package velleren.thropical.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velleren.thropical.tool.AppTestSupport.block;
import static velleren.thropical.tool.AppTestSupport.config;
import static velleren.thropical.tool.AppTestSupport.idle;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import velleren.thropical.tool.FavDesign.HomeScreen;
import velleren.thropical.tool.FavDesign.SavedScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /**
     * AdsActivity keeps its state in statics that outlive a single test, so each test starts from
     * reset.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * null here means no interstitial is waiting to be shown.
     */
    private static Object loadedInterstitial() throws Exception {
        return AppTestSupport.get(AdsActivity.class, "loadedInterstitialAd");
    }

    @Test
    public void interstitialsMovePastFailingIdsAndSlotsAndShowOnEveryAdsratesCall() throws Exception {
        // Block one holds two failing ids, and block two a failing id and then a good one. Slot 0
        // reads the first block and slot 2 the second, so loading falls through both ids of block
        // one and then stops at index 1 of block two; hence slot 2 and retry index 1.
        AppTestSupport.useConfig(config(true, "0,2", "2",
                block("1", "Interstitial=bad-1", "Interstitial=bad-2"),
                block("1", "Interstitial=bad-3", "Interstitial=ca-app-pub-2/1")));
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        AdsActivity.showFullScreenAd(activity);
        idle();
        assertEquals(2, AdsActivity.index_fullscreen_priority);
        assertEquals(1, AppTestSupport.get(AdsActivity.class, "fullscreenretryindex"));
        assertNotNull(loadedInterstitial());

        // The first call shows the waiting ad at once, so the field is cleared before idle();
        // after idle() the dismissal has loaded a replacement.
        AdsActivity.showInterstitialAd(activity);
        assertNull("shown", loadedInterstitial());
        idle();
        assertNotNull("dismissed, and the next one loaded", loadedInterstitial());
        // With adsrates 2, calls one and three show an ad and call two keeps it.
        AdsActivity.showInterstitialAd(activity);
        assertNotNull("the second call is not an adsrates-th one", loadedInterstitial());
        AdsActivity.showInterstitialAd(activity);
        assertNull(loadedInterstitial());
    }

    @Test
    public void anInterstitialThatFailsToShowIsDroppedAndItsSlotLoadsAnother() throws Exception {
        // Runs once with the interstitial only in the primary block and once only in the secondary
        // one, so a failed show is checked for both slots.
        String[] primaryThenSecondary = {config(true, "0,2", "2", block("1", "Interstitial=ca-app-pub-1/1"), block("1")),
                config(true, "0,2", "2", block("1"), block("1", "Interstitial=ca-app-pub-2/1"))};
        for (String json : primaryThenSecondary) {
            AppTestSupport.reset();
            AppTestSupport.useConfig(json);
            Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
            AdsActivity.showFullScreenAd(activity);
            idle();
            Object spent = loadedInterstitial();
            // Finishing the activity is how this test makes the show fail; the spent ad should
            // then be replaced by a new load.
            activity.finish();
            AdsActivity.showInterstitialAd(activity);
            idle();
            assertNotNull(loadedInterstitial());
            // assertNotSame shows that a new ad object was loaded, not that the old one was kept.
            assertNotSame(spent, loadedInterstitial());
        }
    }

    @Test
    public void slotsOneAndThreeArePassedOverByEveryAdKind() throws Exception {
        // The only real block sits under slot 0, and slots 1 and 3 come first in the list, so
        // every ad kind must skip them to reach it.
        AppTestSupport.useConfig(config(true, "1,3,0", "2",
                block("1", "Interstitial=ca-app-pub-1/1", "Native=ca-app-pub-1/2", "Banner=ca-app-pub-1/3"), block("1")));
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        AdsActivity.showFullScreenAd(activity);
        idle();
        assertNotNull(loadedInterstitial());
        AdsActivity.index_fullscreen_priority = 0;
        AdsActivity.showInterstitialAd(activity);
        assertNull("shown from slot 0", loadedInterstitial());

        LinearLayout nativeSlot = new LinearLayout(activity), bannerSlot = new LinearLayout(activity);
        AdsActivity.showNativeAd(activity, nativeSlot);
        AdsActivity.showBannerAd(activity, bannerSlot);
        idle();
        // Each container gets its ad view as its first child once idle() has run the loads.
        assertTrue(nativeSlot.getChildAt(0) instanceof NativeAdView);
        assertTrue(bannerSlot.getChildAt(0) instanceof AdView);
    }

    /**
     * SavedScreen's banner slot, on resume.
     */
    private static LinearLayout bannerSlot(String config) throws Exception {
        // Statics are cleared on every call because SavedScreen requests its banner from whatever
        // config is current.
        AppTestSupport.reset();
        AppTestSupport.useConfig(config);
        SavedScreen screen = Robolectric.buildActivity(SavedScreen.class).setup().get();
        idle();
        return screen.findViewById(R.id.ll_ad_container);
    }

    @Test
    public void theBannerSlotShowsABannerElseASmallNativeElseTheSmallPromoCard() throws Exception {
        // The first banner id fails and the second loads, so falling back within a block yields an
        // AdView.
        LinearLayout slot = bannerSlot(config(true, "0,2", "2",
                block("1", "Banner=bad-1", "Banner=ca-app-pub-1/1"), block("1")));
        assertTrue(slot.getChildAt(0) instanceof AdView);

        // With no banner ids but a Native id in block two, the slot gets a small native view that,
        // unlike the full one, has no media view.
        slot = bannerSlot(config(true, "0,2", "2", block("1"), block("1", "Native=ca-app-pub-2/2")));
        NativeAdView small = (NativeAdView) slot.getChildAt(0);
        assertEquals("ca-app-pub-2/2", ((TextView) small.getHeadlineView()).getText().toString());
        assertNull(small.findViewById(R.id.ad_media));

        // The only banner id fails and there is no native id, so the slot falls back to the small
        // promo card, headed by the entry that config supplies.
        slot = bannerSlot(config(true, "0,2", "2", block("1", "Banner=bad-1"), block("1")));
        assertEquals("Photo Frames", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        assertNull(slot.findViewById(R.id.ad_media));
    }

    @Test
    public void showNativeAdFillsTheContainerWithTheFullNativeElseThePromoCard() throws Exception {
        // Block one's native id fails and block two's loads; in these tests a loaded ad's headline
        // is its unit id.
        AppTestSupport.useConfig(config(true, "0,2", "2", block("1", "Native=bad-1"), block("1", "Native=ca-app-pub-2/3")));
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        AdsActivity.showNativeAd(activity, container);
        idle();
        NativeAdView ad = (NativeAdView) container.getChildAt(0);
        assertEquals("ca-app-pub-2/3", ((TextView) ad.getHeadlineView()).getText().toString());
        assertTrue(ad.getMediaView() instanceof MediaView);

        AppTestSupport.reset();
        // With no native ids at all, the full promo card appears without idle() and, unlike the
        // small card, has ad_media.
        AppTestSupport.useConfig(config(true, "0,2", "2", block("1"), block("1")));
        AdsActivity.showNativeAd(activity, container);
        assertEquals("Photo Frames", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertNotNull(container.findViewById(R.id.ad_media));
    }

    @Test
    public void withAdsOffThePromoCardShowsTheConfigEntryAndItsButtonOpensTheLink() throws Exception {
        // With the switch off, even an approved Native id is passed over, and the promo card is
        // filled synchronously.
        AppTestSupport.useConfig(config(false, "0,2", "2", block("1", "Native=ca-app-pub-1/1"), block("1")));
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        AdsActivity.showNativeAd(activity, container);
        assertEquals("Frames for your pictures.", ((TextView) container.findViewById(R.id.ad_body)).getText().toString());
        TextView install = container.findViewById(R.id.ad_call_to_action);
        assertEquals("Get it", install.getText().toString());

        // The button starts an ACTION_VIEW on the entry's application_link.
        install.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/apps/frames", opened.getDataString());

        // With checkActivities on, Robolectric fails startActivity for intents that nothing
        // handles, so the second click takes the error path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPromoCardButtonOpensTheAppOnThatCardAfterAnotherCardIsDrawn() throws Exception {
        // Reads the project's stub config so the promo list holds more than one entry.
        AppTestSupport.useConfig(Files.readString(Paths.get("stubs/config/velleren.thropical.tool.json")));
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        for (boolean small : new boolean[]{false, true}) {
            LinearLayout card = new LinearLayout(activity), later = new LinearLayout(activity);
            String shown;
            // Which entry a card shows can vary between draws, so both slots are redrawn until
            // they differ. This proves that card's button opens its own app, not the one drawn
            // last.
            do {
                for (LinearLayout slot : new LinearLayout[]{card, later}) {
                    if (small) {
                        AdsActivity.showDevAppNativeSmall(activity, slot);
                    } else {
                        AdsActivity.showDevAppNative(activity, slot);
                    }
                }
                shown = ((TextView) card.findViewById(R.id.ad_headline)).getText().toString();
            } while (shown.equals(((TextView) later.findViewById(R.id.ad_headline)).getText().toString()));
            card.findViewById(R.id.ad_call_to_action).performClick();
            assertEquals(shown.equals("Photo Frames") ? "https://example.com/apps/frames" : "market://details?id=velleren.thropical.tool",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void incrementAdCounterStopsOnAMultipleOfAdsrates() {
        AppTestSupport.useConfig(config(true, "0,2", "3", block("1"), block("1")));
        // Starting at 4 with adsrates 3, one call gives 5, and two more stop at 6, the next
        // multiple of 3, instead of reaching 7.
        AdsActivity.interstitialCounter = 4;
        AdsActivity.incrementAdCounter();
        assertEquals(5, AdsActivity.interstitialCounter);
        AdsActivity.incrementAdCounter();
        AdsActivity.incrementAdCounter();
        assertEquals(6, AdsActivity.interstitialCounter);
    }
}
