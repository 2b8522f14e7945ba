/*
 * FragmentPagerAdapter for a tabs screen: page count and titles come straight from the TabItem
 * list. getItem maps each tab's type string to a fragment. Only list tabs receive the
 * FragmentListener, so only they can ask the host to switch screens.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.ButtonFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.GalleryFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.ListFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.RssFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.VideoFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.FragmentListener;

import java.util.List;

/**
 * One page a tab of a tabs screen, titled with the tab's name; the tab's type picks the fragment.
 * Audio, html, url and video tabs, and any other type, show ButtonFragment.
 */
public class ScreenTabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fm, List<TabItem> tabs, FragmentListener listener) {
        super(fm);
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * FragmentPagerAdapter calls this only when the fragment manager holds no fragment yet for the
     * position; pages that were already created are reattached, not rebuilt.
     */
    @Override
    public Fragment getItem(int position) {
        TabItem tab = tabs.get(position);
        // Type strings are compared exactly and in lower case, so "List" would fall through to
        // ButtonFragment.
        if (tab.getType().equals("list")) {
            return ListFragment.newInstance(tab, listener);
        } else if (tab.getType().equals("rss")) {
            // The whole tab is handed over here, whereas MainActivity opens an RSS feed from a
            // bare URL.
            return RssFragment.newInstance(tab);
        } else if (tab.getType().equals("gallery")) {
            return GalleryFragment.newInstance(tab);
        } else if (tab.getType().equals("youtube")) {
            return VideoFragment.newInstance(tab);
        }
        return ButtonFragment.newInstance(tab);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the same name a list row shows for this TabItem.
        return tabs.get(position).getName();
    }
}
