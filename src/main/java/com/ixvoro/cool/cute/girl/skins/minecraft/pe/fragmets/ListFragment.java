/*
 * Shows a vertical list of tab items and, for a screen, an optional styled description above it.
 * The items come either from a Screen, whose tabs are queried through the DAO helper, or from a
 * TabItem's own child items. Screen is checked before tab wherever both are set. onCreate keeps
 * the saved ID, onCreateView uses that ID to look up missing screen and tab objects before
 * building the views, and onSaveInstanceState writes the ID back. A click on an item is sent by
 * its type string either to the FragmentListener or to a started activity.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.MediaPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.VideoPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.WebActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.YoutubePlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters.ScreenListAdaper;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.FragmentListener;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.VideoUtils;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener {
    /**
     * Bundle key for the one saved ID. PagerFragment and RssFragment use the same key string in
     * their own bundles.
     */
    private static final String TAG_TAB_ID = "tabId";
    /**
     * Intent extra key under which audio and music items pass their value to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";
    private TabItem tab;
    private FragmentListener listener;
    /**
     * Set only by the Screen constructor or restored by lookup in onCreateView. When it is
     * non-null it decides the description, the list source and the saved ID.
     */
    private Screen screen = null;
    /**
     * The saved ID, kept from onCreate so that an instance recreated without a view yet, as on
     * the back stack, saves it again.
     */
    private String restoredId;

    public ListFragment() {
    }

    /**
     * The system recreates fragments through the empty constructor, so after that tab, screen and
     * listener start out null. onCreateView restores tab and screen from the saved ID; listener is
     * the host activity, set again in onAttach.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    /**
     * Screen mode: the list shows the tabs stored for this screen in the database, and the
     * description is styled from the screen.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;

    }


    /**
     * The host activity is the listener. A retained instance would otherwise keep the destroyed
     * one after a rotation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement FragmentListener, the listener passed to the constructor
        // stays in place. That is null for a system-recreated instance.
        if (context instanceof FragmentListener)
            listener = (FragmentListener) context;
    }

    /**
     * Only an ID is saved. If screen is set, its ID is saved even when tab is also set. With
     * neither set, as before or after a failed restore, the kept ID is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (screen != null)
            outState.putString(TAG_TAB_ID, screen.getScreenId());
        else if (tab != null)
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        else
            outState.putString(TAG_TAB_ID, restoredId);
    }

    /**
     * Plain factory over the constructor. A host activity that implements FragmentListener
     * replaces the given listener when the fragment attaches.
     */
    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        return new ListFragment(screen, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        return new ListFragment(tab, listener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoredId = savedInstanceState.getString(TAG_TAB_ID);
        // Only screen-mode or recreated instances are retained. Their screen field survives a
        // configuration change, so onCreateView finds it non-null and skips the database lookup.
        if (tab==null)
            setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String ID = savedInstanceState.getString(TAG_TAB_ID);
            // The same ID is looked up both as a screen and as a tab. If the screen lookup returns
            // an object, screen mode wins below even when a tab is also found. If the first query
            // throws, the tab query is never run.
            if (screen == null)
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
        }

        // Inflated with a null root, so the layout parameters of the XML root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.screen_layout_list, null);

        TextView description = (TextView) view.findViewById(R.id.textDescription);
        // The description is styled only in screen mode. In tab mode the TextView keeps its layout
        // defaults.
        if (screen != null)
            try {
                initText(description, screen.getTextDescription());
                // Background type "image" names a mipmap resource and "color" is a string for
                // Color.parseColor, such as "#336699". Any other type, or an empty value, leaves
                // the background unchanged.
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    if (screen.getTypeBgDescription().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription()))
                            description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
                    } else if (screen.getTypeBgDescription().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription()))
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (screen != null) {
            try {
                // Tabs are fetched by the screen's numeric id, not by the string screen ID that is
                // saved. Any exception is printed and leaves the list without an adapter.
                List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With neither screen nor tab set, no adapter is attached and the list stays empty.
            if (tab!=null)
                try {
                    List<TabItem> items = tab.getItems();
                    mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return view;
    }

    private int getBackgroundID(String name) {
        // getIdentifier returns 0 for an unknown name. Passing 0 to setBackgroundResource clears
        // the background.
        return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * A null options object hides the view. Otherwise the text comes from the nested text object,
     * and color and font apply only when non-empty. The font is an asset path. The SQLException it
     * declares is caught by onCreateView.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor()))
                text.setTextColor(Color.parseColor(options.getColor()));
            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    @Override
    public void onItemClick(TabItem item) {
        // Dispatch by item type. "rss" asks the listener for an RSS fragment, passing the value as
        // the last argument. "url" opens the value with the system ACTION_VIEW handler, and "html"
        // hands it to WebActivity. Any unmatched type passes the value to the listener as the
        // first argument.
        if (item.getType().equals("rss")) {
            listener.changeFragment("", true, "rss", item.getValue());
        } else if (item.getType().equals("url")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getValue()));
            startActivity(intent);
        } else if (item.getType().equals("html")) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("html", item.getValue());
            startActivity(intent);
        } else if (item.getType().equals("video")) {
            try {
                // For video items the value is a key into the Video table. The stored link then
                // chooses the YouTube player or the generic video player. Any failure, including a
                // missing row, is printed and the click does nothing.
                Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                if (VideoUtils.isYoutubeLink(video.getValue())) {
                    Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                    intent.putExtra("youtubeID", video.getValue());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videoLink",video.getValue());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getType().equals("audio")||item.getType().equals("music")) {
            // "audio" and "music" share one path: the item's value goes to MediaPlayerActivity
            // under SONG_ID.
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            intent.putExtra(SONG_ID, item.getValue());
            getActivity().startActivity(intent);
        } else {
            listener.changeFragment(item.getValue(), true, "", "");
        }
    }
}
