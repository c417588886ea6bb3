/*
 * Shows the files found in a folder named after the app_name string inside the public Downloads
 * directory as a two-column grid, or a no-record message when there are none. onCreate sets the
 * grid layout manager and then loadPictures fills pictureList and attaches a PictureAdapter over
 * that same list. Tapping an item opens ShareScreen with the item's path, and each resume requests
 * a banner ad.
 */
package velleren.thropical.tool.FavDesign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PictureAdapter;

import java.io.File;
import java.util.ArrayList;

import velleren.thropical.tool.AdsActivity;
import velleren.thropical.tool.R;

public final class SavedScreen extends AppCompatActivity {
    private LinearLayout adContainer;
    /**
     * Absolute paths, filled once from onCreate; getPictures returns this same list, so the
     * adapter and the click handler index the same data.
     */
    private ArrayList<String> pictureList = new ArrayList();
    public PictureAdapter gridAdapter;
    public File[] savedFiles;

    private final void loadPictures() {
        try {
            File filee = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), this.getResources().getString(R.string.app_name));
            // When the folder is absent or not a directory the list stays empty and the no-record
            // view is shown; every entry listFiles returns is added in its order, with no filter
            // by type.
            if (filee.isDirectory()) {
                this.savedFiles = filee.listFiles();
                int i = 0;

                for(int j = this.savedFiles.length; i < j; ++i) {
                    this.pictureList.add(savedFiles[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // Paths added before an exception stay in the list and are still shown.
            e.printStackTrace();
        }

        // An empty list shows tvNoRecord and hides the grid; otherwise the reverse.
        if (this.pictureList.size() > 0) {
            ((TextView) this.findViewById(R.id.tvNoRecord)).setVisibility(View.GONE);
            ((RecyclerView) this.findViewById(R.id.rvCreation)).setVisibility(View.VISIBLE);
            this.gridAdapter = new PictureAdapter(this, this.getPictures());
            ((RecyclerView) this.findViewById(R.id.rvCreation)).setAdapter(this.gridAdapter);
            this.gridAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
                public void onItemClick(int pos) {
                    Intent i = new Intent(SavedScreen.this, ShareScreen.class);
                    // pos indexes pictureList, the list the adapter was built from, so it names
                    // the tapped file.
                    i.putExtra("picture_path", (String)SavedScreen.this.getPictures().get(pos));
                    SavedScreen.this.startActivity(i);
                    AdsActivity.incrementAdCounter();
                }
            });
        } else {
            ((TextView) this.findViewById(R.id.tvNoRecord)).setVisibility(View.VISIBLE);
            ((RecyclerView) this.findViewById(R.id.rvCreation)).setVisibility(View.GONE);
        }

    }

    public final ArrayList<String> getPictures() {
        return this.pictureList;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.saved_screen);

        // Back button closes the screen
        ((ImageView) this.findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((RecyclerView) this.findViewById(R.id.rvCreation)).setLayoutManager(new GridLayoutManager(this, 2));
        // Runs after the layout manager is set because it attaches the adapter to the same
        // RecyclerView.
        this.loadPictures();
    }


    protected void onResume() {
        super.onResume();
        // Looked up on every resume, so a banner is requested each time the screen returns to the
        // front.
        this.adContainer = (LinearLayout)this.findViewById(R.id.ll_ad_container);
        AdsActivity.showBannerAd(this, this.adContainer);
    }
}
