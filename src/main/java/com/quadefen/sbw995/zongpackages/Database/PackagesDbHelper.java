/*
 * Creates and maintains the local SQLite file that holds one table of packages, built from the
 * column names in the contract. A schema change in either direction drops the table and creates it
 * again. Stored rows, favourite flags included, therefore do not survive a version change.
 */
package com.quadefen.sbw995.zongpackages.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadefen.sbw995.zongpackages.Database.PackagesDbContract.PackagesTable;

public class PackagesDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ZongPackages.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Every column is TEXT, so prices, minutes and rates are stored and compared as strings.
     * Because id is the primary key, a second insert with the same id fails.
     */
    private static final String CREATE_PACKAGES_TABLE = "CREATE TABLE " +
            PackagesTable.TABLE_NAME + " (" +

            PackagesTable.PACKAGE_ID + " TEXT PRIMARY KEY" + "," +
            PackagesTable.PACKAGE_TYPE + " TEXT" + "," +
            PackagesTable.PACKAGE_NAME + " TEXT" + "," +
            PackagesTable.PACKAGE_PRICE + " TEXT" + "," +
            PackagesTable.PACKAGE_DEPOSIT + " TEXT" + "," +
            PackagesTable.PACKAGE_VALIDITY + " TEXT" + "," +

            PackagesTable.PACKAGE_ONNET_MINS + " TEXT" + "," +
            PackagesTable.PACKAGE_OFFNET_MINS + " TEXT" + "," +
            PackagesTable.PACKAGE_SMS + " TEXT" + "," +
            PackagesTable.PACKAGE_MMS + " TEXT" + "," +
            PackagesTable.PACKAGE_INTERNET_VOLUME + " TEXT" + "," +
            PackagesTable.PACKAGE_WHATSAPP + " TEXT" + "," +

            PackagesTable.PACKAGE_CHARGING_PUSE + " TEXT" + "," +
            PackagesTable.PACKAGE_RS_PER_MIN + " TEXT" + "," +
            PackagesTable.PACKAGE_RS_PER_SMS + " TEXT" + "," +
            PackagesTable.PACKAGE_RS_PER_MB + " TEXT" + "," +
            PackagesTable.PACKAGE_HAPPY_HOUR + " TEXT" + "," +
            PackagesTable.PACKAGE_FNF + " TEXT" + "," +

            PackagesTable.PACKAGE_SUB_CODE + " TEXT" + "," +
            PackagesTable.PACKAGE_SUB_TEXT + " TEXT" + "," +
            PackagesTable.PACKAGE_UNSUB_CODE + " TEXT" + "," +
            PackagesTable.PACKAGE_UNSUB_TEXT + " TEXT" + "," +
            PackagesTable.PACKAGE_STATUS_CODE + " TEXT" + "," +

            PackagesTable.PACKAGE_FAVOURITE + " TEXT" +


            ")";

    private static final String DELETE_PACKAGES_TABLE = "DROP TABLE IF EXISTS " + PackagesTable.TABLE_NAME;

    public PackagesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, android.R.attr.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this when the database is first requested and the file has no schema
        // yet.
        db.execSQL(CREATE_PACKAGES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first keeps the CREATE from failing on a table that already exists.
        db.execSQL(DELETE_PACKAGES_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Sends downgrades down the same drop-and-recreate path. The framework's default downgrade
        // handling throws instead.
        onUpgrade(db, oldVersion, newVersion);
    }
}
