package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A content row; the "screen" column holds the id of the screen it belongs to.
 */
public class PageContent {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int screen;

    public PageContent() {
        // ORMLite needs a no-arg constructor
    }
}
