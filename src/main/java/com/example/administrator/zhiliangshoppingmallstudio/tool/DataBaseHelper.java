/*
 * Opens or creates the shopping-cart SQLite database and defines its single Good table.
 * SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade when DATABASE_VERSION
 * rises above the stored version.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车数据库，表 Good 的读写见 DataBaseUtil
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "shopping_cart.db";
    /**
     * Raising this number runs onUpgrade, which drops Good and recreates it empty, so every saved
     * cart row is lost.
     */
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement id is TEXT, prices and counts included, so callers
        // convert numbers to and from strings.
        db.execSQL("CREATE TABLE Good ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userid TEXT, "
                + "shopid TEXT, "
                + "shopname TEXT, "
                + "goodid TEXT, "
                + "goodimagepath TEXT, "
                + "goodname TEXT, "
                + "goodproductdetailed TEXT, "
                + "goodprice TEXT, "
                + "goodoriginalprice TEXT, "
                + "goodcount TEXT, "
                + "type TEXT, "
                + "goodcommissionerprice TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Good");
        onCreate(db);
    }
}
