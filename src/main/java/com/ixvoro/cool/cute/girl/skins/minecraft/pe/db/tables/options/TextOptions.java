package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.TextDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Persisted by ORMLite. How a text is shown: text holds a textID of the Text table, with a color
 * and an asset font path.
 */
public class TextOptions {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String text;

    @DatabaseField
    private String color;

    @DatabaseField
    private String font;

    public TextOptions() {
        // ORMLite needs a no-arg constructor
    }

    /**
     * The Text of textID in the device's language, else its default Text, else null.
     */
    public static Text findText(String textID) throws SQLException {
        TextDAO textDAO = HelperFactory.getHelper().getTextDAO();
        Text result = textDAO.getTextByLanguage(textID, Locale.getDefault().getLanguage());
        if (result == null) {
            result = textDAO.getDefaultText(textID);
        }
        return result;
    }

    public Text getText() throws SQLException {
        return findText(text);
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }
}
