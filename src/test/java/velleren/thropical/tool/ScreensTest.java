/*
 * Checks the screens around the editor one tap at a time. Each test builds HomeScreen, NameScreen,
 * SavedScreen or ShareScreen with Robolectric, taps a view, and reads the intent Robolectric
 * records as started, or the last toast when nothing starts. setUp clears statics and gives every
 * test the same ads config as EditorTest. clickAndGetStarted is shared with StartTest.
 */
package velleren.thropical.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static velleren.thropical.tool.AppTestSupport.block;
import static velleren.thropical.tool.AppTestSupport.config;
import static velleren.thropical.tool.AppTestSupport.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import utils.NetworkChecker;
import velleren.thropical.tool.FavDesign.BGEditing;
import velleren.thropical.tool.FavDesign.HomeScreen;
import velleren.thropical.tool.FavDesign.NameScreen;
import velleren.thropical.tool.FavDesign.SavedScreen;
import velleren.thropical.tool.FavDesign.ShareScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.useConfig(config(true, "0,2", "2", block("1"), block("1")));
    }

    /**
     * getNextStartedActivity returns null when the tap started nothing and removes what it
     * returns, so each call sees only the starts since the last one.
     */
    static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A picture saved as the editor saves it, under Downloads/<app_name>.
     */
    static File savedPicture(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This path must match where the editor saves and where SavedScreen looks; mkdirs makes
        // the folder on first use and does nothing once it exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name));
        dir.mkdirs();
        return AppTestSupport.writePng(new File(dir, name));
    }

    @Test
    public void homeCreateOpensNameAndMyCreationsOpensSaved() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(NameScreen.class.getName(), clickAndGetStarted(home, R.id.homecreate).getComponent().getClassName());
        assertEquals(SavedScreen.class.getName(), clickAndGetStarted(home, R.id.homecreation).getComponent().getClassName());
    }

    @Test
    public void privacyOpensTheConfigLinkOnlyWhenOnlineAndSet() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // There are three cases: a set link while online starts an intent with that Uri, an empty
        // link starts nothing and toasts, and a set link with no active network also toasts.
        NetworkChecker.privacyLink = "https://example.com/privacy";
        assertEquals(Uri.parse("https://example.com/privacy"), clickAndGetStarted(home, R.id.homeprivcy).getData());

        NetworkChecker.privacyLink = "";
        assertNull(clickAndGetStarted(home, R.id.homeprivcy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        NetworkChecker.privacyLink = "https://example.com/privacy";
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without this reset, the toast from the empty-link case would satisfy the check below
        // even if this click showed none.
        ShadowToast.reset();
        assertNull(clickAndGetStarted(home, R.id.homeprivcy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStorePageOrSaysThereIsNoStore() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // By default Robolectric records any started intent whether or not an app could handle it,
        // so this checks only the Uri.
        assertEquals(Uri.parse("market://details?id=velleren.thropical.tool"), clickAndGetStarted(home, R.id.homerate).getData());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent; the toast shows that the screen catches it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.homerate).performClick();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOpensTheEditorWithTheNameAndAnEmptyNameGivesAToast() {
        NameScreen screen = Robolectric.buildActivity(NameScreen.class).setup().get();
        // Both the empty and the blank name must start nothing; the reset keeps the previous
        // round's toast from passing the check.
        for (String empty : new String[]{"", "   "}) {
            ((EditText) screen.findViewById(R.id.inputtext)).setText(empty);
            ShadowToast.reset();
            assertNull(clickAndGetStarted(screen, R.id.next_btn));
            assertEquals("Please enter your name !", ShadowToast.getTextOfLatestToast());
        }

        ((EditText) screen.findViewById(R.id.inputtext)).setText(" Ann ");
        // A name with spaces around it must reach the editor trimmed.
        Intent editor = clickAndGetStarted(screen, R.id.next_btn);
        assertEquals(BGEditing.class.getName(), editor.getComponent().getClassName());
        assertEquals("Ann", editor.getStringExtra("real_txt"));
    }

    @Test
    public void creationsShowTheNoRecordTextWithoutSavedPictures() {
        SavedScreen screen = Robolectric.buildActivity(SavedScreen.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoRecord).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvCreation).getVisibility());
    }

    @Test
    public void creationsListTheSavedPicturesInTwoColumnsAndATapOpensShare() throws Exception {
        savedPicture("IMG_1.png");
        File second = savedPicture("IMG_2.png");
        SavedScreen screen = Robolectric.buildActivity(SavedScreen.class).setup().get();
        // idle() lets the screen finish anything it posted while loading before the grid is read.
        idle();
        RecyclerView grid = screen.findViewById(R.id.rvCreation);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoRecord).getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The test does not fix the list order, so the tapped row is found through getPictures,
        // which must hold absolute paths.
        int position = screen.getPictures().indexOf(second.getAbsolutePath());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), share.getStringExtra("picture_path"));
    }

    @Test
    public void shareShowsThePictureAndSendsTheFile() throws Exception {
        File picture = savedPicture("IMG_3.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareScreen.class)
                .putExtra("picture_path", picture.getAbsolutePath());
        ShareScreen screen = Robolectric.buildActivity(ShareScreen.class, intent).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.share_image)).getDrawable());

        Intent chooser = clickAndGetStarted(screen, R.id.share_btn);
        // The share button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent, with
        // the file's Uri as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
