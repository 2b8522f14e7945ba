package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DatabaseField;

/**
 * Persisted by ORMLite. A video named by idVideo; value is its link. Title and description are
 * TextOptions rows, loaded together with the video.
 */
public class Video {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idVideo;

    @DatabaseField
    private String value;

    @DatabaseField(columnName = "title", foreign = true, foreignAutoRefresh = true)
    private TextOptions title;

    @DatabaseField(columnName = "description", foreign = true, foreignAutoRefresh = true)
    private TextOptions description;

    public Video() {
        // ORMLite needs a no-arg constructor
    }

    public String getValue() {
        return value;
    }

    public TextOptions getTitle() {
        return title;
    }

    public TextOptions getDescription() {
        return description;
    }
}
