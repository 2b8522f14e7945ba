/*
 * Looks up button style rows by their style id through OrmLite.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer>{

    public ButtonStyleDAO(ConnectionSource connectionSource,Class<ButtonStyle> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);

    }

    /**
     * Uses LIKE without wildcards, so the match ignores ASCII case, and a % or _ inside id acts as
     * a wildcard. Returns the first match, or null when none exists.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException{

        QueryBuilder<ButtonStyle, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("styleID", id);
        PreparedQuery<ButtonStyle> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

}
