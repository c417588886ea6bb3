/*
 * Shows sticker images decoded from app assets and, on a tap, adds a new StickerView to the
 * editor's contain_sticker layout. Each tap gives the new sticker its own
 * StickerOperationListener, adds it to activeViews and calls onEdit at once, so it becomes the
 * selected sticker. A sticker must be in activeViews, or a later onEdit for another sticker would
 * leave it in edit mode.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import sticker.StickerView;
import velleren.thropical.tool.FavDesign.BGEditing;

/**
 * Lists a category's stickers (asset paths such as "king/1.png"); a tap adds that sticker to the
 * editor's canvas in edit mode.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final BGEditing activity;
    private final ArrayList<String> stickers;

    /**
     * The second list is empty in every caller and is not used.
     */
    public StickerAdapter(BGEditing activity, ArrayList<String> stickers, ArrayList<String> unused) {
        this.activity = activity;
        this.stickers = stickers;
    }

    /**
     * The asset is decoded again on every bind. This returns null if the asset can't be opened,
     * and BitmapFactory also returns null for data it can't decode; the cell then shows nothing.
     */
    private Bitmap loadSticker(int position) {
        try (InputStream in = activity.getAssets().open(stickers.get(position))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        // Cells are 64 dp square; at density 3.0 that is 192 pixels.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new StickerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerHolder holder, int position) {
        // The click listener captures this bitmap, so a sticker added on tap shares the instance
        // shown in this cell. If the bitmap is null, that sticker draws nothing and ignores
        // touches.
        final Bitmap bitmap = loadSticker(position);
        holder.imageView.setImageBitmap(bitmap);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                StickerView sticker = new StickerView(activity);
                sticker.setBitmap(bitmap);
                StickerOperationListener listener = new StickerOperationListener(activity, sticker, position);
                sticker.setOperationListener(listener);
                // Each sticker fills the whole container and StickerView places its own bitmap.
                // Touches outside the bitmap are refused, so they reach the stickers below.
                activity.contain_sticker.addView(sticker, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                activity.activeViews.add(sticker);
                listener.onEdit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        StickerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
