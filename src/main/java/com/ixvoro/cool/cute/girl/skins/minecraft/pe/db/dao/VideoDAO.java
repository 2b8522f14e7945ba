/*
 * ORMLite DAO for Video rows keyed by their int id, adding a single lookup by the idVideo text
 * column alongside the base operations.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {

    public VideoDAO(ConnectionSource connectionSource,Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    /**
     * First Video whose idVideo matches id through LIKE, or null when none does.
     */
    public Video getVideo(String id) throws SQLException{

        QueryBuilder<Video, Integer> queryBuilder=queryBuilder();
        // LIKE treats % and _ in id as wildcards; without them it acts as an equality test, which
        // SQLite makes case-insensitive for ASCII, so "intro" also matches "INTRO".
        queryBuilder.where().like("idVideo", id);
        PreparedQuery<Video> preparedQuery=queryBuilder.prepare();
        // With several matches, the row returned depends on the database's order, because the
        // query sets no ORDER BY.
        return queryForFirst(preparedQuery);
    }

}
