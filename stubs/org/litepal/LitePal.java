/*
 * Stands in for the LitePal ORM (org.litepal), which no package registry serves. Own code written
 * from the app's calls, over Android's SQLite.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import pp.library.PPApplication;

/**
 * Picks the database that later saves and queries use, one file per name, in the application's
 * database folder.
 */
public class LitePal {

    private static final String DEFAULT_NAME = "litepal";

    private static String dbName = DEFAULT_NAME;

    public static void use(LitePalDB litePalDB) {
        dbName = litePalDB.getDbName();
    }

    public static void useDefault() {
        dbName = DEFAULT_NAME;
    }

    /**
     * Opens the database in use; the caller closes it.
     */
    public static SQLiteDatabase getDatabase() {
        return PPApplication.app().openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
    }
}
