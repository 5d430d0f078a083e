/*
 * Reads story names and texts from the goshti1 table of a SQLite file that SQLiteAssetHelper
 * copies from the bundled assets into the app's database folder. Each query first takes the
 * writable database from the helper. It then calls ensureDatabaseOpen, which reopens the copied
 * file by its path only if that handle is missing or closed. The index field is read once from the
 * default preferences when the helper is built.
 */
package com.torvivan.mullastories;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
Process:
1.Import database from assets first time only.
2.Query the database table and get the table column values.
***************************************************************************/

public class RecipeDatabase extends SQLiteAssetHelper {

	public SQLiteDatabase database;
	SharedPreferences prefs;
	int index;
	public Context context;
	public RecipeDatabase(Context context) {
		// Database version 1; onUpgrade below does nothing, so no migration runs from this class.
		super(context,"mullastories.sqlite", null, 1);
		prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		index = prefs.getInt("index", 0);
		this.context=context;
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
	public List<String> getRecipeNames()
	{
		database = this.getWritableDatabase();
		ensureDatabaseOpen();
		List<String> recipeNames=new ArrayList<String>();
		String q="select name from goshti1 ";
		Cursor cr=database.rawQuery(q, null);
		// Names come back in the order SQLite returns the rows; an empty table gives an empty
		// list.
		if(cr.moveToFirst())
		{
			do{
				recipeNames.add(cr.getString(0));
			}while(cr.moveToNext());
		}
		cr.close();
		return recipeNames;
	}
	public void ensureDatabaseOpen() {
		String path = context.getDatabasePath("mullastories.sqlite").getPath();
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}


	public String getDescription(int position) {
		this.database = getWritableDatabase();
		ensureDatabaseOpen();
		String description = null;
		// row_id is 1-based while list positions start at 0, so position 4 reads row_id 5.
		String q = "select description from goshti1 where row_id=" + (position + 1);
		Cursor cr = database.rawQuery(q, null);
		if (cr.moveToFirst()) {
			// If no row matches, description stays null; if several match, the last one read wins.
			do {
				description = cr.getString(0);
			} while (cr.moveToNext());
		}
		cr.close();
		return description;
	}
}
