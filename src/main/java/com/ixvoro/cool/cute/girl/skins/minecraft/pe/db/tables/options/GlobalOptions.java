package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A table that holds only its generated id.
 */
public class GlobalOptions {

    @DatabaseField(generatedId = true)
    private int id;

    public GlobalOptions() {
        // ORMLite needs a no-arg constructor
    }
}
