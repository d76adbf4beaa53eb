/*
 * Mirrors sponsor records into a local SQLite table. insert upserts a batch keyed by sponsor_id in
 * one transaction, and getSponsorData loads every row into SponsorListData objects. deleteData
 * removes some rows and removeAllData removes all of them. Only the sponsor name and description
 * are URL-encoded as UTF-8 on write and decoded on read; type, hall detail and the links are
 * stored as given. All SQL runs on mWritableDatabase from BaseTable, and insert and deleteData
 * report success or failure through DBQueryListener.
 */
package com.pelvarel.venueiq.database.sponsor_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SponsorListTable extends BaseTable{
    public static final String TABLE_NAME         	= "sponsorListTable";
    
    public static final String DROP_TABLE       	= "drop table if exists "+TABLE_NAME;
    
    private static final String DB_KEY_SPONSOR_ID       			= "sponsor_id";			
	private static final String DB_KEY_SPONSOR_NAME     			= "sponsor_name";				
	private static final String DB_KEY_SPONSOR_TYPE 				= "sponsor_type";		
	private static final String DB_KEY_SPONSOR_DESC         		= "sponsor_desc";		
	private static final String DB_KEY_SPONSOR_WEBSITE       		= "sponsor_website";			
	private static final String DB_KEY_SPONSOR_LOGO              	= "sponsor_logo";			
	private static final String DB_KEY_SPONSOR_FB 					= "sponsor_fb";			
	private static final String DB_KEY_SPONSOR_TWITTER          	= "sponsor_twitter";				
	private static final String DB_KEY_SPONSOR_GOOGLE_PLUS      	= "sponsor_google_plus";						
	private static final String DB_KEY_ORDER      					= "sponsor_order";			
	private static final String DB_KEY_HALL_DETAIL          		= "hall_detail";					
	private static final String DB_KEY_DELETED          			= "deleted";				
	private static final String DB_KEY_UPDATED_AT          			= "updated_at"; 
    
    private static final String UTF = "UTF-8";
    
    /**
     * sponsor_order is the one INTEGER column among the text fields. sponsor_id is UNIQUE, which
     * gives INSERT OR REPLACE a conflict to resolve when the same sponsor arrives again.
     */
    public static final String CREATE_TABLE  = "create table "+TABLE_NAME+"("
        +BaseColumns._ID					+" INTEGER PRIMARY KEY AUTOINCREMENT, "
        +DB_KEY_SPONSOR_ID 					+ " INTEGER UNIQUE ,"
		+DB_KEY_SPONSOR_NAME				+" TEXT,"
		+DB_KEY_SPONSOR_TYPE      			+" TEXT,"
		+DB_KEY_SPONSOR_DESC             	+" TEXT," 
		+DB_KEY_SPONSOR_WEBSITE				+" TEXT,"
		+DB_KEY_SPONSOR_LOGO      			+" TEXT,"
		+DB_KEY_SPONSOR_FB              	+" TEXT,"
		+DB_KEY_SPONSOR_TWITTER      		+" TEXT,"
		+DB_KEY_SPONSOR_GOOGLE_PLUS         +" TEXT," 
		+DB_KEY_ORDER    					+" INTEGER,"
		+DB_KEY_HALL_DETAIL					+" TEXT,"
		+DB_KEY_DELETED      				+" INTEGER,"
		+DB_KEY_UPDATED_AT					+" INTEGER"        
        + ");";
    private String TAG = "SponsorListTable";
    public SponsorListTable(Application context,String databaseName) {
        super(context,databaseName);
    }
    /**
     * Always null; rows in this class are written only through insert.
     */
    @Override
    protected ContentValues getContentValues(BaseModel model, boolean isInsert) {
        return null;
    }
    /**
     * Returns an empty list rather than null; rows are actually read through getSponsorData.
     */
    @Override
    protected ArrayList<BaseModel> getAllData(String where, String[] whereArgs) {
        return new ArrayList<BaseModel>();
    }
    
  //on insertion of sponsors
  	public void insert(List<SponsorListData> rows, DBQueryListener listener) {
  		if (rows.isEmpty()) {
  			if (listener != null) {
  				listener.onResult(false);
  			}
  		} else {
  			StringBuffer baseQuery = new StringBuffer();
  			baseQuery = baseQuery.append("INSERT OR REPLACE INTO " + TABLE_NAME
  					+ " ('" + BaseColumns._ID + "','" + DB_KEY_SPONSOR_ID + "','"
  					+ DB_KEY_SPONSOR_NAME + "','" + DB_KEY_SPONSOR_TYPE + "','"
  					+ DB_KEY_SPONSOR_DESC + "','" + DB_KEY_SPONSOR_WEBSITE + "','"
  					+ DB_KEY_SPONSOR_LOGO + "','" + DB_KEY_SPONSOR_FB + "','"
  					+ DB_KEY_SPONSOR_TWITTER + "','" + DB_KEY_SPONSOR_GOOGLE_PLUS + "','"
  					+ DB_KEY_ORDER + "','" + DB_KEY_HALL_DETAIL + "','"
  					+ DB_KEY_DELETED  + "','" + DB_KEY_UPDATED_AT + "') " + " VALUES ");

  			// Looks up the _ID already held by this sponsor_id so a replaced row keeps its key.
  			// With no match it yields NULL and SQLite allocates a fresh _ID; for example, sponsor
  			// 9 at _ID 2 stays at _ID 2 after the upsert.
  			String selectQuery = "(SELECT " + BaseColumns._ID + " from "
  					+ TABLE_NAME + " where " + DB_KEY_SPONSOR_ID + " = ?)";

  			// There are fourteen placeholders: one for the subquery and thirteen for the columns
  			// after _ID, so the arguments below start with sponsorId twice.
  			baseQuery = baseQuery.append("(" + selectQuery
  					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

  			Log.d(TAG, "final sponsor insert Query-->" + baseQuery.toString());

  			try {
  				// One transaction covers the whole list. If any row throws, endTransaction runs
  				// without setTransactionSuccessful and no row of the batch is kept.
  				mWritableDatabase.beginTransaction();
  				try {
  					int s = rows.size();
  					for (int i = 0; i < s; i++) {
  						SponsorListData row = rows.get(i);

  						// A null name or description is stored as an empty string. Other values
  						// are URL-encoded, so "A & B" is saved as "A+%26+B" and getSponsorData
  						// turns it back.
  						String name = "";
  						String desc = "";
  						try {
  							name = row.getName() == null ? "" : URLEncoder.encode(row.getName(), UTF);
  							desc = row.getDescription() == null ? "" : URLEncoder.encode(row.getDescription(), UTF);
  						} catch (UnsupportedEncodingException e) {
  							Log.d(TAG, "Error while encoding", e);
  						}

  						// Type, order, deleted and updatedAt go through String.valueOf before
  						// binding, while hall detail and the links are bound as they are. Keep
  						// this array in the same order as the column list.
  						mWritableDatabase.execSQL(baseQuery.toString(), new Object[] {
  								String.valueOf(row.getSponsorId()),
  								String.valueOf(row.getSponsorId()),
  								name,
  								String.valueOf(row.getType()),
  								desc,
  								row.getWebsite(),
  								row.getLogo(),
  								row.getFacebookUrl(),
  								row.getTwitterUrl(),
  								row.getGooglePlusUrl(),
  								String.valueOf(row.getOrder()),
  								row.getHallDetail(),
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
  	 * Loads all rows with no filter on deleted and no ORDER BY. An exception stops the loop and
  	 * returns what was read so far, and the cursor is closed in the finally block either way.
  	 */
  	public ArrayList<SponsorListData> getSponsorData(){
		Cursor cursor = null;
		
		ArrayList<SponsorListData> sponsorList = new ArrayList<SponsorListData>();
		try {
		    String sql = "Select * from " + TABLE_NAME;
		    cursor = mWritableDatabase.rawQuery(sql , null);
			if (cursor.moveToFirst()) {
			    do {
			    	SponsorListData sponsorRow = new SponsorListData();

			    	int primaryKey = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
					Log.d(TAG, "getSponsorData-->" + primaryKey);
					sponsorRow.setPrimaryKey(primaryKey);
			    	sponsorRow.setSponsorId(cursor.getInt(cursor.getColumnIndex(DB_KEY_SPONSOR_ID)));
			    	sponsorRow.setType(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_TYPE)));
			    	sponsorRow.setWebsite(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_WEBSITE)));
			    	sponsorRow.setLogo(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_LOGO)));
			    	sponsorRow.setFacebookUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_FB)));
			    	sponsorRow.setTwitterUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_TWITTER)));
			    	sponsorRow.setGooglePlusUrl(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_GOOGLE_PLUS)));
			    	sponsorRow.setOrder(cursor.getInt(cursor.getColumnIndex(DB_KEY_ORDER)));
			    	sponsorRow.setHallDetail(cursor.getString(cursor.getColumnIndex(DB_KEY_HALL_DETAIL)));
			    	sponsorRow.setDeleted(cursor.getInt(cursor.getColumnIndex(DB_KEY_DELETED)));
			    	sponsorRow.setUpdatedAt(cursor.getInt(cursor.getColumnIndex(DB_KEY_UPDATED_AT)));
			    	
			    	// Only name and description are decoded, matching the two columns insert
			    	// encodes; decoding any other column would change stored text containing '+'
			    	// or '%'.
			    	try {
						sponsorRow.setName(URLDecoder.decode(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_NAME)),UTF));
						sponsorRow.setDescription(URLDecoder.decode(cursor.getString(cursor.getColumnIndex(DB_KEY_SPONSOR_DESC)),UTF));
						
					} catch (UnsupportedEncodingException e) {
						Log.d(TAG, "Error while decoding", e);
					}
			    	
			    	sponsorList.add(sponsorRow);
			    }while (cursor.moveToNext());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return sponsorList;
	}
  	
	//On Delete of Sponsors
	public void deleteData(ArrayList<Integer> ids,DBQueryListener listener){
		// Rows are matched on sponsor_id; with an empty list nothing runs and listener gets false.
		if (!ids.isEmpty()) {
		    if( ids.size() > 0){
				
				String format="DELETE FROM "+TABLE_NAME+" WHERE "+ DB_KEY_SPONSOR_ID +" IN (%s);";
				
				// For ids [4, 11] this yields "DELETE FROM sponsorListTable WHERE sponsor_id IN
				// (4, 11);".
				String query=String.format(format,TextUtils.join(", ", ids));
				Log.d(TAG, "final sponsor Delete Query-->" + query);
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
		// Removing this table's SQLITE_SEQUENCE entry resets AUTOINCREMENT, so new rows begin
		// again at _ID 1. If the first DELETE fails the second is skipped, and errors are only
		// printed.
		String sqlite_sequence = "DELETE FROM SQLITE_SEQUENCE WHERE name= '"+TABLE_NAME+"' ";
		Log.d(TAG, "final sponsor removeAllData Query-->" + query + "---"+ sqlite_sequence);
		try {
				mWritableDatabase.execSQL(query);
				mWritableDatabase.execSQL(sqlite_sequence);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
