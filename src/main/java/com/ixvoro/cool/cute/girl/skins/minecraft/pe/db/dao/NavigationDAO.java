/*
 * Reads the navigation table through OrmLite.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {

    public NavigationDAO(ConnectionSource connectionSource,Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    /**
     * Returns every navigation row, or an empty list when the table holds none.
     */
    public List<Navigation> getAllNavigations() throws SQLException {

        return queryForAll();
    }
}
