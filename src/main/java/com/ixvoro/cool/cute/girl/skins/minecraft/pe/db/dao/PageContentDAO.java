/*
 * Reads page content rows, either all of them or those of one screen.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{

    public PageContentDAO(ConnectionSource connectionSource,Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    public List<PageContent> getAllPageContents() throws SQLException {

        return queryForAll();
    }

    /**
     * Filters on the screen column with LIKE, which compares the text forms of the id and the
     * stored value. Id 2 matches 2 but not 12. Returns an empty list when the screen has no
     * content.
     */
    public List<PageContent> getPageContents(int screen_id) throws SQLException {

        QueryBuilder<PageContent, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("screen", screen_id);
        PreparedQuery<PageContent> preparedQuery=queryBuilder.prepare();
        return query(preparedQuery);
    }
}
