/*
 * Reads sound rows, either all of them or one by its idSound value.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer>{

    public SoundDAO(ConnectionSource connectionSource,Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }
    public List<Sound> getAllSounds() throws SQLException {

        return queryForAll();
    }

    /**
     * Matches idSound with LIKE, so % or _ in id act as wildcards and ASCII case is ignored.
     * Returns the first matching row, or null when none exists.
     */
    public Sound getSound(String id) throws SQLException{

        QueryBuilder<Sound, Integer> queryBuilder=queryBuilder();
        queryBuilder.where().like("idSound", id);
        PreparedQuery<Sound> preparedQuery=queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

}
