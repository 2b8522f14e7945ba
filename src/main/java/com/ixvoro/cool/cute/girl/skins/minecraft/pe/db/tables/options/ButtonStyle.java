package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * Persisted by ORMLite. The look of a button, named by styleID. text holds a textID of the Text
 * table. size and radius are -1 when unset.
 */
public class ButtonStyle {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String styleID;

    @DatabaseField
    private String text;

    @DatabaseField
    private String font;

    @DatabaseField
    private String text_color;

    @DatabaseField
    private String position;

    @DatabaseField
    private String icon;

    @DatabaseField
    private String background;

    @DatabaseField(defaultValue = "-1")
    private int size = -1;

    @DatabaseField(defaultValue = "-1")
    private int radius = -1;

    public ButtonStyle() {
        // ORMLite needs a no-arg constructor
    }

    public Text getText() throws SQLException {
        return TextOptions.findText(text);
    }

    public String getFont() {
        return font;
    }

    public String getText_color() {
        return text_color;
    }

    public String getPosition() {
        return position;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public int getSize() {
        return size;
    }

    public int getRadius() {
        return radius;
    }
}
