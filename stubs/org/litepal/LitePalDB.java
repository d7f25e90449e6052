/*
 * Stands in for LitePal's LitePalDB (org.litepal), which no package registry serves. Own code
 * written from the app's calls.
 */
package org.litepal;

/**
 * Names a database that has the same tables as the default one.
 */
public class LitePalDB {

    private final String dbName;

    private LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName);
    }

    public String getDbName() {
        return dbName;
    }
}
