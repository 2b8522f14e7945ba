/*
 * Shows an image gallery for either a tab or a whole screen, chosen by isTab: the first image
 * fills a zoomable preview and a strip of thumbnails swaps the preview on tap. Images and
 * background settings come from the owner's database row, looked up by ID after recreation. State
 * holds isTab plus one ID key whose meaning depends on isTab, read back in onCreate and
 * onCreateView. Screen galleries are retained across configuration changes, so their screen field
 * survives without a lookup.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters.GalleryAdapter;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Image;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends Fragment {


    private static final String TAG_TAB_ID = "tabId";
    /**
     * Bundle key telling whether the saved ID belongs to a tab or a screen.
     */
    private static final String TAG_IS_TAB = "isTab";
    private TabItem tab = null;
    private boolean isTab;
    private Screen screen;
    /**
     * The saved ID, kept from onCreate so that an instance recreated without a view yet, as on
     * the back stack, saves it again.
     */
    private String restoredId;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved apart from the ID so onCreate can learn the kind even if writing the ID fails.
        outState.putBoolean(TAG_IS_TAB, isTab);
        try {
            // The tab id and the screen id share one key, and onCreateView reads it back according
            // to isTab. A field not restored yet makes this throw, and the kept ID is saved.
            if (isTab) {
                outState.putString(TAG_TAB_ID, tab.getIdTabItem());
            } else {
                outState.putString(TAG_TAB_ID, screen.getScreenId());
            }
        } catch (Exception e) {
            outState.putString(TAG_TAB_ID, restoredId);
        }
    }

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().
            cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube).build();

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItem tab) {
        this.tab = tab;
        // Marks the saved ID as a tab ID.
        isTab = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Screen screen) {
        this.screen = screen;
        // Marks the saved ID as a screen ID.
        isTab = false;
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the default constructor learns its kind from the saved state.
        if (savedInstanceState != null) {
            isTab = savedInstanceState.getBoolean(TAG_IS_TAB);
            restoredId = savedInstanceState.getString(TAG_TAB_ID);
        }

        // A retained instance keeps its fields across configuration changes and skips onCreate
        // then, so screen galleries keep their screen object; tab galleries are rebuilt and
        // reloaded.
        if (!isTab) {
            this.setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The same key holds either kind of ID; isTab, restored in onCreate, decides which DAO
            // reads it.
            String ID = savedInstanceState.getString(TAG_TAB_ID);
            if (isTab) {
                if (tab == null) {
                    try {
                        tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (screen == null) {
                    try {
                        screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        View view = inflater.inflate(R.layout.gallery_layout_fragment, null);
        // A tab takes precedence if both are set; with neither, the bare layout is returned with
        // no images or background.
        if (tab != null) {
            try {
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId());
                // A null or empty list leaves the preview and strip unset, since initGallery reads
                // the first item without checking.
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                // Any failure, runtime ones included, is only printed, and the background below is
                // still applied.
                e.printStackTrace();
            }


            if (!TextUtils.isEmpty(tab.getTypeBg())) {
                if (tab.getTypeBg().equals("image")) {

                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                    }

                } else if (tab.getTypeBg().equals("color")) {

                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                    }
                }
            }
        } else if (screen != null) {
            try {
                // Images are looked up by screen.getId(), while saved state uses getScreenId().
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId());
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(screen.getTypeBg())) {
                if (screen.getTypeBg().equals("image")) {

                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                    }

                } else if (screen.getTypeBg().equals("color")) {

                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }
        }

        return view;
    }

    private int getBackgroundID(String valueBg) {
        return getActivity().getResources().getIdentifier(valueBg, "mipmap", getActivity().getPackageName());
    }


    private void initGallery(View view, final List<Image> images) {


        final TouchImageView image = (TouchImageView) view.findViewById(R.id.galleryPreview);

        if (URLUtil.isValidUrl(images.get(0).getName())) {
            ImageLoader.getInstance().displayImage(images.get(0).getName(), image, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(0).getName()), image, imageOptions);
        }

        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        // The adapter gets the same list, so a tapped position indexes the matching image.
        gallery.setAdapter(new GalleryAdapter(getActivity(), images));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (URLUtil.isValidUrl(images.get(position).getName())) {
                    ImageLoader.getInstance().displayImage(images.get(position).getName(), image, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(position).getName()), image, imageOptions);
                }
                // Resets zoom so a newly chosen image doesn't open at the previous image's zoom.
                image.setZoom(1.0f);
            }
        });

    }

    private int getImageID(String name) {
        // Returns 0 for a name with no matching drawable in this package.
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }
}
