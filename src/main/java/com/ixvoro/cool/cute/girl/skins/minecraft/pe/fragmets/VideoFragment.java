/*
 * Shows one tab's YouTube video as a thumbnail with a title and description, and paints the tab's
 * background from a mipmap image or a color. The tab comes in through the constructor. When the
 * system recreates the fragment, only the tab's ID survives: it is saved in onSaveInstanceState
 * and the tab is reloaded from the database in onCreateView. The video row is looked up by the
 * tab's value, and its thumbnail URL is built from the ID parsed out of the stored link. A tap on
 * the thumbnail or the play icon opens YoutubePlayerActivity.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.YoutubePlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

    private static final String TAG_TAB_ID = "tabId";

    private String url;
    private TabItem tab = null;
    /**
     * The saved ID, kept from onCreate so that an instance recreated without a view yet, as on
     * the back stack, saves it again.
     */
    private String restoredId;

    /**
     * Thumbnails are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
     * pixel instead of four. A null or empty URI shows the youtube drawable.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    public VideoFragment() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a tab passed here
     * is lost on recreation; that is why its ID is saved and the tab is reloaded in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved.
        outState.putString(TAG_TAB_ID, tab != null ? tab.getIdTabItem() : restoredId);
    }

    public static VideoFragment newInstance(TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoredId = savedInstanceState.getString(TAG_TAB_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab is null with saved state present only after recreation. The saved ID then
        // fetches the tab again, and a failed query leaves it null.
        if (savedInstanceState != null && tab == null) {
            String tabId = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);

        try {
            View videoView = inflater.inflate(R.layout.video_layout, null);
            // The tab's value is the key of its video row. An exception in this block is printed
            // and the video view is then not added. A missing video or an empty link still adds
            // the view, just without its contents filled in.
            Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            if (video != null && !TextUtils.isEmpty(video.getValue())) {
                initVideo(videoView, video);
            }
            view.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // typeBg decides how valueBg is read. "image" names a mipmap resource. "color" is a string
        // such as "#336699" for Color.parseColor, which throws on a malformed value. Any other
        // type keeps the layout's own background.
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            if(tab.getTypeBg().equals("image")){
                if (!TextUtils.isEmpty(tab.getValueBg())){
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            }else
            if(tab.getTypeBg().equals("color")){
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    private int getBackgroundID(String name) {
        // getIdentifier returns 0 when no mipmap has that name.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private String getYoutubeID(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    private String getYouTubeImage(String ytUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeID(ytUrl) + "/hqdefault.jpg";
    }

    private void initVideo(View view, Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);
        // The play icon becomes visible only when the thumbnail finishes loading; on failure or
        // cancellation it keeps the visibility the layout gives it.
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()), icon, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        initText((TextView)view.findViewById(R.id.videoTitle), video.getTitle());
        initText((TextView)view.findViewById(R.id.videoDescription), video.getDescription());
        url = video.getValue();
        // Each view gets its own listener carrying the full stored link, not the parsed ID.
        play.setOnClickListener(new YouTubeClick(video.getValue()));
        icon.setOnClickListener(new YouTubeClick(video.getValue()));
    }

    /**
     * A null option hides the view entirely. Otherwise the text comes from the option's nested
     * text object. Color and font are applied only when set, and the font is loaded from the named
     * assets path on every call.
     */
    private void initText( TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    /**
     * Opens YoutubePlayerActivity with the string it was built with, under the "youtubeID" extra.
     */
    private class YouTubeClick implements View.OnClickListener {
        private final String id;
        public YouTubeClick(String id) {
            this.id = id;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra("youtubeID", id);
            startActivity(intent);
        }
    }
}
