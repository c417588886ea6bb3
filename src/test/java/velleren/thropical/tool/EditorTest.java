/*
 * Opens BGEditing fresh for each test with the name "Ann" and an ads config, then drives it
 * through its views as a user would. click() and addSticker() tap and idle, seek() moves a bar,
 * touch() sends raw events to the canvas, and render() draws a sticker at a fixed size so pixels
 * can be compared. Tests read editor.contain_sticker and editor.activeView directly, so they
 * depend on those fields. Every action is followed by idle() so that posted work has run before
 * the assertions.
 */
package velleren.thropical.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velleren.thropical.tool.AppTestSupport.block;
import static velleren.thropical.tool.AppTestSupport.config;
import static velleren.thropical.tool.AppTestSupport.idle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import sticker.StickerView;
import velleren.thropical.tool.FavDesign.BGEditing;
import velleren.thropical.tool.FavDesign.ShareScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private BGEditing editor;

    @Before
    public void setUp() throws Exception {
        // reset() comes before useConfig() so statics from the previous test do not outlive it.
        // Both blocks are approved but carry no ids, so every id list sortAdIds fills is empty.
        AppTestSupport.reset();
        AppTestSupport.useConfig(config(true, "0,2", "2", block("1"), block("1")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGEditing.class).putExtra("real_txt", "Ann");
        // setup() runs create, start and resume and lays out the window; idle() then runs what
        // those steps posted.
        editor = Robolectric.buildActivity(BGEditing.class, intent).setup().get();
        idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * Picks the category's first sticker, as a user taps it in the list.
     */
    private StickerView addSticker(int categoryId) {
        click(categoryId);
        RecyclerView list = editor.findViewById(R.id.recycle_sticker);
        // findViewHolderForAdapterPosition gives null until the list has laid out its rows, which
        // the idle in click() allows for. The new sticker is taken as the canvas's last child, so
        // this counts on a pick appending to contain_sticker.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return (StickerView) editor.contain_sticker.getChildAt(editor.contain_sticker.getChildCount() - 1);
    }

    /**
     * setProgress calls the bar's listener only when the value changes, so a bar already at 40
     * would look like a dead control in theControlsChangeOnlyTheStickerInEditMode.
     */
    private void seek(int id) {
        ((SeekBar) editor.findViewById(id)).setProgress(40);
    }

    /**
     * Draws a sticker at one size, whatever size the open panels leave the canvas.
     */
    private static Bitmap render(View view) {
        // Forcing a 400 by 400 layout makes renders taken at different times the same size, so
        // sameAs compares drawn content only.
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Coordinates are in the view's own space; both times are now and no modifier keys are
        // set.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void showsTheNameItIsOpenedWith() {
        assertEquals("Ann", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void eachCategoryListsThePngsOfItsFolder() throws Exception {
        // ids and folders are matched by index: the tab at ids[i] must list the asset folder
        // folders[i], so a new category needs an entry in both arrays.
        int[] ids = {R.id.ll_cat_king, R.id.ll_cat_hipster, R.id.ll_cat_love, R.id.ll_cat_lines, R.id.ll_cat_feather,
                R.id.ll_cat_angle, R.id.ll_cat_devil, R.id.ll_cat_smily, R.id.ll_cat_lion, R.id.ll_cat_flower,
                R.id.ll_cat_butterfly, R.id.ll_cat_star, R.id.ll_cat_panda, R.id.ll_cat_micky_mouse, R.id.ll_cat_ear,
                R.id.ll_cat_city, R.id.llCatdiwali};
        String[] folders = {"king", "hipster", "love", "lines", "feather", "angle", "devil", "smily", "lion", "flower",
                "butterfly", "star", "panda", "mickymouse", "ear", "city", "diwali"};
        RecyclerView list = editor.findViewById(R.id.recycle_sticker);
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            // The asset listing gives the count the adapter must show, and its first entry gives
            // the picture row 0 must draw; sameAs compares size, config and pixels.
            String[] pngs = editor.getAssets().list(folders[i]);
            assertEquals(folders[i], View.VISIBLE, list.getVisibility());
            assertEquals(folders[i], pngs.length, list.getAdapter().getItemCount());
            ImageView first = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
            try (InputStream png = editor.getAssets().open(folders[i] + "/" + pngs[0])) {
                assertTrue(folders[i], ((BitmapDrawable) first.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(png)));
            }
        }
    }

    @Test
    public void aPickedStickerJoinsTheCanvasAsTheOneInEditMode() {
        // The second pick must take edit mode from the first and become activeView, and the tint
        // list must show for it.
        StickerView first = addSticker(R.id.ll_cat_king);
        StickerView second = addSticker(R.id.ll_cat_love);
        assertTrue(second.getEditMode());
        assertFalse(first.getEditMode());
        assertSame(second, editor.activeView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recycle_color_sticker_tint).getVisibility());
    }

    @Test
    public void aSecondEditorLeavesTheFirstOnesCanvasAlone() {
        // A second editor is built from the same intent. The sticker added to the first editor
        // must land in the first's canvas and leave the second's child count as it was.
        ViewGroup secondCanvas = Robolectric.buildActivity(BGEditing.class, editor.getIntent()).setup().get()
                .findViewById(R.id.contain_sticker);
        int children = secondCanvas.getChildCount();
        StickerView sticker = addSticker(R.id.ll_cat_king);
        assertSame(editor.findViewById(R.id.contain_sticker), sticker.getParent());
        assertEquals(children, secondCanvas.getChildCount());
    }

    @Test
    public void aGalleryPictureCroppedWithUCropBecomesASticker() throws Exception {
        // The path runs as follows: the tab starts ACTION_PICK for a result, the picked file's Uri
        // goes to UCrop as its InputUri, and UCrop's OutputUri comes back as a new sticker.
        click(R.id.sticker_pic_ll);
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = AppTestSupport.writePng(new File(editor.getCacheDir(), "gallery.png"));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        // Building UCropActivity only shows that it starts with this intent; no crop runs, so the
        // test writes the output file itself below.
        Robolectric.buildActivity(UCropActivity.class, crop).setup();

        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        AppTestSupport.writePng(new File(output.getPath()));
        int children = editor.contain_sticker.getChildCount();
        // receiveResult calls the editor's onActivityResult; the sticker is expected at index
        // children, the end of the canvas, and in edit mode.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        assertEquals(children + 1, editor.contain_sticker.getChildCount());
        StickerView sticker = (StickerView) editor.contain_sticker.getChildAt(children);
        assertNotNull(sticker.bitmap);
        assertTrue(sticker.getEditMode());
    }

    @Test
    public void theControlsChangeOnlyTheStickerInEditMode() {
        // other is added first so the later pick takes edit mode from it, and both renders are
        // taken before any control moves.
        StickerView other = addSticker(R.id.ll_cat_star);
        StickerView sticker = addSticker(R.id.ll_cat_king);
        Bitmap otherBefore = render(other);
        Bitmap before = render(sticker);
        Runnable[] controls = {() -> seek(R.id.rotate_seek_x), () -> seek(R.id.rotate_seek_y),
                () -> seek(R.id.opacity_seek), () -> click(R.id.iv_shadow_switch), () -> seek(R.id.shadow_opacity_seek),
                () -> click(R.id.threeD_text), () -> ((RecyclerView) editor.findViewById(R.id.recycle_color_sticker_tint))
                        .findViewHolderForAdapterPosition(2).itemView.performClick()};
        // Each render is compared with the one after the previous control, not with the first, so
        // every control must make its own change; i in the message names the control that did not.
        for (int i = 0; i < controls.length; i++) {
            controls[i].run();
            Bitmap after = render(sticker);
            assertFalse("control " + i, after.sameAs(before));
            before = after;
        }
        assertTrue(sticker.isShadow());
        // The sticker that is not in edit mode must draw exactly as it did before all seven
        // controls.
        assertTrue(render(other).sameAs(otherBefore));
    }

    @Test
    public void aTouchOnAStickerSelectsItAndADragMovesIt() {
        StickerView first = addSticker(R.id.ll_cat_king);
        StickerView second = addSticker(R.id.ll_cat_love);
        // x and y are the centre of first's size, given in the canvas's coordinates. A drag from
        // there 300 px to the right leaves second in edit mode, and a tap at the same point with
        // no move then selects first.
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        touch(editor.contain_sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.contain_sticker, MotionEvent.ACTION_MOVE, x + 300, y);
        touch(editor.contain_sticker, MotionEvent.ACTION_UP, x + 300, y);
        assertTrue(second.getEditMode());

        touch(editor.contain_sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.contain_sticker, MotionEvent.ACTION_UP, x, y);
        assertTrue(first.getEditMode());
        assertFalse(second.getEditMode());
        assertSame(first, editor.activeView);
    }

    @Test
    public void theTabsShowTheirPanels() {
        // These are pairs of a tab and the panel it must show; every tab must also show the shared
        // llmains container.
        int[][] tabsAndPanels = {{R.id.sticker_ll, R.id.sticker_category_ll}, {R.id.font_ll, R.id.recycle_font},
                {R.id.clr_ll, R.id.recycle_color}, {R.id.gr_ll, R.id.recycle_gradient},
                {R.id.hide_shadow, R.id.shadow_content_layout}, {R.id.add_text__ll, R.id.text_edit_ll}};
        for (int[] tabAndPanel : tabsAndPanels) {
            click(tabAndPanel[0]);
            assertEquals(View.VISIBLE, editor.findViewById(R.id.llmains).getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(tabAndPanel[1]).getVisibility());
        }
        // close_sticker_btn hides the text panel opened last, and iconclose hides the whole
        // llmains.
        click(R.id.close_sticker_btn);
        assertEquals(View.GONE, editor.findViewById(R.id.text_edit_ll).getVisibility());
        click(R.id.iconclose);
        assertEquals(View.GONE, editor.findViewById(R.id.llmains).getVisibility());
    }

    @Test
    public void saveWritesAPngOfTheNameAndStickersAndOpensShare() throws Exception {
        StickerView sticker = addSticker(R.id.ll_cat_king);
        // The download button saves and then starts ShareScreen with the file path in
        // picture_path. The file must sit in a folder named after app_name and end in .png, which
        // is where savedPicture in ScreensTest puts pictures for SavedScreen.
        click(R.id.download);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("picture_path"));
        assertEquals(editor.getString(R.string.app_name), saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".png"));

        Bitmap picture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The picture must be as wide as the canvas, and its centre pixel must match the centre of
        // the sticker bitmap, so this counts on a new sticker sitting centred at its own size.
        assertEquals(editor.contain_sticker.getWidth(), picture.getWidth());
        assertEquals(sticker.bitmap.getPixel(sticker.bitmap.getWidth() / 2, sticker.bitmap.getHeight() / 2),
                picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        int nameColor = editor.getColor(R.color.bar_bg);
        boolean nameDrawn = false;
        // The name is found by scanning one row, 10 px below the middle, for any pixel in bar_bg;
        // the loop stops at the first hit.
        for (int x = 0; x < picture.getWidth() && !nameDrawn; x++) {
            nameDrawn = picture.getPixel(x, picture.getHeight() / 2 + 10) == nameColor;
        }
        assertTrue(nameDrawn);
    }

    @Test
    public void backLeavesTheEditor() {
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description, not its id, and get(0) throws if
        // no view carries editor_back.
        editor.getWindow().getDecorView().findViewsWithText(back, editor.getString(R.string.editor_back),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(editor.isFinishing());
    }
}
