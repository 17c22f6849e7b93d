/*
 * Keeps saved kundli records in one SQLite table whose autoincrement id column identifies each
 * row, while names and birth details may repeat. Callers take the shared helper from getInstance
 * and then add, update, look up, list or delete rows; every method opens the database itself.
 * Writes run in a transaction that is committed only when setTransactionSuccessful is reached, so
 * a failed or ambiguous update is rolled back by endTransaction. The list methods rebuild Kundli
 * objects column by column, newest first where they sort. Errors are logged and swallowed, so
 * callers get empty lists or partly filled objects instead of exceptions. deleteDuplicates
 * collapses rows that are identical in all data columns.
 */
package com.caltavia.freekundli.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caltavia.freekundli.Model.Kundli;

import java.util.ArrayList;
import java.util.List;

public class KundliDbHelper extends SQLiteOpenHelper {

    /**
     * Built lazily on the first getInstance call and reused afterwards; the Context from that
     * first call is the one kept.
     */
    private static KundliDbHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot each construct a helper.
     */
    public static synchronized KundliDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new KundliDbHelper(context);
        }
        return instance;
    }

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "kundlidatabase";

    // Kundli table name
    private static final String TABLE_KUNDLI = "kundliTable";

    // Kundli table column names
    private static final String KEY_KUNDLI_ID = "kundliPrimaryKey";
    /**
     * The id column declared above is the one updateKundli, deleteKundli and getKundli match on;
     * these columns hold the record's data, all stored as TEXT.
     */
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_BIRTH_DATE = "birthDate";
    private static final String KEY_BIRTH_TIME = "birthTime";
    private static final String KEY_BIRTH_PLACE = "birthPlace";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_GMT = "gmt";
    private static final String KEY_SEARCH_VALUE = "search_value";

    public static final String TAG = "Tag";

    public KundliDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT gives each new row an id larger than any used before, even after
        // deletions. This is what lets the ORDER BY id DESC queries list the newest rows first. No
        // data column is unique, so the same details can be stored several times.
        String CREATE_KUNDLI_TABLE = "CREATE TABLE " + TABLE_KUNDLI + "("
                + KEY_KUNDLI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_USER_NAME + " TEXT ,"
                + KEY_BIRTH_DATE + " TEXT ,"
                + KEY_BIRTH_TIME + " TEXT,"
                + KEY_BIRTH_PLACE + " TEXT,"
                + KEY_GENDER + " TEXT,"
                + KEY_LONGITUDE + " TEXT,"
                + KEY_LATITUDE + " TEXT,"
                + KEY_GMT + " TEXT,"
                + KEY_SEARCH_VALUE + " TEXT" +")";
        db.execSQL(CREATE_KUNDLI_TABLE);
        Log.i(TAG , "Database Created successfully");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed


        if( oldVersion != newVersion) {
            // Dropping the table loses every saved kundli before onCreate recreates the empty
            // schema.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_KUNDLI);

            // Create tables again
            onCreate(db);
            Log.i(TAG , "Database upgraded successfully");
        }
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new kundli
    public void addKundli(Kundli kundli) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Inserting Row
            ContentValues values = new ContentValues();

            // The id column is left out, so SQLite assigns it; the kundli number on the object is
            // only logged, never stored.
            values.put(KEY_USER_NAME, kundli.getUserName());
            values.put(KEY_BIRTH_DATE, kundli.getUserDOB());
            values.put(KEY_BIRTH_TIME, kundli.getUserTOB());
            values.put(KEY_BIRTH_PLACE, kundli.getUserPOB());
            values.put(KEY_GENDER, kundli.getGender());
            values.put(KEY_LONGITUDE, kundli.getLongitude());
            values.put(KEY_LATITUDE, kundli.getLatitude());
            values.put(KEY_GMT, kundli.getGmt());
            values.put(KEY_SEARCH_VALUE, kundli.getSearchValue());

            Log.i(TAG, "Saved in Database Sno:    " + kundli.getKundliNo());
            Log.i(TAG, "Name:    " + kundli.getUserName());
            Log.i(TAG, "Date:    " + kundli.getUserDOB());
            Log.i(TAG, "Time:    " + kundli.getUserTOB());
            Log.i(TAG, "Place:    " + kundli.getUserPOB());
            Log.i(TAG, "Gender:    " + kundli.getGender());
            Log.i(TAG, "Longitude:    " + kundli.getLongitude());
            Log.i(TAG, "Latitude:    " + kundli.getLatitude());
            Log.i(TAG, "Gmt:    " + kundli.getGmt());
            Log.i(TAG, "SearchValue:    " + kundli.getSearchValue());

// Inserting row
            long id = db.insertOrThrow(TABLE_KUNDLI, null, values);
            if (id == -1) {
                throw new SQLException("Insert failed in ");
            }
            // Reached only if insertOrThrow did not throw. Any exception skips this line, and the
            // finally block rolls the insert back.
            db.setTransactionSuccessful();
            Log.i(TAG,"Kundli added successfully");
        } catch (Exception e) {
            Log.i(TAG, "Error while trying to add kundli");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row whose id equals the kundli's number, writing that same id
     * back into the key column. An unknown number updates 0 rows and takes the else branch, which
     * ends the transaction unmarked, so nothing changes.
     */
    public long updateKundli(Kundli kundli) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction(); // SQLITE Update
        ContentValues values = new ContentValues(); // Values
        values.put(KEY_KUNDLI_ID , kundli.getKundliNo());
        values.put(KEY_USER_NAME, kundli.getUserName());
        values.put(KEY_BIRTH_DATE, kundli.getUserDOB());
        values.put(KEY_BIRTH_TIME, kundli.getUserTOB());
        values.put(KEY_BIRTH_PLACE, kundli.getUserPOB());
        values.put(KEY_GENDER, kundli.getGender());
        values.put(KEY_LONGITUDE, kundli.getLongitude());
        values.put(KEY_LATITUDE, kundli.getLatitude());
        values.put(KEY_GMT, kundli.getGmt());
        values.put(KEY_SEARCH_VALUE, kundli.getSearchValue());
        // put kundli in row
        if (db.update(TABLE_KUNDLI, values, KEY_KUNDLI_ID + " = ?", new String[]{String.valueOf(kundli.getKundliNo())}) == 1) { // ex.: update table_name set values values on which column_name = key
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?",
                    TABLE_KUNDLI, KEY_KUNDLI_ID), new String[]{String.valueOf(kundli.getKundliNo())});
            try {
                // The re-select sees the uncommitted update because it runs inside the same
                // transaction; only a found row marks the transaction successful.
                if (cursor.moveToFirst()) {
                    db.setTransactionSuccessful();
                    Log.i(TAG, "Data Updated Successfully");
                }
            } catch (Exception e) {
                Log.i(TAG, "Error:   " + e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.endTransaction();
            }
        } else {
            // Nothing updated; close the transaction opened above
            db.endTransaction();
        }
        return -1;
    }

    // Deleting single kundli
    public void deleteKundli(Kundli kundli) {
        // Deletes by id without a transaction; an id with no row removes nothing and raises
        // nothing.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_KUNDLI, KEY_KUNDLI_ID + " = ?",
                new String[] { String.valueOf(kundli.getKundliNo()) });
    }

    public int getKundliCount() {
        // Counts by loading all rows and reading the cursor's size; the transaction wraps a read
        // only, so ending it unmarked changes no data.
        String countQuery = "SELECT  * FROM " + TABLE_KUNDLI;
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.endTransaction();
        return count;
    }

    // Getting single kundli
    public Kundli getKundli(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_KUNDLI, new String[] { KEY_KUNDLI_ID,
                        KEY_USER_NAME, KEY_BIRTH_DATE, KEY_BIRTH_TIME, KEY_BIRTH_PLACE, KEY_GENDER,
                        KEY_LONGITUDE, KEY_LATITUDE, KEY_GMT, KEY_SEARCH_VALUE }, KEY_KUNDLI_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // When the id is absent, moveToFirst fails, the first cursor read throws, and the catch
        // logs it. The method then returns a Kundli with no fields set instead of null.
        Kundli kundli = null;
        if (cursor != null) {
            cursor.moveToFirst();
        }
        try {

            kundli = new Kundli();
            kundli.setKundliNo(cursor.getInt(cursor.getColumnIndex(KEY_KUNDLI_ID)));
            kundli.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
            kundli.setUserDOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_DATE)));
            kundli.setUserTOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_TIME)));
            kundli.setUserPOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_PLACE)));
            kundli.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
            kundli.setLongitude(cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE)));
            kundli.setLatitude(cursor.getString(cursor.getColumnIndex(KEY_LATITUDE)));
            kundli.setGmt(cursor.getString(cursor.getColumnIndex(KEY_GMT)));
            // The search value column is TEXT, and getInt has SQLite convert the stored text, so
            // "12" is read back as 12.
            kundli.setSearchValue(cursor.getInt(cursor.getColumnIndex(KEY_SEARCH_VALUE)));

        }catch (Exception e){
            Log.i(TAG, "Error:   " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return kundli;
    }

    // Getting all kundlis of one user name, newest first
    public List<Kundli> getKundliByName(String name) {

        SQLiteDatabase db = this.getReadableDatabase();
        List<Kundli> kundlis = new ArrayList<>();

        // String.valueOf turns a null name into the text null, which matches only rows whose name
        // is that literal text. Sorting by id descending returns, for example, ids 12, 7, 3 in
        // that order.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_KUNDLI + " where " + KEY_USER_NAME + " = ? ORDER BY " + KEY_KUNDLI_ID + " DESC",
                new String[] { String.valueOf(name) });

        try {
            if (cursor.moveToFirst()) {
                do {
                    Kundli kundli = new Kundli();
                    kundli.setKundliNo(cursor.getInt(cursor.getColumnIndex(KEY_KUNDLI_ID)));
                    kundli.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
                    kundli.setUserDOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_DATE)));
                    kundli.setUserTOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_TIME)));
                    kundli.setUserPOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_PLACE)));
                    kundli.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
                    kundli.setLongitude(cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE)));
                    kundli.setLatitude(cursor.getString(cursor.getColumnIndex(KEY_LATITUDE)));
                    kundli.setGmt(cursor.getString(cursor.getColumnIndex(KEY_GMT)));
                    kundli.setSearchValue(cursor.getInt(cursor.getColumnIndex(KEY_SEARCH_VALUE)));

                    kundlis.add(kundli);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(TAG , "Error while trying to get kundli from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return kundlis;
    }

    /**
     * Matches rows by user name rather than id and writes all columns, the id included. The update
     * is kept only when exactly one row has that name. For example, if the name appears in rows 4
     * and 7, update returns 2, the else branch ends the transaction unmarked, and both rows keep
     * their old values.
     */
    public long updateSearchValueByName(Kundli kundli) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction(); // SQLITE Update
        ContentValues values = new ContentValues(); // Values
        values.put(KEY_KUNDLI_ID , kundli.getKundliNo());
        values.put(KEY_USER_NAME, kundli.getUserName());
        values.put(KEY_BIRTH_DATE, kundli.getUserDOB());
        values.put(KEY_BIRTH_TIME, kundli.getUserTOB());
        values.put(KEY_BIRTH_PLACE, kundli.getUserPOB());
        values.put(KEY_GENDER, kundli.getGender());
        values.put(KEY_LONGITUDE, kundli.getLongitude());
        values.put(KEY_LATITUDE, kundli.getLatitude());
        values.put(KEY_GMT, kundli.getGmt());
        values.put(KEY_SEARCH_VALUE, kundli.getSearchValue());
        // put kundli in row
        if (db.update(TABLE_KUNDLI, values, KEY_USER_NAME + " = ?", new String[]{String.valueOf(kundli.getUserName())}) == 1) { // ex.: update table_name set values values on which column_name = key
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?",
                    TABLE_KUNDLI, KEY_USER_NAME), new String[]{String.valueOf(kundli.getUserName())});
            try {
                // A row found under the same name inside the transaction confirms the single-row
                // update before it is marked successful.
                if (cursor.moveToFirst()) {
                    db.setTransactionSuccessful();
                    Log.i(TAG, "Data Updated Successfully");
                }
            } catch (Exception e) {
                Log.i(TAG, "Error:   " + e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.endTransaction();
            }
        } else {
            // Nothing updated; close the transaction opened above
            db.endTransaction();
        }
        return -1;
    }

    // Getting all kundlis, newest first
    public List<Kundli> getAllKundli() {
        List<Kundli> kundlis = new ArrayList<>();
        // The sort clause is joined in by concatenation, and only the table name goes through the
        // %s placeholder; the descending id order puts the most recently added kundli first.
        String selectKundli = String.format("SELECT * FROM %s ORDER BY "+ KEY_KUNDLI_ID  +" DESC",
                TABLE_KUNDLI);

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectKundli, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Kundli kundli = new Kundli();
                    kundli.setKundliNo(cursor.getInt(cursor.getColumnIndex(KEY_KUNDLI_ID)));
                    kundli.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
                    kundli.setUserDOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_DATE)));
                    kundli.setUserTOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_TIME)));
                    kundli.setUserPOB(cursor.getString(cursor.getColumnIndex(KEY_BIRTH_PLACE)));
                    kundli.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
                    kundli.setLongitude(cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE)));
                    kundli.setLatitude(cursor.getString(cursor.getColumnIndex(KEY_LATITUDE)));
                    kundli.setGmt(cursor.getString(cursor.getColumnIndex(KEY_GMT)));
                    kundli.setSearchValue(cursor.getInt(cursor.getColumnIndex(KEY_SEARCH_VALUE)));
                    kundlis.add(kundli);

                    Log.i(TAG,"Kundli INFO:     ");
                    Log.i(TAG,"name:     " + kundli.getUserName());
                    Log.i(TAG, "dob:     " + kundli.getUserDOB());
                    Log.i(TAG,"tob:     " + kundli.getUserTOB());
                    Log.i(TAG,"pob:     " + kundli.getUserPOB());
                    Log.i(TAG,"gender:     " + kundli.getGender());
                    Log.i(TAG,"logitude:     " + kundli.getLongitude());
                    Log.i(TAG,"latitude:     " + kundli.getLatitude());
                    Log.i(TAG,"gmt:     " + kundli.getGmt());
                    Log.i(TAG,"Search Value:     " + kundli.getSearchValue());

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(TAG,"Error while trying to get kundli from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return kundlis;
    }

    // Getting all user names
    public List<String> getAllUser() {
        List<String> users = new ArrayList<>();
        String selectUsers = String.format("SELECT %s FROM %s", KEY_USER_NAME,
                TABLE_KUNDLI);

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectUsers, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // One entry is added per row, so a name stored three times appears three
                    // times, in scan order. String.valueOf turns a NULL column into the text null
                    // instead of adding a null element.
                    String name = String.valueOf(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
                    users.add(name);
                    Log.i(TAG,"name:     " + name);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(TAG,"Error while trying to get kundli from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return users;
    }

    public void deleteAllKundli()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause deletes every row; the transaction commits only if the delete
            // does not throw.
            db.delete(TABLE_KUNDLI, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.i(TAG, "Error while trying to delete all kundli");
        }
        finally
        {
            db.endTransaction();
        }
    }

    public void deleteDuplicates(){
        SQLiteDatabase db = getWritableDatabase();
        // Groups rows by all nine data columns and keeps the smallest id in each group. For
        // example, identical rows with ids 2, 5 and 9 lose 5 and 9, while two rows that differ
        // only in gender are both kept. GROUP BY treats NULLs in the same column as equal, so they
        // count as matching.
        db.execSQL("delete from " + TABLE_KUNDLI + " where " + KEY_KUNDLI_ID + " not in (SELECT MIN(" + KEY_KUNDLI_ID + ") FROM " + TABLE_KUNDLI
                + " GROUP BY " + KEY_USER_NAME + ", " + KEY_BIRTH_DATE + ", " + KEY_BIRTH_TIME + ", " + KEY_BIRTH_PLACE + ", " + KEY_GENDER + ", "
                + KEY_LONGITUDE + ", " + KEY_LATITUDE + ", " + KEY_GMT + ", " + KEY_SEARCH_VALUE + ")");
    }

    }
