/*
 * Runs an editing screen that shows a background image passed in by file path and lets the user
 * layer StickerView items on top of it, then saves the sticker container as a PNG. onCreate binds
 * every view and sets up every listener. Category rows fill one horizontal sticker strip from
 * asset folders, and tool rows call selectTab and showSelectedRecycle to decide which highlight
 * and which strip are visible. Seek bars and toggles act on whichever children of contain_sticker
 * report edit mode, so those children are the state most handlers share. Picking an image goes
 * from the gallery to uCrop and back into onActivityResult, and pickMode, carried across the trip
 * and through saved state, decides whether the result becomes a sticker or the background; saving
 * hands contain_sticker's drawing cache to saveBitmap, which writes to Downloads and opens
 * ShareScreen.
 */
package velleren.thropical.tool.FavDesign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StickerTintAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCropActivity;

import editor.StickerAdapter;
import editor.StickerOperationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import velleren.thropical.tool.AdsActivity;
import velleren.thropical.tool.Myapplication;
import velleren.thropical.tool.R;

import sticker.StickerView;

/**
 * Nearly every field is a view reference filled by findViewById in onCreate, so each is null until
 * onCreate runs, and every listener relies on onCreate having finished before it fires.
 */
public class BGEditing extends AppCompatActivity {
    public TextView download;
    /**
     * Holds the last URI read from a returned intent's uCrop output extra. Each onActivityResult
     * call that carries data overwrites it, and it becomes null when that extra is absent.
     */
    public Uri outUri;
    /**
     * Set in onCreate; each instance of this screen has its own list and views.
     */
    public ArrayList<Object> obj;
    /**
     * colorSticker is the strip that the category rows fill with StickerAdapter instances.
     * colorfont is the strip that the font row shows.
     */
    public RecyclerView colorfont, colorSticker;
    public RelativeLayout mainLayout;
    public RecyclerView rlColorStickerTint;
    public RecyclerView rv_color;
    public RecyclerView rc_gradiant;
    public RecyclerView rcBg;
    public RelativeLayout contain_sticker;
    /**
     * Holds the image decoded from outUri in onActivityResult, which reads it right after setting
     * it. The local of the same name in onCreate and saveBitmap's parameter are separate
     * variables.
     */
    public Bitmap bitmap;
    public RelativeLayout main_save_layout;
    /**
     * Each cat_* row and llCatdiwali loads one asset folder into the sticker strip. The other rows
     * are tool tabs that selectTab highlights or resets.
     */
    public LinearLayout cat_king, cat_hipster, cat_love, cat_lines, cat_feather, cat_angle, cat_devil, cat_smily,
            cat_lion, cat_flower, cat_butterfly, cat_star, cat_panda, cat_mickey_mouse, cat_ear, cat_city, llCatdiwali, sticker_category_ll, stickerPicLayout,
            sticker_ll, clr_ll, font_ll, gr_ll, llImgShader, llHideShadow, tv3dTextLayout, ll3dTextAdjust, llAddText, textEditLayout;
    public TextView setNameTextView;
    public ImageView bgImage;
    public ImageView threedTxtIcon, stickerIcon, iconTextIcon, closeSticker, gradientIcon, fontIcon, textcolor_icon, patternIcon, shadowIcon;
    public ImageView icon_close, icon_confirm, iv_shadow_switch;
    /**
     * Controls for x rotation, y rotation, sticker opacity and shadow opacity. Each one's listener
     * applies to the stickers in edit mode at the moment the bar moves.
     */
    public SeekBar rotateSeekx, rotateSeeky, opacitySeekBar, opacitySeekBar2;
    public RecyclerView imgShaderRecyclerView;
    public LinearLayout recylerSticker;
    public FrameLayout dynamicStickerLayout;
    public final int defaultColor = Color.BLACK;
    public View selectedView = null;
    /**
     * Set by a crop that adds a new sticker and by the image-shader row. Nothing here clears it
     * when a sticker leaves edit mode, so it can still point at a sticker that is no longer being
     * edited.
     */
    public StickerView activeView;
    public ScrollView shadow_content_ll;
    /**
     * Also set in onCreate, one list per instance.
     */
    public ArrayList<StickerView> activeViews;

    @SuppressLint("CutPasteId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_editing);
        // Restores pickMode when the activity is recreated while the gallery or crop screen is in
        // front, so the result that comes back still goes to the right branch. The empty default
        // matches neither branch.
        if (savedInstanceState != null) {
            pickMode = savedInstanceState.getString("pick_mode", "");
        }

        bgImage = findViewById(R.id.bg_img);
        // This local shadows the bitmap field. The field stays null here and is set only from crop
        // results.
        Bitmap bitmap = null;
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("real_txt"));
        String picturePath = intent.getStringExtra("picture_path");
        // Without the extra the path is empty, and no file has it.
        File picFile = new File(picturePath == null ? "" : picturePath);
        // decodeFile returns null for a file it cannot decode, and in that case bgImage keeps
        // whatever the layout gave it.
        if (picFile.exists()) {
            bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
        }
        if (bitmap != null) {
            bgImage.setImageBitmap(bitmap);
        }
        gradientIcon = (ImageView) findViewById(R.id.gradient);

        patternIcon = (ImageView) findViewById(R.id.pattern);
        textcolor_icon = (ImageView) findViewById(R.id.text_color);
        fontIcon = (ImageView) findViewById(R.id.font);
        shadowIcon = (ImageView) findViewById(R.id.shadow);
        threedTxtIcon = (ImageView) findViewById(R.id.threed);
        stickerIcon = (ImageView) findViewById(R.id.sticker);
        iconTextIcon = (ImageView) findViewById(R.id.icontext);

        dynamicStickerLayout = (FrameLayout) findViewById(R.id.dynamicStickerFrame);
        llHideShadow = (LinearLayout) findViewById(R.id.hide_shadow);
        ll3dTextAdjust = (LinearLayout) findViewById(R.id.ll_adjust_3d_text);
        tv3dTextLayout = (LinearLayout) findViewById(R.id.threeD_text);
        rotateSeekx = (SeekBar) findViewById(R.id.rotate_seek_x);
        rotateSeeky = (SeekBar) findViewById(R.id.rotate_seek_y);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seek);
        opacitySeekBar2 = (SeekBar) findViewById(R.id.shadow_opacity_seek);
        iv_shadow_switch = (ImageView) findViewById(R.id.iv_shadow_switch);
        shadow_content_ll = (ScrollView) findViewById(R.id.shadow_content_layout);

        // Created before any listener can run. onActivityResult appends each newly added sticker
        // to activeViews.
        activeViews = new ArrayList<>();
        obj = new ArrayList<Object>();
        rc_gradiant = (RecyclerView) findViewById(R.id.recycle_gradient);
        colorfont = (RecyclerView) findViewById(R.id.recycle_font);
        colorSticker = (RecyclerView) findViewById(R.id.recycle_sticker);
        rv_color = (RecyclerView)findViewById(R.id.recycle_color);
        rcBg = (RecyclerView)findViewById(R.id.recycle_bg);
        textEditLayout = findViewById(R.id.text_edit_ll);
        closeSticker = findViewById(R.id.close_sticker_btn);
        stickerPicLayout = findViewById(R.id.sticker_pic_ll);
        rlColorStickerTint = findViewById(R.id.recycle_color_sticker_tint);
        llAddText = findViewById(R.id.add_text__ll);
        recylerSticker = findViewById(R.id.recycles_sticker_editing);
        llImgShader = findViewById(R.id.imgShader_ll);
        imgShaderRecyclerView = findViewById(R.id.recycle_imgShader);

        mainLayout = findViewById(R.id.llmains);
        // The bottom panel starts hidden. Category rows and selectTab show it, and its close and
        // confirm icons both just hide it again.
        mainLayout.setVisibility(View.GONE);
        setNameTextView = (TextView) findViewById(R.id.setnamesel);
        icon_close = (ImageView) findViewById(R.id.iconclose);
        icon_confirm = (ImageView) findViewById(R.id.icontrue);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainLayout.setVisibility(View.GONE);
            }
        });
        icon_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainLayout.setVisibility(View.GONE);
            }
        });

        cat_king = (LinearLayout)findViewById(R.id.ll_cat_king);
        cat_hipster  =(LinearLayout)findViewById(R.id.ll_cat_hipster);
        cat_love  =(LinearLayout)findViewById(R.id.ll_cat_love);
        cat_lines  =(LinearLayout)findViewById(R.id.ll_cat_lines);
        cat_feather  =(LinearLayout)findViewById(R.id.ll_cat_feather);
        cat_angle  =(LinearLayout)findViewById(R.id.ll_cat_angle);
        cat_devil  =(LinearLayout)findViewById(R.id.ll_cat_devil);
        cat_smily  =(LinearLayout)findViewById(R.id.ll_cat_smily);
        cat_lion  =(LinearLayout)findViewById(R.id.ll_cat_lion);
        cat_flower  =(LinearLayout)findViewById(R.id.ll_cat_flower);
        cat_butterfly  =(LinearLayout)findViewById(R.id.ll_cat_butterfly);
        cat_star  =(LinearLayout)findViewById(R.id.ll_cat_star);
        cat_panda  =(LinearLayout)findViewById(R.id.ll_cat_panda);
        cat_mickey_mouse  =(LinearLayout)findViewById(R.id.ll_cat_micky_mouse);
        cat_ear  =(LinearLayout)findViewById(R.id.ll_cat_ear);
        cat_city  =(LinearLayout)findViewById(R.id.ll_cat_city);
        llCatdiwali = findViewById(R.id.llCatdiwali);
        sticker_category_ll = findViewById(R.id.sticker_category_ll);
        sticker_ll = findViewById(R.id.sticker_ll);
        font_ll = (LinearLayout) findViewById(R.id.font_ll);
        clr_ll = (LinearLayout) findViewById(R.id.clr_ll);
        gr_ll = (LinearLayout) findViewById(R.id.gr_ll);
        // Every category row follows one pattern: set the panel title, show the sticker strip and
        // the panel, clear obj, list one asset folder, and keep the .png names with the folder
        // prefixed. For example, a file a.png in king becomes king/a.png. In every row the second
        // list given to StickerAdapter stays empty.
        cat_king.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // contain_sticker is only assigned further down in onCreate. This is safe because
                // the field is read at click time, after onCreate has finished.
                contain_sticker.setVisibility(View.VISIBLE);
                setNameTextView.setText(R.string.catking);

                // Visibility is set before listing, so the panel opens even when listing throws.
                // The IOException from list is only logged, and the strip keeps its previous
                // adapter.
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager = getAssets();
                    // When the folder yields no matching names, the strip gets an adapter over an
                    // empty list.
                    String[] files = assetManager.list("king");
                    ArrayList<String> arrayList = new ArrayList<>();
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    for (String str : files) {
                        if (str.endsWith(".png")) {
                            arrayList.add("king/" + str);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList, arrayList2));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Works like the king row but reads the hipster folder. Unlike that row, it does not
        // change contain_sticker's visibility.
        cat_hipster.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.cathipster);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager = getAssets();
                    String[] files = assetManager.list("hipster");
                    ArrayList<String> arrayList = new ArrayList();
                    ArrayList<String> arrayList2 = new ArrayList();
                    for (String str : files) {
                        if (str.endsWith(".png")) {
                            arrayList.add("hipster/" + str);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList, arrayList2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_love.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catlove);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("love");
                    ArrayList<String> arrayList3 = new ArrayList();
                    ArrayList<String> arrayList22 = new ArrayList();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("love/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        cat_lines.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catlines);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("lines");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        // This is the only category that also keeps .jpg files; every other row
                        // keeps .png files only.
                        if (str2.endsWith(".png") || str2.endsWith(".jpg")) {
                            arrayList3.add("lines/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_feather.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catfeather);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("feather");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("feather/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_angle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catangle);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("angle");
                    ArrayList<String> arrayList3 = new ArrayList();
                    ArrayList<String> arrayList22 = new ArrayList();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("angle/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_devil.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catdevil);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("devil");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("devil/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_smily.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catsmily);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("smily");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("smily/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_lion.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catlion);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("lion");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("lion/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_flower.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catflower);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("flower");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("flower/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_butterfly.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catbutterfly);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("butterfly");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("butterfly/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_star.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catstar);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("star");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("star/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_panda.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catpanda);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("panda");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("panda/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_mickey_mouse.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catmicky_mouse);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    // The folder name and the path prefix are both mickymouse, so each entry
                    // becomes mickymouse/ followed by the file name.
                    String[] files2 = assetManager2.list("mickymouse");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("mickymouse/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_ear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catear);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("ear");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("ear/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cat_city.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                setNameTextView.setText(R.string.catcity);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("city");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("city/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the diwali folder in the same way as the other category rows.
        llCatdiwali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNameTextView.setText(R.string.catdiwali);
                try {
                    colorSticker.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    obj.clear();
                    AssetManager assetManager2 = getAssets();
                    String[] files2 = assetManager2.list("diwali");
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    ArrayList<String> arrayList22 = new ArrayList<>();
                    for (String str2 : files2) {
                        if (str2.endsWith(".png")) {
                            arrayList3.add("diwali/" + str2);
                        }
                    }
                    colorSticker.setAdapter(new StickerAdapter(BGEditing.this, arrayList3, arrayList22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        download = (TextView) findViewById(R.id.download);
        // This container's children are what the seek bars, toggles and crop results act on, and
        // its drawing is what gets saved.
        contain_sticker = findViewById(R.id.contain_sticker);
        main_save_layout = findViewById(R.id.main_save_layout);

        // Writes the font name f14.otf under FONT_STYLE in the myapp preferences each time the
        // screen opens, replacing any earlier value. When the static instance is null, a new
        // Myapplication object is created and stored first. Any exception along the way is logged,
        // and the screen carries on.
        try {
            if (Myapplication.instance == null) {
                Myapplication.instance = new Myapplication();
            }
            Myapplication application = Myapplication.instance;
            SharedPreferences sharedPreferences = application.getSharedPreferences("myapp", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FONT_STYLE", "f14.otf");
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A GridLayoutManager with span count 1 and horizontal orientation lays items out in a
        // single scrolling row. Every strip uses this setup except the tint list, which uses a
        // plain horizontal LinearLayoutManager.
        rc_gradiant.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        colorfont.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        colorSticker.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rv_color.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rcBg.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rlColorStickerTint.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The tint strip is the only one given its adapter here. The sticker strip gets a new
        // adapter each time a category row is clicked.
        rlColorStickerTint.setAdapter(new StickerTintAdapter(this));

        imgShaderRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));

        // Applies the raw progress to every sticker in edit mode, not only the first. With none in
        // edit mode, moving the bar changes nothing. The axis string x tells changeAngle which
        // angle to alter.
        rotateSeekx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeAngle(progress, "x");
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Walks the children the same way as the x bar but passes y to changeAngle.
        rotateSeeky.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeAngle(progress, "y");
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Scales progress into the 0 to 255 range: 50 gives 50 / 100 * 255 = 127.5, and 100 gives
        // 255. The float literals keep the fraction instead of truncating it to 0 the way integer
        // division would.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeOpacity(progress / 100f * 255f);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shadow opacity uses the same scaling with the multiplication first: a progress of 40
        // gives 255 * 40 / 100 = 102.
        opacitySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeShadOpacity(255f * progress / 100f);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Highlights the 3D row and reopens mainLayout through selectTab. It then turns three-D on
        // for each sticker in edit mode and leaves only the 3D adjust panel visible among the
        // strips.
        tv3dTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tv3dTextLayout, null, null);
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeThreeD(true);
                        }
                    }
                }
                showSelectedRecycle(ll3dTextAdjust);
            }
        });
        // Only swaps the visible strip to the shadow panel; the tab highlights are left as they
        // were.
        llHideShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectedRecycle(shadow_content_ll);
            }
        });
        // Flips the shadow flag on each sticker in edit mode and sets the switch icon from that
        // sticker's new state. With several in edit mode, the icon ends up showing the last one's
        // state. With none, the icon does not change.
        iv_shadow_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            ((StickerView) contain_sticker.getChildAt(i)).changeHideShadow(!((StickerView) contain_sticker.getChildAt(i)).isShadow());
                            ((ImageView) view).setImageResource(((StickerView) contain_sticker.getChildAt(i)).isShadow() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                        }
                    }
                }
            }
        });
        llAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(llAddText, null, null);
                setTextEditVisible(true);

            }
        });
        // Stores the first sticker in edit mode in activeView. If none is in edit mode, activeView
        // keeps its old value, so the early return happens only when it was never set; otherwise
        // the shader strip opens for that earlier sticker.
        llImgShader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            activeView = ((StickerView) contain_sticker.getChildAt(i));
                            break;
                        }
                    }
                }
                if (activeView == null) {
                    return;
                }
                imgShaderRecyclerView.setVisibility(View.VISIBLE);
                showSelectedRecycle(imgShaderRecyclerView);
            }
        });
        closeSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextEditVisible(false);
            }
        });
        // Uses the same save path as the download text. Enabling and building the drawing cache
        // makes getDrawingCache return what contain_sticker and its children currently draw.
        main_save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contain_sticker.setDrawingCacheEnabled(true);
                contain_sticker.buildDrawingCache();
                Bitmap bitmap = contain_sticker.getDrawingCache();
                saveBitmap(bitmap);

            }
        });
        // Highlights the gradient row and tints its icon, then shows only the gradient strip.
        gr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(null, gr_ll, gradientIcon);
                showSelectedRecycle(rc_gradiant);
            }
        });
        font_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing iconTextIcon as the icon gives the same tint that selectTab already
                // applies for any non-sticker row, so only that one icon changes colour.
                selectTab(null, font_ll, iconTextIcon);
                showSelectedRecycle(colorfont);
            }
        });
        sticker_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectTab shows the category list for this row. showSelectedRecycle(null) then
                // hides every strip without touching mainLayout, so the categories are all that is
                // left visible.
                selectTab(null, sticker_ll, stickerIcon);
                showSelectedRecycle(null);
            }
        });
        clr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(null, clr_ll, textcolor_icon);
                showSelectedRecycle(rv_color);
            }
        });
        stickerPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as a sticker before leaving this screen, so the crop result that
                // arrives later is applied as a sticker. Request code 1 routes the gallery result
                // on to startCrop.
                pickMode = "1";
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Saves exactly the way main_save_layout does. Both read the drawing cache of
                // contain_sticker, not of the whole screen.
                contain_sticker.setDrawingCacheEnabled(true);
                contain_sticker.buildDrawingCache();
                Bitmap bitmap = contain_sticker.getDrawingCache();
                saveBitmap(bitmap);
            }
        });
    }

    // Opens the uCrop screen for the picked image, writing a PNG into the cache directory
    public final void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        // The destination name is fixed, so each crop overwrites the file left by the previous one
        // in the cache directory.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        Intent intent = new Intent();
        Bundle options = new Bundle();
        // These are the extras UCropActivity reads. The options are merged into the same bundle so
        // that they all travel as intent extras. No aspect ratio is set here, unlike the request
        // code 2 path.
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
        Bundle bundleData = new Bundle();
        bundleData.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundleData.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        bundleData.putAll(options);
        intent.setClass(BGEditing.this, UCropActivity.class);
        intent.putExtras(bundleData);
        // The result comes back to onActivityResult with UCROP_REQUEST_CODE. That code matches
        // neither pick branch, so the call goes straight to reading the output URI.
        startActivityForResult(intent, UCROP_REQUEST_CODE);
    }

    /**
     * Ignores its View argument and hands off to the normal back handling.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Field initializers run at construction, so this is the empty string until onCreate restores
     * it or a pick sets it. The values in use are 1 for a sticker and 2 for the background.
     */
    public String pickMode = "";
    static final int UCROP_REQUEST_CODE = 69;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.png";

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreation during the gallery or crop round trip keeps the choice made
        // before leaving.
        outState.putString("pick_mode", pickMode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data comes back, nothing changes, pickMode included.
        if (data == null) {
            return;
        }
        // Gallery result for a sticker: the picked URI goes straight to cropping, with no aspect
        // lock.
        if (requestCode == 1) {
            try {
                pickMode = "1";
                Uri tempUri = data.getData();
                startCrop(tempUri);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (requestCode == 2) {
            pickMode = "2";
            Uri tempUri = data.getData();
            String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
            Intent intent = new Intent();
            Bundle options = new Bundle();
            options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
            options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
            Bundle bundleData = new Bundle();
            bundleData.putParcelable("com.yalantis.ucrop.InputUri", tempUri);
            bundleData.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
            bundleData.putAll(options);
            bundleData.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            bundleData.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
            intent.setClass(BGEditing.this, UCropActivity.class);
            intent.putExtras(bundleData);
            startActivityForResult(intent, UCROP_REQUEST_CODE);
        }

        // Both pick branches also fall through to here. The cropped image itself arrives in the
        // later call with UCROP_REQUEST_CODE, whose data is read through this extra.
        outUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        if (outUri != null) {
            try {
                // getBitmap reads the whole image through the content resolver. If it throws an
                // IOException, that is logged and the field keeps its previous value.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), outUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // pickMode is kept in a field across the crop round trip, and in the saved state when
            // the screen is recreated meanwhile; it decides what the cropped image becomes. "1"
            // edits or adds a sticker, "2" replaces the background.
            if (pickMode.equals("1")) {
                Bitmap bitmap = this.bitmap;
                // isAdd stays true unless a sticker in edit mode is found. The first such child
                // takes the new image, and the loop stops there.
                boolean isAdd = true;
                for (int i = 0; i < contain_sticker.getChildCount(); i++) {
                    if (contain_sticker.getChildAt(i) instanceof StickerView) {
                        if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                            isAdd = false;
                            StickerView stickerView = (StickerView) contain_sticker.getChildAt(i);
                            stickerView.bitmap = bitmap;
                            // The second assignment replaces the first with a mutable ARGB_8888
                            // copy, so the sticker holds pixels separate from the field's bitmap.
                            stickerView.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            stickerView.invalidate();
                            break;
                        }
                    }
                }
                if (isAdd) {
                    // The new sticker fills contain_sticker, is recorded in activeViews, and takes
                    // edit mode over from the previous activeView, so it becomes the sticker being
                    // edited.
                    final StickerView view = new StickerView(this);
                    view.setBitmap(bitmap);
                    view.setOperationListener(new StickerOperationListener(this, view, 0));
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    contain_sticker.addView(view, params);
                    activeViews.add(view);
                    if (activeView != null) {
                        activeView.setInEdit(false);
                    }
                    activeView = view;
                    activeView.setInEdit(true);
                }
            } else if (pickMode.equals("2")) {
                Bitmap bitmap = this.bitmap;
                // Glide loads the in-memory bitmap into bgImage with disk caching turned off for
                // this request.
                Glide.with(this).load(bitmap)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(bgImage);
            }
        }
    }

    /**
     * Resets every tab and category background to transparent, hides mainLayout and the sticker
     * category list, and tints all eight tool icons white, then highlights only what was passed
     * in. A non-null mainLL or categoryLL gets the action bar background and reopens mainLayout. A
     * categoryLL equal to sticker_ll also reveals the category list, while any other categoryLL
     * tints iconTextIcon with textcolor. For example, clr_ll with textcolor_icon leaves both
     * iconTextIcon and textcolor_icon tinted.
     */
    public final void selectTab(LinearLayout mainLL, LinearLayout categoryLL, ImageView icon) {
        sticker_ll.setBackgroundColor(Color.TRANSPARENT);
        font_ll.setBackgroundColor(Color.TRANSPARENT);
        clr_ll.setBackgroundColor(Color.TRANSPARENT);
        iconTextIcon.setBackgroundColor(Color.TRANSPARENT);
        gr_ll.setBackgroundColor(Color.TRANSPARENT);
        llAddText.setBackgroundColor(Color.TRANSPARENT);
        llImgShader.setBackgroundColor(Color.TRANSPARENT);
        llHideShadow.setBackgroundColor(Color.TRANSPARENT);
        tv3dTextLayout.setBackgroundColor(Color.TRANSPARENT);
        cat_king.setBackgroundColor(Color.TRANSPARENT);
        cat_hipster.setBackgroundColor(Color.TRANSPARENT);
        cat_love.setBackgroundColor(Color.TRANSPARENT);
        cat_lines.setBackgroundColor(Color.TRANSPARENT);
        cat_feather.setBackgroundColor(Color.TRANSPARENT);
        cat_angle.setBackgroundColor(Color.TRANSPARENT);
        cat_devil.setBackgroundColor(Color.TRANSPARENT);
        cat_smily.setBackgroundColor(Color.TRANSPARENT);
        cat_lion.setBackgroundColor(Color.TRANSPARENT);
        cat_flower.setBackgroundColor(Color.TRANSPARENT);
        cat_butterfly.setBackgroundColor(Color.TRANSPARENT);
        cat_star.setBackgroundColor(Color.TRANSPARENT);
        cat_panda.setBackgroundColor(Color.TRANSPARENT);
        cat_mickey_mouse.setBackgroundColor(Color.TRANSPARENT);
        cat_ear.setBackgroundColor(Color.TRANSPARENT);
        cat_city.setBackgroundColor(Color.TRANSPARENT);
        llCatdiwali.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.setVisibility(View.GONE);
        sticker_category_ll.setVisibility(View.GONE);

        gradientIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        patternIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        textcolor_icon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        fontIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        threedTxtIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        iconTextIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));

        if (mainLL != null) {
            mainLL.setBackgroundResource(R.drawable.actionbar_bg);
            mainLayout.setVisibility(View.VISIBLE);
        }

        if (categoryLL != null) {
            if (categoryLL == sticker_ll) {
                sticker_category_ll.setVisibility(View.VISIBLE);
            } else {
                iconTextIcon.setColorFilter(ContextCompat.getColor(this, R.color.textcolor));
            }
            categoryLL.setBackgroundResource(R.drawable.actionbar_bg);
            mainLayout.setVisibility(View.VISIBLE);
        }
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.textcolor));
        }
    }
    /**
     * The Boolean parameter is unboxed in the condition, so a null argument throws a
     * NullPointerException.
     */
    public final void setTextEditVisible(Boolean visible) {
        textEditLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the bitmap as a PNG into Downloads/<app name>, has it media-scanned, and opens
     * ShareScreen on it. A failure to write is logged and told in a toast, and ShareScreen then
     * does not open.
     */
    public final void saveBitmap(Bitmap bitmap) {
        try {
            // The target folder is the public Downloads directory plus the app_name string. mkdirs
            // creates any missing parents, and its result is not checked, so a failure shows up
            // when the stream is opened.
            File fm = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), getResources().getString(R.string.app_name));
            if (!fm.exists()) {
                fm.mkdirs();
            }
            // The name is IMG_, then the current time in milliseconds, then .png. Two saves within
            // the same millisecond produce the same name, and the delete below then removes the
            // earlier file.
            String fileName = "IMG_" + Calendar.getInstance().getTimeInMillis() + ".png";
            File file = new File(fm, fileName);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // try-with-resources closes the stream even when something fails. The explicit close
            // inside the block is a second close, which FileOutputStream allows.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect. A null bitmap throws here,
                // is caught, closes the stream, and skips the share step.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Scanning makes the new file visible to media apps. The call returns without
                // waiting for the scan to finish.
                MediaScannerConnection.scanFile(BGEditing.this, new String[]{file.getAbsolutePath()}, null, null);
                Intent in = new Intent(BGEditing.this, ShareScreen.class);
                in.putExtra("picture_path", file.getAbsolutePath());
                // The File is passed twice, once as a path string and once as a Serializable
                // extra.
                in.putExtra("picture_file", file);
                startActivity(in);
                // The interstitial is requested after ShareScreen has been started, with this
                // activity as its host.
                AdsActivity.showInterstitialAd(this);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the tint strip visible once for each sticker in edit mode, and once more when none is
     * found. The strip therefore ends up visible in every case, and found only decides whether
     * that second call happens.
     */
    public final void showColorTint() {
        boolean found = false;
        for (int i = 0; i < contain_sticker.getChildCount(); i++) {
            if (contain_sticker.getChildAt(i) instanceof StickerView) {
                if (((StickerView) contain_sticker.getChildAt(i)).getEditMode()) {
                    rlColorStickerTint.setVisibility(View.VISIBLE);
                    found = true;
                }
            }
        }
        if (!found) {
            rlColorStickerTint.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides all eight strips and panels, then shows the one passed in and reopens mainLayout. With
     * null, everything stays hidden and mainLayout is left as it was. Any View works here, such as
     * the shadow ScrollView or a LinearLayout panel.
     */
    public void showSelectedRecycle(View recyclerView){
        rc_gradiant.setVisibility(View.GONE);
        imgShaderRecyclerView.setVisibility(View.GONE);
        colorfont.setVisibility(View.GONE);
        recylerSticker.setVisibility(View.GONE);
        rv_color.setVisibility(View.GONE);
        rcBg.setVisibility(View.GONE);
        ll3dTextAdjust.setVisibility(View.GONE);
        shadow_content_ll.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }
}
