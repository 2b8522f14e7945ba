/*
 * RecyclerView adapter for list screens. It inflates screen_list_item rows, writes each TabItem's
 * name into them, and routes a tap to OnItemClickListener with that row's TabItem. The list and
 * listener are fixed at construction, so changing the rows needs a new adapter.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;

import java.util.List;

/**
 * Rows of a list screen: one TabItem a row, showing its name. A tap hands the row's TabItem to
 * the listener.
 */
public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder> {

    private final Context context;
    private final List<TabItem> items;
    private final OnItemClickListener listener;

    public ScreenListAdaper(Context context, List<TabItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler captures the item bound at this moment; when a holder is
        // recycled, the next bind replaces the handler along with the item.
        final TabItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so the constructor must receive a
                // non-null one.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the screen showing the list; receives the tapped row's TabItem, from which
     * its type and value can be read.
     */
    public interface OnItemClickListener {
        void onItemClick(TabItem item);
    }

    /**
     * Caches the name view so findViewById runs once per holder, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.itemName);
        }
    }
}
