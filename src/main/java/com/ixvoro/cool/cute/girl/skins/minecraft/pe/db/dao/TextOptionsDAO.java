/*
 * ORMLite DAO for TextOptions rows keyed by their int id, offering only the base class's generic
 * create, query, update and delete operations.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {

    public TextOptionsDAO(ConnectionSource connectionSource,Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
}
