package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. One translation of a text: textID names the text, language its language,
 * and the "default" column marks the row used when the device's language has none.
 */
public class Text {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String textID;

    @DatabaseField
    private String language;

    @DatabaseField(columnName = "default")
    private boolean isDefault;

    @DatabaseField
    private String text;

    public Text() {
        // ORMLite needs a no-arg constructor
    }

    public String getText() {
        return text;
    }
}
