/*
 * Loads the picture named by the picture_path extra into the preview; the share button then sends
 * that same file to a chooser as an image/png stream.
 */
package velleren.thropical.tool.FavDesign;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import velleren.thropical.tool.R;

/**
 * Shows the picture whose path comes as "picture_path" and shares it through a chooser.
 */
public class ShareScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_screen);
        // picture_path must be present, because a null extra makes the File constructor throw
        // NullPointerException and the screen fails to open.
        final File picture = new File(getIntent().getStringExtra("picture_path"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath()));
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Myapplication's StrictMode policy lets a file Uri leave the app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
                startActivity(Intent.createChooser(share, getString(R.string.app_name)));
            }
        });
    }
}
