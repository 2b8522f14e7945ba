/*
 * Runs MainActivity under Robolectric from launch and follows taps the way a user would. It checks
 * which fragment lands in R.id.container and which intent is started. Each action is followed by
 * idling the main looper, so posted fragment transactions finish before asserting. Rows are found
 * by their R.id.itemName text. Tab pages are found by tag in the tabs fragment's child manager.
 * Rotation is simulated by recreating through the stored controller.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters.ScreenTabAdapter;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.ButtonFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.GalleryFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.ListFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.PagerFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.RssFragment;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1 to 5 and 8: the launch, list screens and their routing, the tabs screen, button tabs and
 * the video card, all reached from the launcher as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class MainActivityTest {

    /**
     * Kept so rotate can recreate the activity; the activity field must be re-read after each
     * recreate because the old instance is destroyed.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup drives the activity through create, start and resume before the first assertion.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void launchShowsDialogAndStartScreen() {
        // The dialog shown at launch; clicking its policy text must start WebActivity with type
        // "private".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_policy_text).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("private", policy.getStringExtra("type"));

        // The start screen is the "main" screen, a list, with its description text and background
        // colour as DatabaseTest reads them from the database.
        assertTrue(current() instanceof ListFragment);
        TextView description = (TextView) current().getView().findViewById(R.id.textDescription);
        assertEquals("Welcome! Pick a section below.", description.getText().toString());
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) description.getBackground()).getColor());
        // getItemCount counts every adapter item, but tap searches only attached children, so a
        // row must be laid out on the screen size set by @Config to be tapped.
        assertEquals(8, list(current()).getAdapter().getItemCount());
    }

    @Test
    public void listRowsRouteByType() {
        // Each row type starts its own activity and passes its value under a different extra key.
        assertStarts("How to install", WebActivity.class, "html", "guide.html");
        assertStarts("Trailer", YoutubePlayerActivity.class, "youtubeID", "https://www.youtube.com/watch?v=aqz-KE-bpKQ");
        assertStarts("Clip", VideoPlayerActivity.class, "videoLink", "https://media.skins.example/clip.mp4");
        assertStarts("Theme music", MediaPlayerActivity.class, "SONG_ID", "sound_theme");
        // The Website row fires ACTION_VIEW with the URL as data and no explicit component, so
        // started() cannot be used for it.
        tap(list(current()), "Website");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://skins.example/", web.getDataString());

        tap(list(current()), "News");
        assertTrue(current() instanceof RssFragment);
        // Back pops the RSS screen so the list is current again for the next tap.
        activity.onBackPressed();
        idle();
        tap(list(current()), "Skin gallery");
        assertTrue(current() instanceof GalleryFragment);
        // One entry, for the gallery, because the RSS entry was already popped.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // An unknown screen leaves the current one in place.
        activity.changeFragment("missing", true, "", "");
        idle();
        assertTrue(current() instanceof GalleryFragment);
    }

    @Test
    public void tabsScreenShowsOnePagePerTab() {
        tap(list(current()), "All sections");
        assertTrue(current() instanceof PagerFragment);
        ViewPager pager = (ViewPager) current().getView().findViewById(R.id.screenPager);
        TabLayout tabs = (TabLayout) current().getView().findViewById(R.id.tabLayout);
        PagerAdapter adapter = pager.getAdapter();
        // Names and page classes are index-aligned: tab i must carry names[i] and its adapter item
        // must be a pages[i].
        String[] names = {"Sections", "Music", "Guide", "Website", "Clip", "News", "Trailer", "Gallery"};
        Class<?>[] pages = {ListFragment.class, ButtonFragment.class, ButtonFragment.class, ButtonFragment.class,
                ButtonFragment.class, RssFragment.class, VideoFragment.class, GalleryFragment.class};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i], ((ScreenTabAdapter) adapter).getItem(i).getClass());
        }
    }

    @Test
    public void tabItemListShowsChildrenAndRoutes() {
        Fragment page = openTab(0);
        // Three rows, matching tab_list's child items 17 to 19 in DatabaseTest.
        assertEquals(3, list(page).getAdapter().getItemCount());
        tap(list(page), "Skin gallery");
        assertTrue(current() instanceof GalleryFragment);
    }

    @Test
    public void buttonTabsShowStyledButtonAndOpenTarget() {
        View button = button(openTab(1));
        TextView text = (TextView) button.findViewById(R.id.textButton);
        assertEquals("Play the theme", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // getTextSize reports pixels; comparing it with style_audio's size 20 holds at the density
        // this test runs with.
        assertEquals(20f, text.getTextSize(), 0.01f);
        // The icon side follows the style's position, "left" for style_audio; tab 2's style puts
        // it on the right.
        assertEquals(View.VISIBLE, button.findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.GONE, button.findViewById(R.id.iconButtonRight).getVisibility());
        button.performClick();
        assertEquals("sound_theme", started(MediaPlayerActivity.class).getStringExtra("SONG_ID"));

        button = button(openTab(2));
        assertEquals(View.VISIBLE, button.findViewById(R.id.iconButtonRight).getVisibility());
        button.performClick();
        assertEquals("guide.html", started(WebActivity.class).getStringExtra("html"));

        // The tab 3 button opens a URL through ACTION_VIEW, so only the data string is checked.
        button(openTab(3)).performClick();
        assertEquals("https://skins.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        button(openTab(4)).performClick();
        assertEquals("https://media.skins.example/clip.mp4", started(VideoPlayerActivity.class).getStringExtra("videoLink"));
    }

    @Test
    public void videoCardShowsTextsAndOpensPlayer() {
        // Tab 6 is the video card; its title and description come from the video_trailer row.
        View card = openTab(6).getView();
        assertEquals("Skins trailer", ((TextView) card.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("A short look at the skins in this guide.",
                ((TextView) card.findViewById(R.id.videoDescription)).getText().toString());
        card.findViewById(R.id.youtubeIcon).performClick();
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ",
                started(YoutubePlayerActivity.class).getStringExtra("youtubeID"));
    }

    @Test
    public void listTapsRouteAfterRotation() {
        // Taps must still route after a recreate, when the list belongs to a new activity
        // instance.
        rotate();
        tap(list(current()), "News");
        assertTrue(current() instanceof RssFragment);

        // Opens the tabs screen first, so the rotation that follows must restore its pager pages,
        // which page(0) then finds by tag.
        openTab(0);
        rotate();
        tap(list(page(0)), "Skin gallery");
        assertTrue(current() instanceof GalleryFragment);
        // The tab pages now wait on the back stack through two rotations.
        rotate();
        rotate();
        activity.onBackPressed();
        idle();
        // Back pops the gallery and returns to the tabs screen, whose first page must still list
        // its three rows.
        assertEquals(3, list(page(0)).getAdapter().getItemCount());
    }

    /**
     * Recreating destroys and rebuilds the activity, so the field is replaced and the looper idled
     * before use.
     */
    private void rotate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment openTab(int position) {
        // Routes to the "tabs" screen, then jumps the pager to the wanted page without animation;
        // the idle between them lets the tabs fragment's view exist first.
        activity.changeFragment("tabs", true, "", "");
        idle();
        ((ViewPager) current().getView().findViewById(R.id.screenPager)).setCurrentItem(position, false);
        idle();
        return page(position);
    }

    private Fragment page(int position) {
        // Pages are looked up by the tag form android:switcher:<pager id>:<position>; a page not
        // yet created gives null.
        return current().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.screenPager + ":" + position);
    }

    private static View button(Fragment page) {
        // The clickable button is the text view's parent, which also holds the left and right
        // icons.
        return (View) page.getView().findViewById(R.id.textButton).getParent();
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.screenRecyclerView);
    }

    /**
     * Clicks the first attached row whose name text equals the given name; if no row matches, it
     * fails with the name in the message.
     */
    private void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.itemName)).getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void assertStarts(String row, Class<?> target, String extra, String value) {
        tap(list(current()), row);
        assertEquals(value, started(target).getStringExtra(extra));
    }

    /**
     * Takes the next intent from the activity's started-activity queue and requires it to target
     * the given class by component name.
     */
    private Intent started(Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Runs everything queued on the main looper now, including posted fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
