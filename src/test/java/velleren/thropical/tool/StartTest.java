/*
 * Launches the app through SplashLaunchScreen against a MockWebServer, whose address setUp puts in
 * the config.server.url property and tearDown removes. It then checks what the config fetch leaves
 * in the statics of AdsActivity and NetworkChecker. launchAndPassSplash is the shared path:
 * launcher intent, one request, a wait for the answer, then the splash delay. Each test enqueues
 * its response before calling it, and the last test skips the network and feeds sortAdIds
 * directly.
 */
package velleren.thropical.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velleren.thropical.tool.AppTestSupport.block;
import static velleren.thropical.tool.AppTestSupport.config;
import static velleren.thropical.tool.AppTestSupport.idle;
import static velleren.thropical.tool.ScreensTest.clickAndGetStarted;

import android.app.Application;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import utils.NetworkChecker;
import velleren.thropical.tool.FavDesign.HomeScreen;
import velleren.thropical.tool.FavDesign.NameScreen;
import velleren.thropical.tool.FavDesign.SavedScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * JUnit makes a new instance per test, so each test has its own server; start() in setUp must
     * come before url() is called.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        server.start();
        System.setProperty("config.server.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps later test classes from aiming at a server that has shut
        // down.
        System.clearProperty("config.server.url");
        server.shutdown();
    }

    /**
     * Launches the app from its launcher intent and lets the config answer arrive; returns the
     * splash once it has opened the next screen.
     */
    private SplashLaunchScreen launchAndPassSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashLaunchScreen.class.getName(), launch.getComponent().getClassName());
        SplashLaunchScreen splash = Robolectric.buildActivity(SplashLaunchScreen.class, launch).setup().get();
        // takeRequest waits up to 10 s and gives null if no request came, which then fails here on
        // getPath. The expected path is the package name plus .json.
        assertEquals("/velleren.thropical.tool.json", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // This runs up to 100 passes of 20 ms. After a failed fetch adsConfig stays null, so the
        // loop runs the whole two seconds before the splash delay is played out.
        for (int i = 0; i < 100 && AdsActivity.adsConfig == null; i++) {
            Thread.sleep(20);
            idle();
        }
        ShadowLooper.idleMainLooper(SplashLaunchScreen.SPLASH_DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void startFetchesTheConfigSortsItsIdsAndOpensHome() throws Exception {
        // The body is the JSON file under stubs/config, read as UTF-8, and the links and ids
        // expected below are taken from it.
        server.enqueue(new MockResponse().setBody(
                new String(Files.readAllBytes(Paths.get("stubs/config/velleren.thropical.tool.json")), "UTF-8")));
        launchAndPassSplash();
        assertEquals("https://example.com/privacy", NetworkChecker.privacyLink);
        assertEquals("https://example.com/apps", NetworkChecker.acLink);
        // The id lists must hold exactly these entries, in this order, once sortAdIds has run.
        assertEquals(List.of("ca-app-pub-1000000000000001/1000000001", "ca-app-pub-1000000000000001/1000000002"),
                AdsActivity.interstitialIds);
        assertEquals(List.of("ca-app-pub-2000000000000002/4000000001", "ca-app-pub-2000000000000002/4000000002"),
                AdsActivity.secondaryOpenIds);
        assertEquals(2, AdsActivity.bannerIds.size());
        // The first interstitial load has started from slot 0 and answers on the main looper.
        idle();
        assertTrue(AppTestSupport.get(AdsActivity.class, "loadedInterstitialAd") != null);
    }

    @Test
    public void aFailedFetchLeavesTheConfigUnsetAndTheSplashStillOpensHome() throws Exception {
        // A 404 makes the fetch fail, and the splash must open home anyway.
        server.enqueue(new MockResponse().setResponseCode(404));
        launchAndPassSplash();
        // The sleep and idle give a late callback a chance to run, so the null check below does
        // not pass merely because the answer had not arrived yet.
        Thread.sleep(200);
        idle();
        assertNull(AdsActivity.adsConfig);
        // Home's buttons still open their screens with no config to pace the ads by.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(NameScreen.class.getName(), clickAndGetStarted(home, R.id.homecreate).getComponent().getClassName());
        assertEquals(SavedScreen.class.getName(), clickAndGetStarted(home, R.id.homecreation).getComponent().getClassName());
    }

    @Test
    public void sortAdIdsSkipsUnknownKeysAndAnUnapprovedBlockEmptiesItsLists() throws Exception {
        // A value put in first shows that sortAdIds empties a list before filling it rather than
        // adding to it.
        AdsActivity.secondaryBannerIds.add("left over");
        // Video is not a key sortAdIds takes, so it is dropped. The secondary block has is_approve
        // "0", so its Banner id is not used and secondaryBannerIds ends empty.
        AppTestSupport.useConfig(config(true, "0,2", "1",
                block("1", "Banner=ca-app-pub-1/1", "Video=ca-app-pub-1/2", "Open=ca-app-pub-1/3"),
                block("0", "Banner=ca-app-pub-2/1")));
        assertEquals(List.of("ca-app-pub-1/1"), AdsActivity.bannerIds);
        assertEquals(List.of("ca-app-pub-1/3"), AdsActivity.openIds);
        assertTrue(AdsActivity.nativeIds.isEmpty() && AdsActivity.interstitialIds.isEmpty() && AdsActivity.rewardedIds.isEmpty());
        assertTrue(AdsActivity.secondaryBannerIds.isEmpty());

        // This is the same config with the blocks' approval swapped, so the primary lists now end
        // empty and the secondary native id is taken.
        AppTestSupport.useConfig(config(true, "0,2", "1", block("0"), block("1", "Native=ca-app-pub-2/2")));
        assertTrue(AdsActivity.bannerIds.isEmpty() && AdsActivity.openIds.isEmpty());
        assertEquals(List.of("ca-app-pub-2/2"), AdsActivity.secondaryNativeIds);
    }
}
