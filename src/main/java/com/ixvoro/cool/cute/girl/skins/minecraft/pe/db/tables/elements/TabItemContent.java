package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A content row; the "tab" column holds the id of the tab it belongs to.
 */
public class TabItemContent {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int tab;

    public TabItemContent() {
        // ORMLite needs a no-arg constructor
    }
}
