/*
 * Creates and upgrades an SQLite database through the platform open-helper callbacks. onCreate
 * runs two decoded SQL statements, and onUpgrade runs one decoded statement and then rebuilds the
 * schema by calling onCreate.
 */
package app.browser.data.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Schema version used by the constructors that take no version; raising it makes the framework
	 * call onUpgrade on databases stored under a lower version.
	 */
	private static final int DATABASE_VERSION = 10;

	public DatabaseHelper(Context context, String name,
						  SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name)
	{
		this(context, name, DATABASE_VERSION);
	}

	public DatabaseHelper(Context context)
	{
		this(context, "");
	}

	//执行建表语句
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql = StringDecoder.decodeBase64("");
		String sql_mapping = StringDecoder.decodeBase64("");

		try
		{
			// The mapping statement runs before the main one in a single try, so if it throws, the
			// main statement is skipped and the error is only printed.
			db.execSQL(sql_mapping);
			db.execSQL(sql);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//版本升级时调用

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String sql = StringDecoder.decodeBase64("");
		db.execSQL(sql);
		// Unlike onCreate, a failure in the upgrade statement is not caught and goes back to the
		// framework before the schema is rebuilt.
		onCreate(db);
	}
}
