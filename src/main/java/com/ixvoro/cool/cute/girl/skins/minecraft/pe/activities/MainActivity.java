package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.GalleryFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.ListFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.PagerFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.RssFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.FragmentListener;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.SecurityDialog;

import java.sql.SQLException;
import java.util.List;

/**
 * The launcher. It shows the privacy dialog and the start screen (the first Screen row), and
 * routes every later screen change into its one container.
 */
public class MainActivity extends AppCompatActivity implements FragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            new AlertDialog.Builder(this).setView(SecurityDialog.getView(this)).show();
            try {
                List<Screen> screens = HelperFactory.getHelper().getScreenDao().getAllScreens();
                if (!screens.isEmpty()) {
                    changeFragment(screens.get(0).getScreenId(), false, "", "");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type "rss" opens the feed at url; any other type opens the Screen whose idScreen is
     * searchName, shown by its type. An unknown screen or type changes nothing.
     */
    @Override
    public void changeFragment(String searchName, boolean addToBackStack, String type, String url) {
        Fragment fragment = null;
        if (type.equals("rss")) {
            fragment = RssFragment.newInstance(url);
        } else {
            try {
                Screen screen = HelperFactory.getHelper().getScreenDao().getScreen(searchName);
                if (screen != null) {
                    if (screen.getType().equals("list")) {
                        fragment = ListFragment.newInstance(screen, this);
                    } else if (screen.getType().equals("tabs")) {
                        fragment = PagerFragment.newInstance(screen.getId(), this);
                    } else if (screen.getType().equals("gallery")) {
                        fragment = GalleryFragment.newInstance(screen);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }
}
