/*
 * Looks up a locally saved member by id in the member table of DatabaseHelper's database, using
 * the Application context.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.consumer.gzhuodidiclient.app.Application;

/**
 * 描述： 会员，登录时存入本地数据库
 */
public class Member {
    public long id;
    public String memberName;

    /**
     * 按id查找会员，没有时返回null
     */
    public static Member findOne(long id) {
        // Opens a new helper and database on every call. The finally block closes the cursor first
        // and then the database, so no handle stays open between lookups, even on the early null
        // return.
        SQLiteDatabase db = new DatabaseHelper(Application.getContext()).getReadableDatabase();
        // The column order in the SELECT fixes the indexes 0 and 1 read below. The id is passed as
        // a bound argument, not pasted into the SQL.
        Cursor cursor = db.rawQuery("SELECT id, memberName FROM member WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Member member = new Member();
            member.id = cursor.getLong(0);
            member.memberName = cursor.getString(1);
            return member;
        } finally {
            cursor.close();
            db.close();
        }
    }
}
