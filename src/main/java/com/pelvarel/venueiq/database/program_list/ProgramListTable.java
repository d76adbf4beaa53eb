/*
 * Stores program sessions in a local SQLite table and reads them back as ProgramListData objects.
 * insert turns a list of sessions into one multi-row INSERT OR REPLACE keyed on session_id,
 * URL-encoding the free-text fields. The two read methods decode those fields again. deleteData,
 * updateEventRegisterStatus and removeAllData change rows by session id or clear the table. Each
 * method that runs SQL uses the writable database from BaseTable and catches errors from
 * execution, reporting them through a DBQueryListener where one is passed in.
 */
package com.pelvarel.venueiq.database.program_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.models.program_list.ProgramListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProgramListTable extends BaseTable {

    public static final String TABLE_NAME = "programListTable";

    /**
     * Column names used both to build SQL and to read cursors; they must match the column list in
     * CREATE_TABLE.
     */
    private static final String DB_KEY_ID = "session_id";
    private static final String DB_KEY_NAME = "name";
    private static final String DB_KEY_DESCRIPTION = "description";
    private static final String DB_KEY_LOCATION = "location";
    private static final String DB_KEY_START_DATE = "start_date";
    private static final String DB_KEY_END_DATE = "end_date";
    private static final String DB_KEY_SEAT_LIMIT = "seat_limit";
    private static final String DB_KEY_TYPE = "type";
    private static final String DB_KEY_IS_REGISTERED = "is_registered";
    private static final String DB_KEY_SHOW_QNA = "show_qna";
    private static final String DB_KEY_SHOW_SHARING = "show_sharing";
    private static final String DB_KEY_ADD_TO_CALENDAR = "show_add_to_calendar";
    private static final String DB_KEY_UPDATED_AT = "updated_at";
    private static final String DB_KEY_DELETED_AT = "deleted_at";
    private static final String DB_KEY_CALENDAR_ID = "calendar_id";
    private String TAG = ProgramListTable.class.getSimpleName();
    /**
     * Charset shared by URLEncoder and URLDecoder, which must agree so that text stored by insert
     * decodes unchanged.
     */
    private static final String UTF = "UTF-8";


    /**
     * session_id is UNIQUE, which lets INSERT OR REPLACE in insert replace an existing session
     * instead of adding a second row for it. The numeric columns are INTEGER, so SQLite's type
     * affinity stores the quoted numbers that insert writes as integers.
     */
    public static final String CREATE_TABLE = "create table programListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", session_id INTEGER UNIQUE ,name TEXT,description TEXT,location TEXT,start_date INTEGER,end_date INTEGER,seat_limit INTEGER,type INTEGER,is_registered INTEGER,show_qna INTEGER,show_sharing INTEGER,show_add_to_calendar INTEGER,updated_at INTEGER,deleted_at INTEGER,calendar_id TEXT" + ");";

    public static final String DROP_TABLE = "drop table if exists programListTable";

    public ProgramListTable(Application application, String databaseName) {
        super(application, databaseName);
    }

    /**
     * Writes every session in one statement and reports true only if that whole statement ran. An
     * empty list skips SQL and reports false, and a null listener is allowed.
     */
    public void insert(List<ProgramListData> programListData, DBQueryListener dbQueryListener) {
        if (!programListData.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            // Column names are single-quoted in this list, which SQLite accepts as identifiers
            // here. Their order must match the order of the values appended for each row below.
            stringBuffer.append("INSERT OR REPLACE INTO " + TABLE_NAME + " ('" + "_id" + "','"
                    + DB_KEY_ID + "','" + DB_KEY_NAME + "','" + DB_KEY_DESCRIPTION + "','" + DB_KEY_LOCATION + "','" + DB_KEY_START_DATE + "','" + DB_KEY_END_DATE
                    + "','" + DB_KEY_SEAT_LIMIT + "','" + DB_KEY_TYPE + "','" + DB_KEY_IS_REGISTERED + "','" + DB_KEY_SHOW_QNA + "','" + DB_KEY_SHOW_SHARING
                    + "','" + DB_KEY_ADD_TO_CALENDAR + "','" + DB_KEY_UPDATED_AT + "','" + DB_KEY_DELETED_AT + "','" + DB_KEY_CALENDAR_ID + "') " + " VALUES ");

            int size = programListData.size();

                        /* INSERT OR REPLACE INTO Table_name (column1, column2 , column3, ',..so on) VALUES
                        ((SELECT _id from Table_name where <column_with_unique_param> = value of that unique param),
                        value1, value2, value3...*/

            for (int i = 0; i < size; i++) {
                ProgramListData row = programListData.get(i);
                // The subquery returns the existing _id for this session, so a replaced row keeps
                // its primary key; for a new session it yields NULL and AUTOINCREMENT assigns the
                // next id. For session 42 it reads (SELECT _id from programListTable where
                // session_id = '42').
                String selectQuery = ("(SELECT " + "_id" + " from " + TABLE_NAME + " where " + DB_KEY_ID + " = '" + row.getSessionId() + "')");
                Log.d(TAG, "selectQuery--->" + selectQuery);

                // These start empty, so if encoding fails the row still inserts with empty text
                // rather than unencoded values.
                String name = "", location = "", description = "";
                try {
                    // URL encoding turns quotes into %27, which keeps them from ending the SQL
                    // string literal; URLEncoder throws on a null value, so a missing field is
                    // stored empty.
                    name = row.getName() == null ? "" : URLEncoder.encode(row.getName(), UTF);
                    location = row.getLocation() == null ? "" : URLEncoder.encode(row.getLocation(), UTF);
                    description = row.getDescription() == null ? "" : URLEncoder.encode(row.getDescription(), UTF);
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "Error while encoding", e);
                }

                // The last row is closed with ") " and every earlier row with "), ". Two sessions
                // therefore give "VALUES (…), (…) " with no trailing comma to break the statement.
                if ((size - 1) == i) {
                    // Every value, numbers included, is wrapped in single quotes; the free text
                    // can sit inside them because URL encoding above leaves no raw quote
                    // characters.
                    stringBuffer.append(
                            "("
                                    + selectQuery + ", "
                                    + "'" + row.getSessionId() + "'" + ", "
                                    + "'" + name + "'" + ", "
                                    + "'" + description + "'" + ", "
                                    + "'" + location + "'" + ", "
                                    + "'" + row.getStartDate() + "'" + ", "
                                    + "'" + row.getEndDate() + "'" + ", "
                                    + "'" + row.getSeatLimit() + "'" + ", "
                                    + "'" + row.getType() + "'" + ", "
                                    + "'" + row.getIsRegistered() + "'" + ", "
                                    + "'" + row.getShowQna() + "'" + ", "
                                    + "'" + row.getShowSharing() + "'" + ", "
                                    + "'" + row.getShowAddToCalendar() + "'" + ", "
                                    + "'" + row.getUpdatedAt() + "'" + ", "
                                    + "'" + row.getDeletedAt() + "'" + ", "
                                    + "'" + row.getCalendar_id() + "'" +
                                    ") ");
                } else {
                    stringBuffer.append(
                            "("
                                    + selectQuery + ", "
                                    + "'" + row.getSessionId() + "'" + ", "
                                    + "'" + name + "'" + ", "
                                    + "'" + description + "'" + ", "
                                    + "'" + location + "'" + ", "
                                    + "'" + row.getStartDate() + "'" + ", "
                                    + "'" + row.getEndDate() + "'" + ", "
                                    + "'" + row.getSeatLimit() + "'" + ", "
                                    + "'" + row.getType() + "'" + ", "
                                    + "'" + row.getIsRegistered() + "'" + ", "
                                    + "'" + row.getShowQna() + "'" + ", "
                                    + "'" + row.getShowSharing() + "'" + ", "
                                    + "'" + row.getShowAddToCalendar() + "'" + ", "
                                    + "'" + row.getUpdatedAt() + "'" + ", "
                                    + "'" + row.getDeletedAt() + "'" + ", "
                                    + "'" + row.getCalendar_id() + "'" +
                                    "), ");
                }
            }

            Log.d(TAG, "final program insert Query-->" + stringBuffer.toString());

            try {
                // One execSQL runs the whole batch, so a failure in any row leaves none of them
                // inserted and the listener gets false.
                mWritableDatabase.execSQL(stringBuffer.toString());
                if (dbQueryListener != null) {
                    dbQueryListener.onResult(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dbQueryListener != null) {
                    dbQueryListener.onResult(false);
                }
            }
        } else {
            if (dbQueryListener != null) {
                dbQueryListener.onResult(false);
            }
        }
    }

    /**
     * Returns every stored session, in whatever order SQLite yields since there is no ORDER BY. If
     * reading fails partway, the rows read so far are returned and the error is only printed; an
     * empty table gives an empty list.
     */
    public ArrayList<ProgramListData> getProgramsData() {
        Cursor c = null;
        ArrayList<ProgramListData> list = new ArrayList<>();
        try {
            c = mWritableDatabase.rawQuery("Select * from " + TABLE_NAME, null);
            // moveToFirst returns false on an empty result, which skips the do-while that would
            // otherwise read a row that does not exist.
            if (c.moveToFirst()) {
                do {
                    ProgramListData programListData = new ProgramListData();
                    programListData.setPrimaryKey(c.getInt(c.getColumnIndex("_id")));
                    programListData.setSessionId(c.getInt(c.getColumnIndex(DB_KEY_ID)));
                    Log.d(TAG, "getProgramsData-->" + programListData.getSessionId());
                    programListData.setStartDate(c.getInt(c.getColumnIndex(DB_KEY_START_DATE)));
                    programListData.setEndDate(c.getInt(c.getColumnIndex(DB_KEY_END_DATE)));
                    programListData.setSeatLimit(c.getInt(c.getColumnIndex(DB_KEY_SEAT_LIMIT)));
                    programListData.setType(c.getInt(c.getColumnIndex(DB_KEY_TYPE)));
                    programListData.setShowQna(c.getInt(c.getColumnIndex(DB_KEY_SHOW_QNA)));
                    programListData.setShowSharing(c.getInt(c.getColumnIndex(DB_KEY_SHOW_SHARING)));
                    programListData.setShowAddToCalendar(c.getInt(c.getColumnIndex(DB_KEY_ADD_TO_CALENDAR)));
                    programListData.setUpdatedAt(c.getInt(c.getColumnIndex(DB_KEY_UPDATED_AT)));
                    programListData.setDeletedAt(c.getInt(c.getColumnIndex(DB_KEY_DELETED_AT)));
                    // calendar_id is a TEXT column, so it is read with getString and needs no
                    // decoding.
                    programListData.setCalendar_id(c.getString(c.getColumnIndex(DB_KEY_CALENDAR_ID)));
                    programListData.setIsRegistered(c.getInt(c.getColumnIndex(DB_KEY_IS_REGISTERED)));
                    // Decoding reverses insert's encoding, so "Hall+A%27s" becomes "Hall A's". A
                    // NULL column makes URLDecoder throw, and the outer catch then ends the loop
                    // with the list read so far.
                    try {
                        programListData.setName(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_NAME)), UTF));
                        programListData.setDescription(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_DESCRIPTION)), UTF));
                        programListData.setLocation(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_LOCATION)), UTF));
                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "Error while decoding", e);
                    }


                    list.add(programListData);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the normal path and the exception path, so the cursor is closed either
            // way.
            closeCursor(c);
        }
        return list;
    }

    /**
     * Uses the same mapping as getProgramsData, limited to registered sessions; any other status
     * value, such as 0, is excluded.
     */
    public ArrayList<ProgramListData> getMyEventsData() {
        Cursor c = null;
        ArrayList<ProgramListData> list = new ArrayList<>();
        try {
            // is_registered is compared as a number, and the quoted '1' written by insert matches
            // because the INTEGER column stores it as 1.
            c = mWritableDatabase.rawQuery("Select * from " + TABLE_NAME + " WHERE " + DB_KEY_IS_REGISTERED + " = 1", null);
            if (c.moveToFirst()) {
                do {
                    ProgramListData programListData = new ProgramListData();
                    programListData.setPrimaryKey(c.getInt(c.getColumnIndex("_id")));
                    programListData.setSessionId(c.getInt(c.getColumnIndex(DB_KEY_ID)));
                    programListData.setStartDate(c.getInt(c.getColumnIndex(DB_KEY_START_DATE)));
                    programListData.setEndDate(c.getInt(c.getColumnIndex(DB_KEY_END_DATE)));
                    programListData.setSeatLimit(c.getInt(c.getColumnIndex(DB_KEY_SEAT_LIMIT)));
                    programListData.setType(c.getInt(c.getColumnIndex(DB_KEY_TYPE)));
                    programListData.setShowQna(c.getInt(c.getColumnIndex(DB_KEY_SHOW_QNA)));
                    programListData.setShowSharing(c.getInt(c.getColumnIndex(DB_KEY_SHOW_SHARING)));
                    programListData.setShowAddToCalendar(c.getInt(c.getColumnIndex(DB_KEY_ADD_TO_CALENDAR)));
                    programListData.setUpdatedAt(c.getInt(c.getColumnIndex(DB_KEY_UPDATED_AT)));
                    programListData.setDeletedAt(c.getInt(c.getColumnIndex(DB_KEY_DELETED_AT)));
                    programListData.setCalendar_id(c.getString(c.getColumnIndex(DB_KEY_CALENDAR_ID)));
                    programListData.setIsRegistered(c.getInt(c.getColumnIndex(DB_KEY_IS_REGISTERED)));
                    try {
                        programListData.setName(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_NAME)), UTF));
                        programListData.setDescription(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_DESCRIPTION)), UTF));
                        programListData.setLocation(URLDecoder.decode(c.getString(c.getColumnIndex(DB_KEY_LOCATION)), UTF));
                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "Error while decoding", e);
                    }
                    list.add(programListData);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
        return list;
    }

    // Removes the rows of the given session ids
    public void deleteData(ArrayList<Integer> deletedIds, DBQueryListener dbQueryListener) {

        // An empty list reports false to the listener; a null listener throws on the other
        // paths.
        if (!deletedIds.isEmpty()) {

            if (deletedIds.size() > 0) {
                // TextUtils.join writes the ids separated by ", ", so [3, 7] gives "DELETE FROM
                // programListTable WHERE session_id IN (3, 7);". The ids are integers, so no
                // quoting is needed.
                String deleteQuery = String.format("DELETE FROM programListTable WHERE session_id IN (%s);", TextUtils.join(", ", deletedIds));

                Log.d(TAG, "final program Delete Query-->" + deleteQuery);

                try {
                    mWritableDatabase.execSQL(deleteQuery);
                    dbQueryListener.onResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    dbQueryListener.onResult(false);
                }
            } else {
                dbQueryListener.onResult(false);
            }
        } else if (dbQueryListener != null) {
            dbQueryListener.onResult(false);
        }
    }

    // Update status is_registered and the calendar_id of a session
    public void updateEventRegisterStatus(int registerStatus, int session_id, String calendarID) {
        // registerStatus and session_id are concatenated as numbers, while calendarID is bound
        // through the ? placeholder so its text is passed as a value. Status 1 and session 42 give
        // "UPDATE programListTable SET is_registered = 1, calendar_id = ? WHERE session_id = 42".
        // A failure is only printed, and no result reaches the caller.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("UPDATE " + TABLE_NAME + " SET " + DB_KEY_IS_REGISTERED + " = " + registerStatus + ", "
                + DB_KEY_CALENDAR_ID + " = ? WHERE " + DB_KEY_ID + " = " + session_id);

        Log.d(TAG, "final updateEventRegisterStatus Query-->" + stringBuffer);
        try {
            mWritableDatabase.execSQL(stringBuffer.toString(), new Object[]{calendarID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAllData() {
        Log.d(TAG, "final program removeAllData Query-->" + "DELETE FROM " + TABLE_NAME + "---" + "DELETE FROM SQLITE_SEQUENCE WHERE " + "name" + "= '" + TABLE_NAME + "' ");

        try {
            // Both deletes are needed: removing the rows alone leaves the AUTOINCREMENT counter in
            // SQLITE_SEQUENCE, and clearing that entry makes the next insert start _id from 1
            // again. If the first delete throws, the second is skipped.
            mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME);
            mWritableDatabase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE " + "name" + "= '" + TABLE_NAME + "' ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null; the methods in this class build their SQL directly and call neither this nor
     * getAllData.
     */
    @Override
    protected ContentValues getContentValues(BaseModel model, boolean isUpdate) {
        return null;
    }

    @Override
    protected ArrayList<BaseModel> getAllData(String selection, String[] selectionArgs) {
        return null;
    }

}
