package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A table that holds only its generated id.
 */
public class Navigation {

    @DatabaseField(generatedId = true)
    private int id;

    public Navigation() {
        // ORMLite needs a no-arg constructor
    }
}
