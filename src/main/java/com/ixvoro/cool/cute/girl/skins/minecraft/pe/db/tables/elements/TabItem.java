package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;

/**
 * Persisted by ORMLite. A row of a list screen or a tab of a tabs screen (the "screen" column), or
 * a child of a list tab (the "tab_item" column). type says what it opens; value is its target.
 */
public class TabItem {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idTabItem;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String value;

    @DatabaseField
    private String style;

    @DatabaseField
    private String typeBg;

    @DatabaseField
    private String valueBg;

    @DatabaseField
    private int screen;

    @DatabaseField
    private int tab_item;

    public TabItem() {
        // ORMLite needs a no-arg constructor
    }

    public int getId() {
        return id;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getStyle() {
        return style;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * The TabItems whose tab_item column holds this item's id.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(id);
    }
}
