/*
 * Checks under Robolectric that opening one table's database also creates the other registered
 * tables.
 */
package com.pelvarel.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.pelvarel.venueiq.database.program_list.ProgramListTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTableTest {

	@Test
	public void aTablesDatabaseHoldsEveryTableThatTheApplicationRegisters() {
		ProgramListTable table = new ProgramListTable(RuntimeEnvironment.getApplication(), "programListTable");

		// sqlite_master lists the database's tables. A count of 3 means each of the three named
		// tables exists in the database that ProgramListTable opened.
		Cursor cursor = table.mWritableDatabase.rawQuery("select name from sqlite_master where type = 'table'"
				+ " and name in ('programListTable', 'speakerListTable', 'sponsorListTable')", null);
		assertEquals(3, cursor.getCount());
		table.closeCursor(cursor);
	}
}
