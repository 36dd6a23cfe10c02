// Stand-in for the xUtils library's DbUtils (not served by any registry): stores entity objects in
// SQLite, one table per class (named as the class's simple name), one column per non-static field.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields of the entity class and its superclasses of type String, int, long, boolean, double,
 * float or their boxed types are stored.
 */
public class DbUtils {

	/** Told when the database file has an older version than the one asked for. */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final OpenHelper helper;
	private final DbUpgradeListener upgradeListener;
	/** The database being upgraded while the listener runs (the helper cannot be reopened then). */
	private SQLiteDatabase upgradingDb;
	private boolean debug;
	private boolean allowTransaction;

	private DbUtils(Context context, String dbName, int version, DbUpgradeListener listener) {
		this.upgradeListener = listener;
		this.helper = new OpenHelper(context, dbName, version);
	}

	public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
		return new DbUtils(context.getApplicationContext(), dbName, version, listener);
	}

	/** Configuration flag (debug output); kept only. */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	/** Configuration flag (transactions allowed); kept only. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** All rows of the class's table in insertion order, or null when the table was never created. */
	public <T> List<T> findAll(Class<T> type) throws DbException {
		try {
			SQLiteDatabase db = database();
			String table = type.getSimpleName();
			if (!tableExists(db, table)) {
				return null;
			}
			List<Field> fields = columnFields(type);
			ArrayList<T> result = new ArrayList<T>();
			try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " ORDER BY rowid", null)) {
				while (cursor.moveToNext()) {
					T entity = type.getDeclaredConstructor().newInstance();
					for (Field field : fields) {
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index)) {
							readColumn(cursor, index, field, entity);
						}
					}
					result.add(entity);
				}
			}
			return result;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/** Inserts the entities (all of one class) in one transaction, creating the table if missing. */
	public void saveAll(List<?> entities) throws DbException {
		if (entities.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = database();
			Class<?> type = entities.get(0).getClass();
			String table = type.getSimpleName();
			List<Field> fields = columnFields(type);
			createTable(db, table, fields);
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					ContentValues values = new ContentValues();
					for (Field field : fields) {
						putColumn(values, field, entity);
					}
					db.insertOrThrow(quote(table), null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Deletes every row of the class's table; nothing happens when the table does not exist. */
	public void deleteAll(Class<?> type) throws DbException {
		try {
			SQLiteDatabase db = database();
			String table = type.getSimpleName();
			if (tableExists(db, table)) {
				db.delete(quote(table), null, null);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private SQLiteDatabase database() {
		return upgradingDb != null ? upgradingDb : helper.getWritableDatabase();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static boolean tableExists(SQLiteDatabase db, String table) {
		try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table })) {
			return cursor.moveToFirst();
		}
	}

	private static void createTable(SQLiteDatabase db, String table, List<Field> fields) {
		StringBuilder columns = new StringBuilder();
		for (Field field : fields) {
			columns.append(columns.length() > 0 ? ", " : "").append(quote(field.getName())).append(' ')
					.append(columnType(field.getType()));
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + columns + ")");
	}

	private static List<Field> columnFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> cls = type; cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && columnType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}

	/** Numbers go in as text; the column's INTEGER or REAL affinity stores them as numbers. */
	private static void putColumn(ContentValues values, Field field, Object entity) throws IllegalAccessException {
		Object value = field.get(entity);
		if (value instanceof Boolean) {
			value = (Boolean) value ? 1 : 0;
		}
		values.put(quote(field.getName()), value == null ? null : value.toString());
	}

	private static void readColumn(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		}
	}

	private class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context, String dbName, int version) {
			super(context, dbName, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 表在第一次保存时按实体类创建
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (upgradeListener == null) {
				return;
			}
			upgradingDb = db;
			try {
				upgradeListener.onUpgrade(DbUtils.this, oldVersion, newVersion);
			} finally {
				upgradingDb = null;
			}
		}
	}
}
