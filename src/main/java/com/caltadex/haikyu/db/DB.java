/*
 * Stores a SQLite table of rows, each holding an integer and two real coordinates, and creates
 * that table the first time the database is opened. It offers three operations: a read-all query,
 * a single-row insert and a delete-all. Each operation fetches a database from the helper and
 * keeps it in the shared field before using it. The two writes run inside a transaction that
 * commits only if setTransactionSuccessful is reached.
 */
package com.caltadex.haikyu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DB extends SQLiteOpenHelper {

    /**
     * Reassigned by every query method, so it holds whichever database handle was fetched last.
     */
    private SQLiteDatabase db;
    private static final String DB_NAME = "Pikkomu.db";
    private static final int DB_VERSION = 1;

    public DB(Context context) 
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        db.execSQL
        (
           "create table pikkomu_list (_id integer primary key autoincrement,"
          +"bitmap_no	integer,"
          +"px			real,"
          +"py			real);"
        );

	}

    /**
     * Empty, so a version change leaves the existing table and rows as they are.
     */
    @Override
    public void onUpgrade
    (
        SQLiteDatabase db, 
        int oldVersion, 
        int newVersion
    ) 
    {
    }
	
    public Cursor select_pikkomu_list00()
    {
        db = this.getReadableDatabase();

        // The cursor is returned open, and the caller owns it and must close it.
        Cursor c = db.rawQuery
        (
            "select * from pikkomu_list",
            null
        );

        return c;
    }	
	
	public long insert_pikkomu_list(Integer bitmap_no, Float px, Float py) {
		long id;	
		db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			String sql = "INSERT INTO pikkomu_list (bitmap_no,px,py) VALUES (?, ?, ?);";
			SQLiteStatement stmt = db.compileStatement(sql);
			// The boxed arguments are unboxed here, so a null value throws NullPointerException
			// before anything is inserted.
			stmt.bindLong(1, bitmap_no);
			stmt.bindDouble(2, px);
			stmt.bindDouble(3, py);
			// Returns the new row's _id, or -1 if SQLite reports a failure.
			id = stmt.executeInsert();
			stmt.close();
			// If any step above throws, this line is skipped and endTransaction rolls the insert
			// back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return id;
	}	
	
	public void delete_pikkomu_list00() {		
		db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			// Clears every row. Because _id is AUTOINCREMENT, new rows keep numbering after the
			// highest id ever used.
			String sql = "DELETE FROM pikkomu_list ;";
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	
}
