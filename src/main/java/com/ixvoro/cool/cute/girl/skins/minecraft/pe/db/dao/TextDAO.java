/*
 * Looks up text rows by text id, either the default row or the row for one language.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {

    public TextDAO(ConnectionSource connectionSource,Class<Text> dataClass) throws SQLException{
        super(connectionSource,dataClass);
    }


    /**
     * Requires both a textID match and a default column matching true. Either condition failing
     * gives null. With several matching rows, the first one returned is not fixed.
     */
    public Text getDefaultText(String id) throws SQLException {

        QueryBuilder<Text, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("textID", id).and().like("default", true);
        PreparedQuery<Text> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

    /**
     * Matches textID and language together, and does not fall back to the default row. Null comes
     * back when that language has no row, so callers must choose the fallback themselves.
     */
    public Text getTextByLanguage(String id, String language) throws SQLException {

        QueryBuilder<Text, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("textID", id).and().like("language", language);
        PreparedQuery<Text> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

}
