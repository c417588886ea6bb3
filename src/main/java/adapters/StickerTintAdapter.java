/*
 * Shows a fixed palette of eight colour swatches in a RecyclerView. Tapping one applies that
 * colour as a tint to every sticker in the editor's activeViews whose edit mode is on. The adapter
 * keeps no selection of its own; it reads only the editor's sticker list.
 */
package adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sticker.StickerView;
import velleren.thropical.tool.FavDesign.BGEditing;

/**
 * A row of colours; a tap tints the sticker in edit mode.
 */
public class StickerTintAdapter extends RecyclerView.Adapter<StickerTintAdapter.ColorHolder> {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final BGEditing context;

    public StickerTintAdapter(BGEditing context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // Swatches are 40 dp square; at density 2.0 that is 80 pixels, with a margin of size / 8 =
        // 10 pixels on each side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new ColorHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, final int position) {
        // position can index COLORS directly because getItemCount returns COLORS.length.
        holder.itemView.setBackgroundColor(COLORS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every sticker in edit mode is tinted, not just the first one found; with none in
                // edit mode the tap does nothing.
                for (StickerView sticker : context.activeViews) {
                    if (sticker.getEditMode()) {
                        sticker.changeTint(COLORS[position]);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        ColorHolder(View itemView) {
            super(itemView);
        }
    }
}
