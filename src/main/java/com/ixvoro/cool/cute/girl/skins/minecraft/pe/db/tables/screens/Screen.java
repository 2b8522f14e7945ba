package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A screen named by idScreen: its type (list, tabs, gallery), its background
 * (typeBg "color" or "image" with valueBg) and a description text with its own background.
 */
public class Screen {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idScreen;

    @DatabaseField
    private String type;

    @DatabaseField
    private String typeBg;

    @DatabaseField
    private String valueBg;

    @DatabaseField(columnName = "textDescription", foreign = true, foreignAutoRefresh = true)
    private TextOptions textDescription;

    @DatabaseField
    private String typeBgDescription;

    @DatabaseField
    private String valueBgDescription;

    public Screen() {
        // ORMLite needs a no-arg constructor
    }

    public int getId() {
        return id;
    }

    public String getScreenId() {
        return idScreen;
    }

    public String getType() {
        return type;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    public TextOptions getTextDescription() {
        return textDescription;
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }
}
