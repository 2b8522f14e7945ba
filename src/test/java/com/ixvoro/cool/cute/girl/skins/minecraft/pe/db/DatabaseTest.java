/*
 * Reads the database through the helper from HelperFactory, filled from content.json. It checks
 * row ids and fields, lookups by string id, and lists of rows by owner. It also checks that an
 * upgrade leaves exactly one copy of the content and that texts follow the default locale. Foreign
 * fields such as a screen's description are read straight off the loaded row.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Image;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.ButtonStyle;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The database the App opens: schema with content.json, upgrade, and the lookups the screens use. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final DatabaseHelper helper = HelperFactory.getHelper();

    @Test
    public void contentIsInsertedAndUpgradeRebuildsItOnce() throws Exception {
        Screen main = helper.getScreenDao().getScreen("main");
        // The main screen is the first row inserted, so its generated id is 1.
        assertEquals(1, main.getId());
        assertEquals("list", main.getType());
        assertEquals("#FFF3E0", main.getValueBgDescription());
        // The description TextOptions is loaded together with the screen because the field is
        // marked foreignAutoRefresh, so its colour and text need no separate query.
        assertEquals("#3E2723", main.getTextDescription().getColor());
        assertEquals("Welcome! Pick a section below.", main.getTextDescription().getText().getText());

        // Calls the upgrade path directly on the live database.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);

        // 19 tab items and 9 texts are one copy of the content; inserting it again without
        // clearing would give 38 and 18.
        assertEquals(19, helper.getTabItemDao().countOf());
        assertEquals(9, helper.getTextDAO().countOf());
        assertEquals("main", helper.getScreenDao().getScreen("main").getScreenId());
    }

    @Test
    public void lookupsByIdFindTheRowOrNull() throws Exception {
        assertEquals("gallery", helper.getScreenDao().getScreen("gallery").getType());
        TabItem tab = helper.getTabItemDao().getTab("tab_audio");
        // Five fields compared as one list, so a failure shows all of them at once.
        assertEquals(Arrays.asList("audio", "sound_theme", "style_audio", "color", "#E8F5E9"),
                Arrays.asList(tab.getType(), tab.getValue(), tab.getStyle(), tab.getTypeBg(), tab.getValueBg()));
        assertEquals("sounds/theme.wav", helper.getSoundDao().getSound("sound_theme").getValue());

        Video trailer = helper.getVideoDao().getVideo("video_trailer");
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", trailer.getValue());
        assertEquals("Skins trailer", trailer.getTitle().getText().getText());
        assertEquals("A short look at the skins in this guide.", trailer.getDescription().getText().getText());
        // video_clip has no description, so its foreign field is null rather than an empty text.
        assertNull(helper.getVideoDao().getVideo("video_clip").getDescription());

        ButtonStyle style = helper.getButtonStyleDao().getButtonStyle("style_audio");
        assertEquals("Play the theme", style.getText().getText());
        // Mixed strings and boxed ints; 20 and 24 match only if size and radius return int values
        // that box to Integer.
        assertEquals(Arrays.asList("#FFFFFF", "left", "music_icon", "#2E7D32", 20, 24),
                Arrays.<Object>asList(style.getText_color(), style.getPosition(), style.getIcon(),
                        style.getBackground(), style.getSize(), style.getRadius()));
        assertNull(helper.getButtonStyleDao().getButtonStyle("style_url").getBackground());

        // Every DAO returns null for an unknown id instead of throwing.
        assertNull(helper.getScreenDao().getScreen("missing"));
        assertNull(helper.getTabItemDao().getTab("missing"));
        assertNull(helper.getSoundDao().getSound("missing"));
        assertNull(helper.getVideoDao().getVideo("missing"));
        assertNull(helper.getButtonStyleDao().getButtonStyle("missing"));
    }

    @Test
    public void rowsAreFoundByTheirOwner() throws Exception {
        // Tabs come back in id order: 1 to 8 belong to screen 1 and 9 to 16 to screen 2, and
        // tab_list's children are 17 to 19.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), ids(helper.getTabItemDao().getTabsFromScreen(1)));
        assertEquals(Arrays.asList(9, 10, 11, 12, 13, 14, 15, 16), ids(helper.getTabItemDao().getTabsFromScreen(2)));
        assertEquals(Arrays.asList(17, 18, 19), ids(helper.getTabItemDao().getTab("tab_list").getItems()));
        assertEquals(0, helper.getTabItemDao().getTab("tab_audio").getItems().size());

        // The same images can belong to a tab and a screen in different orders: tab 16 has blue
        // then green, screen 3 has red, green, blue.
        assertEquals(Arrays.asList("gallery_blue", "gallery_green"), names(helper.getImageDao().getImagesFromTab(16)));
        assertEquals(Arrays.asList("gallery_red", "gallery_green", "gallery_blue"),
                names(helper.getImageDao().getImagesFromScreen(3)));
        // A screen with no images gives an empty list, not null.
        assertEquals(0, helper.getImageDao().getImagesFromScreen(1).size());
    }

    @Test
    public void textIsInTheDeviceLanguageElseTheDefault() throws Exception {
        // The default locale is process-wide, so it is restored in finally for the tests that
        // follow.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMAN);
            Screen main = helper.getScreenDao().getScreen("main");
            assertEquals("Willkommen! Wähle unten einen Bereich.", main.getTextDescription().getText().getText());
            Locale.setDefault(Locale.FRENCH);
            // French has no stored text here, so the default English text is returned.
            assertEquals("Welcome! Pick a section below.", main.getTextDescription().getText().getText());
            assertEquals("Play the theme",
                    helper.getButtonStyleDao().getButtonStyle("style_audio").getText().getText());
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static List<Integer> ids(List<TabItem> items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (TabItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static List<String> names(List<Image> images) {
        List<String> names = new ArrayList<String>();
        for (Image image : images) {
            names.add(image.getName());
        }
        return names;
    }
}
