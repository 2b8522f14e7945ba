/*
 * Creates and fills the app's SQLite database through OrmLite, and hands out one cached DAO per
 * table. On first creation, onCreate builds thirteen tables from the mapped classes and then loads
 * every row from the content.json asset with raw SQL inserts. onUpgrade drops the same thirteen
 * tables and rebuilds them through onCreate, so all stored rows are replaced by the asset content.
 * Each getter creates its DAO lazily on the helper's connection source and keeps it until close
 * clears every cached DAO.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.ButtonStyleDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.GlobalOptionsDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.ImageDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.NavigationDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.NavigationItemDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.PageContentDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.ScreenDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.SoundDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.TabContentDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.TabItemDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.TextDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.TextOptionsDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.dao.VideoDAO;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.NavigationItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.PageContent;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItem;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.elements.TabItemContent;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Image;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Sound;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Text;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Video;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.ButtonStyle;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.GlobalOptions;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.options.TextOptions;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Navigation;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Scanner;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    private static final String TAG = DatabaseHelper.class.getSimpleName();

    // name of the database file
    private static final String DATABASE_NAME = "database.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 1;


    /**
     * Cached DAOs, one per table. Null means not yet created, or cleared by close.
     */
    private ButtonStyleDAO buttonStyleDAO;
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptions;
    private NavigationDAO navigationDao;
    private NavigationItemDAO navigationItemDao;
    private ScreenDAO screenDao;
    private SoundDAO soundDao;
    private TabContentDAO tabContentDao;
    private TextOptionsDAO textOptionsDao;
    private VideoDAO videoDao;
    private ImageDAO imageDao;
    private TextDAO textDAO;

    // Reads the content asset in onCreate.
    private final Context context;

    /**
     * A null cursor factory selects the default cursors. The version is fixed at 1, so onUpgrade
     * only runs once that constant is raised.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

    }


    /**
     * The tables must all exist before insertContent runs, because its INSERT statements name them
     * directly.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
            insertContent(db);
        } catch (SQLException | IOException | JSONException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // onCreate cannot throw these checked exceptions, so the failure is rethrown
            // unchecked. Opening the database then fails instead of carrying on with a partial
            // schema.
            throw new RuntimeException(e);
        }
    }


    /**
     * Inserts assets/content.json: an object of table name to an array of rows, each row an
     * object of column name to value.
     */
    private void insertContent(SQLiteDatabase db) throws IOException, JSONException {
        // Reads the whole asset into one string: with a delimiter of \A, the Scanner's first token
        // is the entire stream. An empty asset makes next() throw NoSuchElementException, which
        // passes out of onCreate without the log line.
        InputStream in = context.getAssets().open("content.json");
        JSONObject content = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        // Table names come from the JSON keys in the JSONObject's iteration order. An empty rows
        // array inserts nothing for that table.
        Iterator<String> tables = content.keys();
        while (tables.hasNext()) {
            String table = tables.next();
            JSONArray rows = content.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                StringBuilder columns = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                // The array is sized by the row's key count, and the same key iteration fills
                // columns, placeholders and values. The three therefore line up position by
                // position.
                Object[] values = new Object[row.length()];
                Iterator<String> names = row.keys();
                for (int j = 0; names.hasNext(); j++) {
                    String column = names.next();
                    // For a row {"id":1,"name":"a"}, the column list becomes "id","name" and the
                    // placeholders become ?,?, with values [1, "a"]. Quoting lets names that clash
                    // with SQL keywords, such as default, be used as columns.
                    columns.append(j == 0 ? "\"" : ",\"").append(column).append('"');
                    marks.append(j == 0 ? "?" : ",?");
                    values[j] = row.get(column);
                }
                // Values are bound as arguments rather than pasted into the SQL. A row with no
                // keys yields an empty column list and a syntax error. execSQL failures are
                // android.database.SQLException, which is unchecked and separate from the
                // java.sql.SQLException caught in onCreate.
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") VALUES (" + marks + ")", values);
            }
        }
    }

    /**
     * Drops the same thirteen tables that onCreate creates, then recreates and refills them.
     * Passing true ignores errors, so a table that is already missing does not stop the drop
     * sequence.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);

            // Recreation goes through onCreate, which wraps its own failures in RuntimeException.
            // Only drop failures reach the catch below.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }


    //GETTERS
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        // Builds the DAO on the first call and returns that same instance until close sets the
        // field back to null. Every getter below follows this pattern.
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;

    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) {
            contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return contentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptions == null) {
            globalOptions = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptions;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * Despite its name, this getter serves TabItemContent rows.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;

    }

    public TextDAO getTextDAO() throws SQLException{
        if(textDAO==null){
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    /**
     * Closes the helper's connection source first, then drops every cached DAO. A getter called
     * afterwards builds a fresh DAO instead of returning one bound to the closed source.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptions = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;


    }

}
