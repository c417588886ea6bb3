/*
 * Selects one sticker: onEdit clears edit mode on every sticker in the editor's activeViews, sets
 * it on this sticker, records it as activeView and shows the tint controls.
 */
package editor;

import sticker.StickerView;
import velleren.thropical.tool.FavDesign.BGEditing;

/**
 * What a sticker tells the editor when it is touched: it becomes the one sticker in edit mode.
 */
public class StickerOperationListener {
    private final BGEditing activity;
    private final StickerView stickerView;

    /**
     * position is the sticker's place in the list it was picked from; nothing reads it here.
     */
    public StickerOperationListener(BGEditing activity, StickerView stickerView, int position) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    /**
     * Clearing all first keeps at most one listed sticker in edit mode, which StickerTintAdapter
     * relies on when tinting.
     */
    public void onEdit() {
        for (StickerView other : activity.activeViews) {
            other.setInEdit(false);
        }
        stickerView.setInEdit(true);
        activity.activeView = stickerView;
        activity.showColorTint();
    }
}
