package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A sound named by idSound; value is its file path inside the assets.
 */
public class Sound {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idSound;

    @DatabaseField
    private String value;

    @DatabaseField
    private String title;

    public Sound() {
        // ORMLite needs a no-arg constructor
    }

    public String getSoundId() {
        return idSound;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
