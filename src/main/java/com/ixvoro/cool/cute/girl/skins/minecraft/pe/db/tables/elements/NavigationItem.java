package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A table that holds only its generated id.
 */
public class NavigationItem {

    @DatabaseField(generatedId = true)
    private int id;

    public NavigationItem() {
        // ORMLite needs a no-arg constructor
    }
}
