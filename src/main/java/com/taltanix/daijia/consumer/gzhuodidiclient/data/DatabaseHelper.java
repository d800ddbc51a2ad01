/*
 * Opens the em.db SQLite file at schema version 1 and creates the member table that Member.findOne
 * reads.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述： 本地数据库，登录后保存会员信息
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "em.db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE member (id INTEGER PRIMARY KEY, memberName TEXT)");
    }

    /**
     * Empty at version 1. If the version passed to super is raised without code here, existing
     * installs keep the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
