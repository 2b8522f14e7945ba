/*
 * Loads an RSS feed on a background task and lists its entries. Tapping an entry opens its link
 * with the system viewer. The feed URL is either a TabItem's value or a string given at
 * construction, and the tab wins when both are set. Each load first checks connectivity. Offline,
 * a tappable message replaces the list. Online, a progress bar shows until RssAsyncTask calls back
 * onLoadFinished, or onConnectionInternet on failure. A tab is restored from its saved ID, while
 * URL-mode instances are retained, which keeps url across configuration changes.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters.RssListAdapter;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.IAsyncTask;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.RSSParser;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {
    /**
     * Shared by all instances and replaced on every newInstance call. If creation throws, the
     * error is printed and the previous parser stays.
     */
    private static RSSParser parser;
    private static final String TAG_TAB_ID = "tabId";
    private RssListAdapter arrayAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<RSSEntry> result;
    private ListView listView;
    private TextView message;
    private ProgressBar progress;
    private TabItem tab;
    /**
     * The saved ID, kept from onCreate so that an instance recreated without a view yet, as on
     * the back stack, saves it again.
     */
    private String restoredId;
    /**
     * Set only by the String constructor. parseFeed overwrites it with the tab's value whenever a
     * tab is present.
     */
    private String url;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URL itself is never saved. With neither a tab nor a kept ID, the bundle gets no ID.
        if (tab != null)
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        else if (restoredId != null)
            outState.putString(TAG_TAB_ID, restoredId);
    }

    public RssFragment() {
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(TabItem tab) {
        this.tab = tab;
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        this.url = url;
        result = new ArrayList<>();
    }

    public static RssFragment newInstance(TabItem tab) {
        RssFragment rssFragment = new RssFragment(tab);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rssFragment;
    }

    public static RssFragment newInstance(String url) {
        RssFragment rssFragment = new RssFragment(url);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rssFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoredId = savedInstanceState.getString(TAG_TAB_ID);
        if (tab == null)
            setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tab that survived in the field is not looked up again.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        View view = inflater.inflate(R.layout.rss_refresh_layout, null);
        message = (TextView) view.findViewById(R.id.Message);
        // The message doubles as a retry button. When online it hides itself and the list, shows
        // the progress bar and reloads. When offline a tap does nothing.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline(getActivity())) {
                    message.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    try {
                        parseFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.blue, R.color.green,
                R.color.yellow, R.color.red);
        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String item_url = ((RSSEntry) parent.getItemAtPosition(position)).getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item_url));
                startActivity(intent);
            }
        });
        // Starts empty and is filled only by onLoadFinished.
        arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(), getActivity());
        listView.setAdapter(arrayAdapter);
        // Offline on creation, the message replaces both the list and the spinner. Online, the
        // load starts with the layout's initial visibility.
        if (!isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }
        // Same background rules as the list screen: "image" names a mipmap resource, "color" is
        // parsed, and an empty value is ignored.
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }
        }


        return view;
    }

    private int getBackgroundID(String name) {
        // Returns 0 when no mipmap has this name, which clears the background.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }


    private void parseFeed() throws Exception {
        if (tab != null)
            url = tab.getValue();
        // A new task is built on every call because an AsyncTask instance can run only once.
        RssAsyncTask rssAsyncTask = new RssAsyncTask(url, this, getActivity());
        try {
            rssAsyncTask.execute();
        } catch (Exception e) {
            System.out.println();
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing is switched on and then off again in the same call, so the swipe indicator
        // clears at once. During the load the list is hidden and the progress bar is what the user
        // sees.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onLoadFinished(List<RSSEntry> rssEntryList) {
        // The adapter's entries are replaced, not appended. Then the spinner hides and the list
        // shows again.
        arrayAdapter.setRessList(rssEntryList);
        arrayAdapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionInternet() {
        // A failed load shows the retry message instead of leaving the spinner up.
        progress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
    }


    private boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network counts as offline. A network that is still connecting counts as
        // online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
