package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. An image (drawable name or URL) owned by a TabItem or a Screen, whose ids
 * the "TabItem" and "Screen" columns hold.
 */
public class Image {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField(columnName = "TabItem")
    private int tabItem;

    @DatabaseField(columnName = "Screen")
    private int screen;

    public Image() {
        // ORMLite needs a no-arg constructor
    }

    public String getName() {
        return name;
    }
}
