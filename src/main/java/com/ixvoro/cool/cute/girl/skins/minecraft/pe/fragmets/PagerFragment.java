/*
 * Shows the tab items of one screen as pages of a ViewPager, with a TabLayout linked to the pager.
 * The screen number comes from the constructor and is saved as an int. onCreateView rereads it
 * from the bundle before querying the tabs. The instance is always retained, so its listener
 * survives configuration changes without an onAttach.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters.ScreenTabAdapter;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment {
    private static final String TAG_TAB_ID = "tabId";
    private FragmentListener listener;
    /**
     * Stays 0 for an instance made by the empty constructor without saved state, and the tabs of
     * screen 0 are then queried.
     */
    private int screenID = 0;

    public PagerFragment() {
    }

    @SuppressLint("ValidFragment")
    public PagerFragment(int screenID, FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_TAB_ID, screenID);
    }

    public static PagerFragment newInstance(int screenID,FragmentListener listener) {
        return new PagerFragment(screenID,listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps screenID and listener across rotation. No onAttach resets the listener
        // here.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            screenID = savedInstanceState.getInt(TAG_TAB_ID);

        }
        View view = inflater.inflate(R.layout.screen_layout_pager, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.screenPager);
        try {
            List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
            // The child fragment manager makes the page fragments belong to this fragment. The
            // listener is passed on to them through the adapter.
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs,listener));
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(pager);
        } catch (SQLException e) {
            // On a query failure the pager has no adapter and the TabLayout is never linked.
            e.printStackTrace();
        }
        return view;
    }


}
