/*
 * Stand-in for the afinal library's FinalDb (not the real library): a small working store of
 * plain entity objects in SQLite, through Android's own SQLiteOpenHelper/SQLiteDatabase.
 * One table per class (created on first use, named from the full class name with dots as
 * underscores); every non-static, non-transient field (the class's and its superclasses') of
 * type String, int/Integer, long/Long, double/Double, float/Float or boolean/Boolean is a column;
 * other fields are not stored. SQLite's implicit rowid is the key, so a field named "id" is an
 * ordinary column. Values go only through ContentValues. Entities need a no-arg constructor.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

	private static final String DB_NAME = "afinal.db";
	private static final String TAG = "FinalDb";
	private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(Context context, boolean isDebug) {
		this.debug = isDebug;
		this.db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				// tables are created on first use of each class
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** One store per database file; later calls return the same store. */
	public static synchronized FinalDb create(Context context, boolean isDebug) {
		FinalDb dao = daoMap.get(DB_NAME);
		if (dao == null) {
			dao = new FinalDb(context, isDebug);
			daoMap.put(DB_NAME, dao);
		}
		return dao;
	}

	/** Inserts the entity as a new row of its class's table. */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(clazz)) {
				Object value = field.get(entity);
				String key = quote(field.getName());
				if (value == null) {
					values.putNull(key);
				} else if (value instanceof String) {
					values.put(key, (String) value);
				} else if (value instanceof Integer) {
					values.put(key, (Integer) value);
				} else if (value instanceof Long) {
					values.put(key, (Long) value);
				} else if (value instanceof Double) {
					values.put(key, (Double) value);
				} else if (value instanceof Float) {
					values.put(key, (Float) value);
				} else if (value instanceof Boolean) {
					values.put(key, ((Boolean) value) ? 1 : 0);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		if (values.size() == 0) {
			db.execSQL("INSERT INTO " + tableName(clazz) + " DEFAULT VALUES");
		} else {
			db.insertOrThrow(tableName(clazz), null, values);
		}
	}

	/** Every stored row of the class, in insertion order. */
	public <T> List<T> findAll(Class<T> clazz) {
		checkTable(clazz);
		List<Field> fields = columns(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName(clazz), null, null, null, null, null, "rowid");
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + clazz.getName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Deletes every stored row of the class. */
	public void deleteAll(Class<?> clazz) {
		checkTable(clazz);
		db.delete(tableName(clazz), null, null);
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getInt(index) != 0;
	}

	private synchronized void checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		if (checkedTables.contains(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		List<Field> fields = columns(clazz);
		if (fields.isEmpty()) {
			// A class with no stored fields still gets a table through this placeholder column,
			// and save then inserts a row of DEFAULT VALUES, where afinal refuses a class without
			// an id field.
			sql.append("\"_unused\" INTEGER");
		}
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			sql.append(i > 0 ? ", " : "").append(quote(field.getName())).append(' ')
					.append(columnType(field.getType()));
		}
		sql.append(')');
		if (debug) {
			Log.d(TAG, sql.toString());
		}
		db.execSQL(sql.toString());
		checkedTables.add(table);
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == double.class || type == Double.class || type == float.class
				|| type == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static boolean isColumnType(Class<?> type) {
		return type == String.class || type == int.class || type == Integer.class
				|| type == long.class || type == Long.class || type == double.class
				|| type == Double.class || type == float.class || type == Float.class
				|| type == boolean.class || type == Boolean.class;
	}

	/** The stored fields of the class and its superclasses, a name shadowed in a subclass once. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| !isColumnType(field.getType()) || !names.add(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
