/*
 * Reads the rows that belong to tab items, either all of them or those of one tab.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer>{

    public TabContentDAO(ConnectionSource connectionSource,Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    public List<TabItemContent> getAllTabContents() throws SQLException {

        return queryForAll();
    }

    /**
     * Filters on the tab column with LIKE, which compares text forms, so tab 4 matches a stored 4
     * but not 40. The rows come back in no set order, and the list is empty when the tab has none.
     */
    public List<TabItemContent> getTabItemContents(int tabId) throws SQLException {

        QueryBuilder<TabItemContent, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("tab", tabId);
        PreparedQuery<TabItemContent> preparedQuery=queryBuilder.prepare();
        return query(preparedQuery);
    }

}
