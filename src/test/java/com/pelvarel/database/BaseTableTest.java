package com.pelvarel.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.pelvarel.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTableTest {

	@Test
	public void theDatabaseHoldsEveryTableThatDbScriptsRegisters() {
		DbScripts.createStatements.add("create table speakers(_id INTEGER PRIMARY KEY, name TEXT)");
		DbScripts.createStatements.add("create table sponsors(_id INTEGER PRIMARY KEY, name TEXT)");
		BaseTable table = new BaseTable(RuntimeEnvironment.getApplication(), "testDatabase") {
			@Override
			protected ContentValues getContentValues(BaseModel model, boolean isInsert) {
				return null;
			}

			@Override
			protected ArrayList<BaseModel> getAllData(String where, String[] whereArgs) {
				return null;
			}
		};

		Cursor cursor = table.mWritableDatabase.rawQuery(
				"select name from sqlite_master where type = 'table' and name in ('speakers', 'sponsors')", null);
		assertEquals(2, cursor.getCount());
		table.closeCursor(cursor);
	}
}
