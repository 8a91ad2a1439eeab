/*
 * Keeps saved accounts in one SQLite table, users, keyed by user_id, through SQLiteOpenHelper,
 * which creates the table on first open. Booleans are written as the strings "true" or "false"
 * with String.valueOf and read back with Boolean.parseBoolean, so any other text reads as false.
 * Readers take columns by position 0 to 4, in the order onCreate defines. The splash screen reads
 * all rows through getDetailUser and clears a banned account's available flag through
 * updateAvailable.
 */
package net.lormedor.magiccash.appdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "magiccash.db";

    // User table column names
    private static final String KEY_USER_ID = "user_id";
    private static final String USER_NAME = "username";
    private static final String PASSWORD = "password";
    private static final String FIRST_LOGIN = "first_login";
    private static final String AVAILABLE = "available";

    // User table name
    private static final String TABLE_USER = "users";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indices that getDetailUser and getInfoUser read. Adding a
        // column anywhere but the end would shift getString(1) through getString(4).
        String CREATE_TABLE_ACC = "CREATE TABLE  " + TABLE_USER + " (" + KEY_USER_ID
                + " INTEGER PRIMARY KEY," + USER_NAME
                + " TEXT," + PASSWORD
                + " TEXT," + FIRST_LOGIN
                + " TEXT," + AVAILABLE
                + " TEXT)";

        db.execSQL(CREATE_TABLE_ACC);
    }

    /**
     * Runs when DATABASE_VERSION is raised, and every saved account is discarded along with the
     * old table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        // Create tables again
        onCreate(db);
    }

    //Add User
    public void addListUserName(DBEntity dbEntity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // user_id is the INTEGER PRIMARY KEY, so inserting an existing id does not replace the
        // row; SQLiteDatabase.insert reports the conflict by returning -1 rather than throwing.
        values.put(KEY_USER_ID, dbEntity.getUserId());
        values.put(USER_NAME, dbEntity.getUsername());
        values.put(PASSWORD, dbEntity.getPassword());
        // For example, a first login of true is stored as the text "true".
        values.put(FIRST_LOGIN, String.valueOf(dbEntity.isFirstLogin()));
        values.put(AVAILABLE, String.valueOf(dbEntity.isAvailable()));

        // Inserting Row
        db.insert(TABLE_USER, null, values);
        // Closes the helper's connection; the next getWritableDatabase call reopens it.
        db.close(); // Closing database connection
    }

    // Get all stored users
    public List<DBEntity> getDetailUser() {
        // Returns an empty list, not null, when the table has no rows.
        List<DBEntity> userList = new ArrayList<DBEntity>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBEntity dbEntity = new DBEntity();
                // The integer key comes back through getString and is parsed back to an int.
                dbEntity.setUserId(Integer.parseInt(cursor.getString(0)));
                dbEntity.setUsername(cursor.getString(1));
                dbEntity.setPassword(cursor.getString(2));
                dbEntity.setFirstLogin(Boolean.parseBoolean(cursor.getString(3)));
                dbEntity.setAvailable(Boolean.parseBoolean(cursor.getString(4)));

                // Adding user to list
                userList.add(dbEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return user list
        return userList;
    }

    // Get Detail Account
    public DBEntity getInfoUser(String userId) {
        DBEntity dbEntity = new DBEntity();
        // The id is bound as an argument rather than joined into the SQL text.
        String selectQuery = "SELECT * FROM " + TABLE_USER + " WHERE " + KEY_USER_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                dbEntity.setUserId(Integer.parseInt(cursor.getString(0)));
                dbEntity.setUsername(cursor.getString(1));
                dbEntity.setPassword(cursor.getString(2));
                dbEntity.setFirstLogin(Boolean.parseBoolean(cursor.getString(3)));
                dbEntity.setAvailable(Boolean.parseBoolean(cursor.getString(4)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Because user_id is the primary key, at most one row matches. With no match, the caller
        // gets a new DBEntity with only its default field values.
        return dbEntity;
    }

    //Update first login
    public void updateFirstLogin(DBEntity dbEntity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(FIRST_LOGIN, String.valueOf(dbEntity.isFirstLogin()));

        // Only first_login changes, in the row whose user_id equals the entity's id; the entity's
        // other fields are ignored, and an unknown id updates nothing.
        db.update(TABLE_USER, cv, KEY_USER_ID + " = " + dbEntity.getUserId(), null);
    }

    //Update available
    public void updateAvailable(DBEntity dbEntity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AVAILABLE, String.valueOf(dbEntity.isAvailable()));

        // Only available changes. The splash screen passes an entity built from just a user id and
        // false.
        db.update(TABLE_USER, cv, KEY_USER_ID + " = " + dbEntity.getUserId(), null);
    }
}
