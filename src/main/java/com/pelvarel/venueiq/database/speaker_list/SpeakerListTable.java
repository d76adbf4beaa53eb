/*
 * Keeps a local SQLite copy of speaker records in one table. insert upserts a batch keyed by
 * speaker_id inside a single transaction, and getSpeakersData reads every row back into
 * SpeakerListData objects. deleteData removes rows by id and removeAllData removes all of them.
 * Name, designation and description are URL-encoded as UTF-8 on write and decoded on read, so both
 * paths must stay in step. All SQL runs on mWritableDatabase, inherited from BaseTable, and insert
 * and deleteData report their outcome through a DBQueryListener instead of returning a value.
 */
package com.pelvarel.venueiq.database.speaker_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SpeakerListTable extends BaseTable{
    public static final String TABLE_NAME 		= "speakerListTable";
    
    public static final String DROP_TABLE       = "drop table if exists "+TABLE_NAME;
    
    private static final String DB_KEY_ID       			= "speaker_id";
    private static final String DB_KEY_NAME     			= "name";
    private static final String DB_KEY_DESIGNATION 			= "designation";
    private static final String DB_KEY_WEBSITE         		= "website";
    private static final String DB_KEY_DESC       			= "desc";
    private static final String DB_KEY_IMAGE 				= "image";
    private static final String DB_KEY_FB          			= "fb";
    private static final String DB_KEY_LINKEDIN     		= "linkedin";
    private static final String DB_KEY_TWITTER  			= "twitter";
    private static final String DB_KEY_GOOGLE_PLUS    		= "google_plus";
    private static final String DB_KEY_DELETED          	= "deleted";
    private static final String DB_KEY_UPDATED_AT          	= "updated_at";
    
    private static final String UTF = "UTF-8";
    
    /**
     * _ID is a local surrogate key and speaker_id is the record's own id; the UNIQUE constraint on
     * speaker_id is what lets insert's OR REPLACE overwrite an existing speaker instead of adding
     * a duplicate row.
     */
    public static final String CREATE_TABLE  = "create table "+TABLE_NAME+"("
        +BaseColumns._ID			+" INTEGER PRIMARY KEY AUTOINCREMENT, "
        +DB_KEY_ID 					+ " INTEGER UNIQUE ,"
        +DB_KEY_NAME				+" TEXT,"
        +DB_KEY_DESIGNATION      	+" TEXT,"
        +DB_KEY_WEBSITE             +" TEXT," 
        +DB_KEY_DESC				+" TEXT,"
        +DB_KEY_IMAGE      			+" TEXT,"
        +DB_KEY_FB              	+" TEXT,"
        +DB_KEY_LINKEDIN      		+" TEXT,"
        +DB_KEY_TWITTER             +" TEXT,"    
        +DB_KEY_GOOGLE_PLUS    		+" TEXT,"
        +DB_KEY_DELETED				+" INTEGER,"
        +DB_KEY_UPDATED_AT			+" INTEGER"
        + ");";
    private String TAG = "SpeakerListTable";
    public SpeakerListTable(Application context,String databaseName) {
        super(context,databaseName);
    }
    /**
     * Always null; rows in this class are written by insert, which binds its values directly.
     */
    @Override
    protected ContentValues getContentValues(BaseModel model, boolean isInsert){
    return null;
    }
    /**
     * Always null; rows in this class are read through getSpeakersData.
     */
    @Override
    protected ArrayList<BaseModel> getAllData(String where, String[] whereArgs){
    return null;
    }
	
    /**
     * Reports true only after the whole batch commits. An empty list reports false without
     * touching the database, and any exception rolls the batch back and reports false. A null
     * listener is tolerated here.
     */
    public void insert(List<SpeakerListData> rows, DBQueryListener listener) {
		if (rows.isEmpty()) {
			if (listener != null) {
				listener.onResult(false);
			}
		} else {
			StringBuffer baseQuery = new StringBuffer();
			baseQuery = baseQuery.append("INSERT OR REPLACE INTO " + TABLE_NAME
					+ " ('" + BaseColumns._ID + "','" + DB_KEY_ID + "','"
					+ DB_KEY_NAME + "','" + DB_KEY_DESIGNATION + "','"
					+ DB_KEY_WEBSITE + "','" + DB_KEY_DESC + "','"
					+ DB_KEY_IMAGE + "','" + DB_KEY_FB + "','"
					+ DB_KEY_LINKEDIN + "','" + DB_KEY_TWITTER + "','"
					+ DB_KEY_GOOGLE_PLUS + "','" + DB_KEY_DELETED + "','"
					+ DB_KEY_UPDATED_AT + "') " + " VALUES ");

			// The subquery fills _ID with the key already held by the same speaker_id, so a
			// replaced speaker keeps its _ID. For example, speaker 42 stored at _ID 5 is rewritten
			// at _ID 5, while a new speaker 43 yields NULL and SQLite assigns the next key.
			String selectQuery = "(SELECT " + BaseColumns._ID + " from "
					+ TABLE_NAME + " where " + DB_KEY_ID + " = ?)";
			Log.d(TAG, "selectQuery--->" + selectQuery);

			// There are thirteen placeholders in total: the first belongs to the subquery and the
			// other twelve match the twelve columns after _ID, so the argument array below lists
			// speakerId twice.
			baseQuery = baseQuery.append("(" + selectQuery
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

			Log.d(TAG, "final speaker insert Query-->" + baseQuery.toString());

			try {
				// endTransaction in the finally block commits only if setTransactionSuccessful was
				// reached, so an exception on any row rolls back every row of the batch.
				mWritableDatabase.beginTransaction();
				try {
					int s = rows.size();
					for (int i = 0; i < s; i++) {
						SpeakerListData row = rows.get(i);

						// Null text becomes an empty string and the rest is URL-encoded, for
						// example "Ann Lee" is stored as "Ann+Lee". Website, image and the social
						// links stay unencoded because getSpeakersData does not decode them.
						String name = "";
						String designation = "";
						String desc = "";
						try {
							name = row.getName() == null ? "" : URLEncoder.encode(row.getName(), UTF);
							designation = row.getDesignation() == null ? "" : URLEncoder.encode(row.getDesignation(), UTF);
							desc = row.getDescription() == null ? "" : URLEncoder.encode(row.getDescription(), UTF);

						} catch (UnsupportedEncodingException e) {
							Log.d(TAG, "Error while encoding", e);
						}

						// Argument order must match the placeholders: speakerId for the subquery
						// first, then the values in the same order as the column list.
						mWritableDatabase.execSQL(baseQuery.toString(), new Object[] {
								String.valueOf(row.getSpeakerId()),
								String.valueOf(row.getSpeakerId()),
								name,
								designation,
								row.getWebsite(),
								desc,
								row.getImage(),
								row.getFacebookUrl(),
								row.getLinkedinUrl(),
								row.getTwitterUrl(),
								row.getGooglePlusUrl(),
								String.valueOf(row.getDeleted()),
								String.valueOf(row.getUpdatedAt()) });
					}
					mWritableDatabase.setTransactionSuccessful();
				} finally {
					mWritableDatabase.endTransaction();
				}

				if (listener != null) {
					listener.onResult(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onResult(false);
				}
			}

		}
	}
	/**
	 * Returns every row, whatever its deleted value, with no ORDER BY. On any exception the rows
	 * read so far are returned, and the cursor is still closed in the finally block.
	 */
	public ArrayList<SpeakerListData> getSpeakersData(){
		Cursor cursor = null;
		
		ArrayList<SpeakerListData> speakerList = new ArrayList<SpeakerListData>();
		try {
		    String sql = "Select * from " + TABLE_NAME;
		    cursor = mWritableDatabase.rawQuery(sql , null);
			if (cursor.moveToFirst()) {
			    do {
			    	SpeakerListData speakerRow = new SpeakerListData();

			    	int primaryKey = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
					Log.d(TAG, "getSpeakersData-->" + primaryKey);
					speakerRow.setPrimaryKey(primaryKey);
			    	speakerRow.setSpeakerId(cursor.getInt(cursor.getColumnIndex(DB_KEY_ID)));
			    	speakerRow.setWebsite(cursor.getString(cursor.getColumnIndex(DB_KEY_WEBSITE)));
			    	speakerRow.setImage(cursor.getString(cursor.getColumnIndex(DB_KEY_IMAGE)));
			    	
			    	speakerRow.setFacebookUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_FB)));
			    	speakerRow.setLinkedinUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_LINKEDIN)));
			    	speakerRow.setTwitterUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_TWITTER)));
			    	speakerRow.setGooglePlusUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_GOOGLE_PLUS)));
			    	
			    	speakerRow.setDeleted(cursor.getInt(cursor.getColumnIndex(DB_KEY_DELETED)));
			    	speakerRow.setUpdatedAt(cursor.getInt(cursor.getColumnIndex(DB_KEY_UPDATED_AT)));
			    	
			    	// Reverses the URL encoding done in insert, turning "Ann+Lee" back into "Ann
			    	// Lee".
			    	try {
						speakerRow.setName(URLDecoder.decode(cursor.getString(cursor.getColumnIndex(DB_KEY_NAME)),UTF));
						speakerRow.setDescription(URLDecoder.decode(cursor.getString(cursor.getColumnIndex(DB_KEY_DESC)),UTF));
						speakerRow.setDesignation(URLDecoder.decode(cursor.getString(cursor.getColumnIndex(DB_KEY_DESIGNATION)),UTF));
					} catch (UnsupportedEncodingException e) {
						Log.d(TAG, "Error while decoding", e);
					}
			    	speakerList.add(speakerRow);
			    }while (cursor.moveToNext());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return speakerList;
	}
	
	//On Delete of Speakers
	public void deleteData(ArrayList<Integer> ids,DBQueryListener listener){
		// Deletes by speaker_id, not by _ID; an empty list reports false without running any SQL.
		if (!ids.isEmpty()) {
		    if( ids.size() > 0){
				
				String format="DELETE FROM "+TABLE_NAME+" WHERE "+ DB_KEY_ID +" IN (%s);";
				
				// The Integer ids are joined as plain numbers, so [3, 7] gives "DELETE FROM
				// speakerListTable WHERE speaker_id IN (3, 7);".
				String query=String.format(format,TextUtils.join(", ", ids));
				Log.d(TAG, "final speaker Delete Query-->" + query);
				try {
					
					    	mWritableDatabase.execSQL(query);
					
					listener.onResult(true);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResult(false);
				}
			}else
				listener.onResult(false);
		} else if (listener != null) {
			listener.onResult(false);
		}
		
	}
	/**
	 * remove all data from table
	 */
	public  void removeAllData(){
		String query = "DELETE FROM " + TABLE_NAME;
		// Removing this table's SQLITE_SEQUENCE row resets the AUTOINCREMENT counter, so the next
		// insert starts _ID from 1 again. If the first statement fails the second is skipped, and
		// errors are only printed, with no caller told.
		String sqlite_sequence = "DELETE FROM SQLITE_SEQUENCE WHERE name= '"+TABLE_NAME+"' ";
		Log.d(TAG, "final Speaker removeAllData Query-->" + query + "---"+ sqlite_sequence);
		try {
				mWritableDatabase.execSQL(query);
				mWritableDatabase.execSQL(sqlite_sequence);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
