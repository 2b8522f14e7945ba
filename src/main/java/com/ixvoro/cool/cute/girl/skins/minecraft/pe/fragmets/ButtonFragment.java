/*
 * Builds a screen holding one button for a TabItem, picked by the tab's type: "audio" opens a
 * player for a stored sound, "html" opens a web page activity, "url" hands a link to the system
 * and "video" opens a video player. Each add*Button method inflates the same button layout, sets
 * its label, click action, margins and icons, then calls setStyle when the tab names a
 * ButtonStyle. The tab is held only in a field, so after recreation it is reloaded from the
 * database by the ID saved in onSaveInstanceState. onCreateView then applies the tab's own image
 * or colour background to the whole view.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.MediaPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.VideoPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.WebActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Sound;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.ButtonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public class ButtonFragment extends Fragment {

    /**
     * Bundle key for the tab ID, written in onSaveInstanceState and read in onCreate and
     * onCreateView.
     */
    private static final String TAG_TAB_ID = "tabId";
    private TabItem tab = null;
    /**
     * The saved ID, kept from onCreate so that an instance recreated without a view yet, as on
     * the back stack, saves it again.
     */
    private String restoredId;
    /**
     * Intent extra key under which the music button passes the tab's value to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When tab is still null (recreated but no view built since), the ID kept from onCreate is
        // saved instead, so the ID survives a second save.
        outState.putString(TAG_TAB_ID, tab != null ? tab.getIdTabItem() : restoredId);
    }

    /**
     * Shared by every icon loaded in setStyle: cached in memory and on disk, decoded as RGB_565 (2
     * bytes per pixel), with a fixed drawable shown when the URI is empty.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().
            cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube).build();

    /**
     * Used when the framework recreates the fragment; tab stays null until onCreateView reloads it
     * from saved state.
     */
    public ButtonFragment() {
    }

    /**
     * The tab goes only into a field, not into fragment arguments, which is why state saving and
     * reloading by ID are needed.
     */
    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItem tab) {
        this.tab = tab;
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onSaveInstanceState can write the ID again even if onCreateView never runs.
        if (savedInstanceState != null)
            restoredId = savedInstanceState.getString(TAG_TAB_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only a missing tab is reloaded; a tab passed to the constructor and still in memory
            // is reused as is.
            if (tab == null) {
                String tabID = savedInstanceState.getString(TAG_TAB_ID);
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
                } catch (SQLException e) {
                    // On a database error tab stays null.
                    e.printStackTrace();
                }
            }
        }

        // Inflated with no parent, so the root takes no layout params from the container.
        View view = inflater.inflate(R.layout.button_layout_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.buttonLayout);
        try {
            initTab(layout, tab);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // "image" treats the value as a mipmap resource name and "color" as a colour string such
        // as "#RRGGBB"; any other or empty type leaves the layout's own background.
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

        return view;
    }

    private int getBackgroundID(String valueBg) {
        // Resolves the name to a mipmap ID at runtime; an unknown name yields 0, and
        // setBackgroundResource(0) clears the background.
        return getActivity().getResources().getIdentifier(valueBg, "mipmap", getActivity().getPackageName());
    }


    private void initTab(LinearLayout layout, TabItem tab) throws SQLException {


        // Types are matched exactly and case-sensitively; any other type adds no button, leaving
        // the layout empty.
        if (tab.getType().equals("audio")) {
            layout.addView(addMusicButton(tab));

        } else if (tab.getType().equals("html")) {
            layout.addView(addWebButton(tab));

        } else if (tab.getType().equals("url")) {
            layout.addView(addUrlButton(tab));

        } else if (tab.getType().equals("video")) {
            layout.addView(addVideoButton(tab));
        }
    }

    /**
     * The tab's value is both shown in the label and used as the link, so "Open " is followed by
     * the raw address.
     */
    private View addUrlButton(final TabItem tab) throws SQLException {

        View view = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView text = (TextView) view.findViewById(R.id.textButton);
        text.setText("Open " + tab.getValue());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(tab.getValue()));
                // ACTION_VIEW with only data set lets the system pick any app that handles that
                // URI.
                startActivity(i);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        view.setLayoutParams(params);

        ((ImageView) view.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.http_icon);
        ((ImageView) view.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.http_icon);

        // With a style, setStyle decides which icon shows; without one only the left icon is made
        // visible.
        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(view, tab);
        } else {
            view.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The tab's value is passed to WebActivity under the extra key "html".
     */
    private View addWebButton(final TabItem tab) throws SQLException {

        View view = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView text = (TextView) view.findViewById(R.id.textButton);
        text.setText("Open " + tab.getValue());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("html", tab.getValue());
                getActivity().startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        view.setLayoutParams(params);

        ((ImageView) view.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.html_icon);
        ((ImageView) view.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.html_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(view, tab);
        } else {
            view.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The tab's value is the key used to look up the Video row, and the video's own value is what
     * the player receives.
     */
    private View addVideoButton(final TabItem tab) throws SQLException {

        View view = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView text = (TextView) view.findViewById(R.id.textButton);

        final Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());

        // The title is a nested text object; a missing title or empty text falls back to the
        // video's value in the label.
        if (video.getTitle() == null || TextUtils.isEmpty(video.getTitle().getText().getText())) {
            text.setText("Play " + video.getValue());
        } else {
            text.setText("Play " + video.getTitle().getText().getText());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // VideoPlayerActivity receives the video's value under "videoLink", not the tab's
                // value.
                intent.putExtra("videoLink", video.getValue());
                startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        view.setLayoutParams(params);

        ((ImageView) view.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.video_icon);
        ((ImageView) view.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.video_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(view, tab);
        } else {
            view.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Looks up the Sound by the tab's value only to decide the label; the player itself gets the
     * tab's value, not the loaded sound.
     */
    private View addMusicButton(final TabItem tab) throws SQLException {

        View view = View.inflate(getActivity(), R.layout.empty_button, null);

        Sound sound = HelperFactory.getHelper().getSoundDao().getSound(tab.getValue());

        // With no stored sound the button shows a fixed message and gets no click listener, but
        // still receives margins, icons and style.
        if (sound == null) {
            TextView text = (TextView) view.findViewById(R.id.textButton);
            text.setText("I can't play this song");
        } else {
            TextView text = (TextView) view.findViewById(R.id.textButton);
            text.setText("Play " + sound.getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    intent.putExtra(SONG_ID, tab.getValue());
                    getActivity().startActivity(intent);
                }
            });
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        view.setLayoutParams(params);

        ((ImageView) view.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.music_icon);
        ((ImageView) view.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.music_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(view, tab);
        } else {
            view.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Loads the ButtonStyle named by the tab; if none is found the button keeps its label and no
     * icon is made visible, because the caller's else branch was skipped.
     */
    private void setStyle(View view, TabItem tab) throws SQLException {

        TextView text = (TextView) view.findViewById(R.id.textButton);

        ButtonStyle buttonStyle = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(tab.getStyle());

        if (buttonStyle != null) {
            if (!TextUtils.isEmpty(buttonStyle.getFont())) {
                // The font value is read as a path inside the app's assets.
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), buttonStyle.getFont());
                text.setTypeface(myTypeface);
            }

            if (!TextUtils.isEmpty(buttonStyle.getText().getText())) {
                // A non-empty style text replaces the "Open"/"Play" label set by the caller.
                text.setText(buttonStyle.getText().getText());
            }

            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                text.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }

            ImageView icon = null;
            // "right" shows the right icon and "left" the left one; any other value, or none,
            // shows no icon and leaves icon null.
            if (!TextUtils.isEmpty(buttonStyle.getPosition())) {
                if (buttonStyle.getPosition().equals("right")) {
                    icon = (ImageView) view.findViewById(R.id.iconButtonRight);
                    icon.setVisibility(View.VISIBLE);
                } else if (buttonStyle.getPosition().equals("left") || TextUtils.isEmpty(buttonStyle.getPosition())) {
                    icon = (ImageView) view.findViewById(R.id.iconButtonLeft);
                    icon.setVisibility(View.VISIBLE);
                }
            }


            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                text.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }

            // A custom icon is loaded only into the icon made visible above; otherwise the preset
            // type icon stays in place.
            if (icon != null) {
                if (!TextUtils.isEmpty(buttonStyle.getIcon())) {
                    ImageLoader.getInstance().displayImage("drawable://" + getImageID(buttonStyle.getIcon()), icon, imageOptions);
                }
            }

            // -1 marks an unset size; setTextSize(float) reads the number as scaled pixels.
            if (buttonStyle.getSize() != -1) {
                text.setTextSize(buttonStyle.getSize());
            }

            // A background colour gives a filled shape, rounded when a radius is set; a radius
            // alone gives a white shape, e.g. radius 12 with no colour draws white with 12-pixel
            // corners.
            if (!TextUtils.isEmpty(buttonStyle.getBackground())) {
                GradientDrawable shape = new GradientDrawable();

                if (buttonStyle.getRadius() != -1) {
                    shape.setCornerRadius(buttonStyle.getRadius());
                }
                shape.setColor(Color.parseColor(buttonStyle.getBackground()));
                view.setBackgroundDrawable(shape);

            } else if (buttonStyle.getRadius() != -1) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(buttonStyle.getRadius());
                shape.setColor(Color.parseColor("#ffffff"));
                view.setBackgroundDrawable(shape);
            }
        }
    }

    private int getImageID(String icon) {
        // Resolves a drawable by name in this app's package, returning 0 when no such drawable
        // exists.
        return getResources().getIdentifier(icon, "drawable", getActivity().getPackageName());
    }
}
