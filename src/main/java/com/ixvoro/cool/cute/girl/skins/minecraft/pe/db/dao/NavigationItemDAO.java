/*
 * Reads the navigation item table through OrmLite.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer>{

    public NavigationItemDAO(ConnectionSource connectionSource,Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    /**
     * Returns every navigation item row unfiltered, or an empty list when the table holds none.
     */
    public List<NavigationItem> getAllNavigationItems() throws SQLException {

        return queryForAll();
    }

}
