/*
 * Reads screen rows, either all of them or one by its idScreen value.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{

    public ScreenDAO(ConnectionSource connectionSource,Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    public List<Screen> getAllScreens() throws SQLException {

        return queryForAll();
    }

    /**
     * Matches idScreen with LIKE, so the match ignores ASCII case, and % or _ in id act as
     * wildcards. Without an ORDER BY, which of several matches comes first is not fixed. Returns
     * null when nothing matches.
     */
    public Screen getScreen(String id) throws SQLException{
        QueryBuilder<Screen, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("idScreen", id);
        PreparedQuery<Screen> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);

    }

}
