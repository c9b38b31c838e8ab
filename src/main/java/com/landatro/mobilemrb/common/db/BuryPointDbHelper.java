/*
 * Opens the local SQLite file that holds page-visit records and keeps its single burypoint table
 * at schema version 2. The framework calls onCreate for a new file, onUpgrade when an existing
 * file reports an older version, and onOpen each time a connection is opened. BuryPointStore
 * builds a new helper for every read or write rather than holding one.
 */
package com.landatro.mobilemrb.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BuryPointDbHelper extends SQLiteOpenHelper {
    public BuryPointDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Schema version 2 is passed here; raising it is what makes the framework run onUpgrade on
        // files created earlier.
        super(context, name, factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("MYSQLITEHELPER", "create db");
        Log.i("MYSQLITEHELPER", "before excSql");
        // Creates the whole current schema, lat and lon included, so a fresh file never goes
        // through onUpgrade; every column but id is text, which is why times are stored as
        // millisecond strings.
        db.execSQL("CREATE TABLE `burypoint` (\n" +
                "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`user_id`\tVARCHAR(100),\n" +
                "\t`parent_page`\tVARCHAR(100),\n" +
                "\t`current_page`\tVARCHAR(100),\n" +
                "\t`into_time`\tVARCHAR(100),\n" +
                "\t`out_time`\tVARCHAR(100),\n" +
                "\t`out_page`\tVARCHAR(100),\n" +
                "\t`app_code`\tVARCHAR(50),\n" +
                "\t`plat`\tVARCHAR(10),\n" +
                "\t`version`\tVARCHAR(10),\n" +
                "\t`hospital_no`\tVARCHAR(100),\n" +
                "\t`features`\tVARCHAR(100),\n" +
                "\t`ticket`\tVARCHAR(100),\n" +
                "\t`pid`\tVARCHAR(100),\n" +
                "\t`lat`\tVARCHAR(100),\n" +
                "\t`lon`\tVARCHAR(100)\n" +
                ");");
        Log.i("MYSQLITEHELPER", "after excSql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 file is altered: it gains the two location columns that onCreate
        // already gives new files. A later version bump adds nothing here unless it gets its own
        // branch.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE burypoint ADD COLUMN lat VARCHAR(100)");
            db.execSQL("ALTER TABLE burypoint ADD COLUMN lon VARCHAR(100)");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.i("MYSQLITEHELPER", "open db");
        super.onOpen(db);
    }
}
