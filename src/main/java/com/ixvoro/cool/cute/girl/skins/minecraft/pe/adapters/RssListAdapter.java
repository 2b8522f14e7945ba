/*
 * Binds a list of RSSEntry objects to ListView rows, putting each entry's title and publication
 * date into one inflated rss_item row.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of an RSS feed: each shows the entry's title and publication date.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> rssList;
    private Context context;

    public RssListAdapter(List<RSSEntry> rssList, Context context) {
        this.rssList = rssList;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to show
     * the new entries.
     */
    public void setRessList(List<RSSEntry> rssList) {
        this.rssList = rssList;
    }

    @Override
    public int getCount() {
        return rssList.size();
    }

    @Override
    public Object getItem(int position) {
        return rssList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are inflated only when the ListView has none to recycle; reused rows just get new
        // text.
        if (view == null) {
            // The parent is passed so its layout params apply, and attachToRoot is false because
            // the ListView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.rss_item, parent, false);
        }
        RSSEntry entry = rssList.get(position);
        ((TextView) view.findViewById(R.id.rss_title)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.rss_date)).setText(entry.getPubDate());
        return view;
    }
}
