/*
 * Reads tab item rows by several keys: all rows, one row by its idTabItem value, the rows of a
 * screen, or the rows linked to a parent tab item.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {

    public TabItemDAO(ConnectionSource connectionSource,Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    public List<TabItem> getAllTabItems() throws SQLException {

        return queryForAll();
    }

    /**
     * Matches idTabItem with LIKE, so % or _ in id act as wildcards. Returns the first match, or
     * null.
     */
    public TabItem getTab(String id) throws SQLException{
        QueryBuilder<TabItem, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("idTabItem", id);
        PreparedQuery<TabItem> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);

    }

    /**
     * Filters on the screen column. LIKE compares text, so screen 1 matches 1 but not 10. Returns
     * an empty list when nothing matches.
     */
    public List<TabItem> getTabsFromScreen(int screenId) throws SQLException{

        QueryBuilder<TabItem, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("screen", screenId);
        PreparedQuery<TabItem> preparedQuery=queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * Filters on the tab_item column, which holds rows linked to the given tab item id. An empty
     * list means that tab has no child items.
     */
    public List<TabItem> getItemsFromTab(int tab_id) throws SQLException{

        QueryBuilder<TabItem, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("tab_item", tab_id);
        PreparedQuery<TabItem> preparedQuery=queryBuilder.prepare();
        return query(preparedQuery);
    }
}
