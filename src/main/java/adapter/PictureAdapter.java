/*
 * Binds a list of file paths to image cells in a RecyclerView, loading each file with Glide and
 * passing taps to an optional listener as the item's current adapter position. The adapter holds
 * the caller's own list rather than a copy, so the caller must notify the adapter after changing
 * that list. Each cell is full width and half the display width tall, with its image
 * centre-cropped to fill it.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each saved file as a picture in the creations grid and reports a tap by position.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    private final Context context;
    private final ArrayList<String> pictures;
    /**
     * Optional: this stays null until setOnItemClickListener is called, and taps are ignored while
     * it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PictureAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // The height comes from the display, not the parent; for example, on a 1080-pixel-wide
        // display every cell is 540 pixels high.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 2;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureHolder holder, int position) {
        Glide.with(context).load(new File(pictures.get(position))).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after items move. It can be RecyclerView.NO_POSITION while the
                    // item is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
