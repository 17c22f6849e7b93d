/*
 * Stores activity visits in one SQLite table, where the name column is declared unique and so
 * serves as the key for lookups, updates and deletes. Callers get the shared helper from
 * getInstance and then call the CRUD methods, each of which opens the database itself. A write
 * that opens a transaction is committed only if it reaches setTransactionSuccessful; otherwise
 * endTransaction rolls it back. Read and write errors are logged and swallowed, so callers get an
 * empty list or a partly filled object instead of an exception.
 */
package com.caltavia.freekundli.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caltavia.freekundli.Model.ActivityVisit;

import java.util.ArrayList;
import java.util.List;

public class ActivityDataBase extends SQLiteOpenHelper {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process, so the
     * Context from that first call is the one the helper is built with.
     */
    private static ActivityDataBase instance;

    public static synchronized ActivityDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityDataBase(context);
        }
        return instance;
    }

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "activityDataBase";

    // Activity table name
    private static final String TABLE_ACTIVITY = "ActivityTable";

    // Activity table column names
    private static final String KEY_ACTIVITY_ID = "ActivityPrimaryKey";
    /**
     * These names are used both in CREATE TABLE and in every query. Renaming one affects only new
     * installs until DATABASE_VERSION is raised and onUpgrade rebuilds the table.
     */
    private static final String KEY_ACTIVITY_NAME = "activityName";
    private static final String KEY_VISIT_DATE = "visitDate";
    private static final String KEY_VISIT_TIME = "visitTime";
    private static final String KEY_VISIT_VALUE = "visitValue";

    public static final String TAG ="Tag";
    public ActivityDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The unique constraint lets each non-null activity name appear at most once, and a second
        // insert of the same name is rejected by the database.
        String CREATE_ACTIVITY_TABLE = "CREATE TABLE " + TABLE_ACTIVITY + "("
                + KEY_ACTIVITY_NAME + " TEXT unique,"
                + KEY_VISIT_DATE + " TEXT ,"
                + KEY_VISIT_TIME + " TEXT,"
                + KEY_VISIT_VALUE + " TEXT" +")";
        db.execSQL(CREATE_ACTIVITY_TABLE);
        log("Activity Database Created successfully");
    }

    private void log(String s) {
        // Prefixing an empty string turns a null message into the text null before it reaches
        // Log.i.
        Log.i(TAG , "" + s);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed


        if( oldVersion != newVersion) {
            // Dropping the table discards every stored visit before onCreate rebuilds it on the
            // same connection.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY);

            // Create tables again
            onCreate(db);
            log("Activity Database upgraded successfully");
        }
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new activity visit
    public void addActivity(ActivityVisit activityVisit) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Inserting Row
            ContentValues values = new ContentValues();

            values.put(KEY_ACTIVITY_NAME, activityVisit.getActivityName());
            values.put(KEY_VISIT_DATE, activityVisit.getVisitDate());
            values.put(KEY_VISIT_TIME, activityVisit.getVisitTime());
            values.put(KEY_VISIT_VALUE, activityVisit.getVisitValue());

            Log.i(TAG, "Sno:    " + activityVisit.getActivityId());
            Log.i(TAG, "Name:    " + activityVisit.getActivityName());
            Log.i(TAG, "Date:    " + activityVisit.getVisitDate());
            Log.i(TAG, "Time:    " + activityVisit.getVisitTime());
            Log.i(TAG, "Place:    " + activityVisit.getVisitValue());

// Inserting row
            long id = db.insertOrThrow(TABLE_ACTIVITY, null, values);
            if (id == -1) {
                throw new SQLException("Insert failed in ");
            }
            // Reached only when insertOrThrow succeeds. A repeated activity name breaks the unique
            // constraint and insertOrThrow throws; the catch logs it, and endTransaction then
            // rolls back, so the caller never sees the failure.
            db.setTransactionSuccessful();
            log("ActivityVisit added successfully");
        } catch (Exception e) {
            log("Error while trying to add activityVisit");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Overwrites all four fields of the row whose name matches. For example, a name not yet stored
     * updates 0 rows, so the else branch ends the transaction unmarked and the table is left
     * unchanged.
     */
    public long updateVisit(ActivityVisit activityVisit) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction(); // SQLITE Update
        ContentValues values = new ContentValues(); // Values
        values.put(KEY_ACTIVITY_NAME, activityVisit.getActivityName());
        values.put(KEY_VISIT_DATE, activityVisit.getVisitDate());
        values.put(KEY_VISIT_TIME, activityVisit.getVisitTime());
        values.put(KEY_VISIT_VALUE, activityVisit.getVisitValue());
        // put visit in row
        if (db.update(TABLE_ACTIVITY, values, KEY_ACTIVITY_NAME + " = ?", new String[]{activityVisit.getActivityName()}) == 1) { // ex.: update table_name set values values on which column_name = key
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?",
                    TABLE_ACTIVITY, KEY_ACTIVITY_NAME), new String[]{activityVisit.getActivityName()});
            try {
                // The re-select runs inside the same transaction, so it sees the uncommitted
                // update; finding the row is what allows the transaction to be marked successful.
                if (cursor.moveToFirst()) {
                    db.setTransactionSuccessful();
                    log("Data Updated Successfully");
                }
            } catch (Exception e) {
                log("Error:   " + e);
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

    // Deleting single activity visit
    public void deleteVisit(ActivityVisit activityVisit) {
        // Runs without a transaction and removes the row carrying this name; a name with no row
        // deletes nothing and reports nothing.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_ACTIVITY, KEY_ACTIVITY_NAME + " = ?",
                new String[] { activityVisit.getActivityName() });
    }

    public int getVisitCount() {
        // Counts by fetching every row and reading the cursor's size, so the cost grows with the
        // table; nothing is written, so leaving the transaction unmarked changes nothing.
        String countQuery = "SELECT  * FROM " + TABLE_ACTIVITY;
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.endTransaction();
        return count;
    }

    // Getting single activity visit
    public ActivityVisit getVisit(String name) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACTIVITY, new String[] { KEY_ACTIVITY_NAME,
                        KEY_VISIT_DATE, KEY_VISIT_TIME, KEY_VISIT_VALUE }, KEY_ACTIVITY_NAME + "=?",
                new String[] { name }, null, null, null, null);
        // When no row matches, moveToFirst returns false, the first getString throws, and the
        // catch logs it. The caller then receives an ActivityVisit with no fields set rather than
        // null.
        ActivityVisit activityVisit = null;
        if (cursor != null) {
            cursor.moveToFirst();
        }
        try {

            activityVisit = new ActivityVisit();
            activityVisit.setActivityName(cursor.getString(cursor.getColumnIndex(KEY_ACTIVITY_NAME)));
            activityVisit.setVisitDate(cursor.getString(cursor.getColumnIndex(KEY_VISIT_DATE)));
            activityVisit.setVisitTime(cursor.getString(cursor.getColumnIndex(KEY_VISIT_TIME)));
            activityVisit.setVisitValue(cursor.getInt(cursor.getColumnIndex(KEY_VISIT_VALUE)));

        }catch (Exception e){
            log("Error:   " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return activityVisit;
    }

    // Getting all activity visits
    public List<ActivityVisit> getAllVisit() {
        // Without ORDER BY, rows come back in SQLite's scan order. If reading a row throws, the
        // rows already added are still returned.
        List<ActivityVisit> activityVisits = new ArrayList<>();
        String selectVisit = String.format("SELECT * FROM %s",
                TABLE_ACTIVITY);

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectVisit, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ActivityVisit activityVisit = new ActivityVisit();
                    activityVisit.setActivityName(cursor.getString(cursor.getColumnIndex(KEY_ACTIVITY_NAME)));
                    activityVisit.setVisitDate(cursor.getString(cursor.getColumnIndex(KEY_VISIT_DATE)));
                    activityVisit.setVisitTime(cursor.getString(cursor.getColumnIndex(KEY_VISIT_TIME)));
                    activityVisit.setVisitValue(cursor.getInt(cursor.getColumnIndex(KEY_VISIT_VALUE)));
                    activityVisits.add(activityVisit);

                    Log.i(TAG,"ActivityVisit INFO:     ");
                    Log.i(TAG,"name:     " + activityVisit.getActivityName());
                    Log.i(TAG, "dob:     " + activityVisit.getVisitDate());
                    Log.i(TAG,"tob:     " + activityVisit.getVisitTime());
                    Log.i(TAG,"value:     " + activityVisit.getVisitValue());

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            log("Error while trying to get activityVisit from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return activityVisits;
    }

    public void deleteAllVisit()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_ACTIVITY, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            log("Error while trying to delete all activityVisit");
        }
        finally
        {
            db.endTransaction();
        }
    }

    public void deleteDuplicates(){
        SQLiteDatabase db = getWritableDatabase();
        // For each activity name, keeps the row with the smallest rowid and deletes the rest; for
        // example, two rows with rowids 3 and 8 lose rowid 8. GROUP BY puts NULL names in one
        // group, so several unnamed rows also shrink to one.
        db.execSQL("delete from " + TABLE_ACTIVITY + " where rowid not in (SELECT MIN(rowid) FROM " + TABLE_ACTIVITY + " GROUP BY " + KEY_ACTIVITY_NAME + ")");
    }

    }
