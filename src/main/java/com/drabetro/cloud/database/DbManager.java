package com.drabetro.cloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Persist;
import com.cytero.librarys.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores beans in SQLite. A bean's table is named by its {@link Table} annotation (else its
 * lower-case class name); its columns are its {@link Column} fields (or, when it marks none, all
 * its fields of plain types: text, numbers and booleans), by field name. {@link Persist} with
 * enabled = false keeps a column from being written. The {@link Id} field groups rows: deleting
 * a bean deletes every row with its id. Values always go to SQLite as parameters.
 */
public class DbManager {

    private static DbManager instance;

    private final Set<String> createdTables = new HashSet<>();

    private DbManager() {
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /** 插入一条 */
    public void insert(EntityDao<?> dao, Object item) {
        if (item == null) {
            return;
        }
        SQLiteDatabase db = dao.getWritableDatabase();
        String table = tableName(item.getClass());
        ensureTable(db, table, item.getClass());
        db.insert(table, null, values(item));
    }

    /** 保存一条: the same as insert (rows are grouped, not unique, by their id). */
    public void save(EntityDao<?> dao, Object item) {
        insert(dao, item);
    }

    /**
     * Deletes the rows that share the bean's id (all of the bean's columns when it has no id).
     */
    public void delete(EntityDao<?> dao, Object item) {
        if (item == null) {
            return;
        }
        Field id = idField(item.getClass());
        if (id != null) {
            deleteWhereField(dao, item, id);
            return;
        }
        SQLiteDatabase db = dao.getWritableDatabase();
        String table = tableName(item.getClass());
        ensureTable(db, table, item.getClass());
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field field : columns(item.getClass())) {
            Object value = read(field, item);
            Persist persist = field.getAnnotation(Persist.class);
            if (persist != null && !persist.enabled()) {
                value = null;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            if (value == null) {
                where.append('"').append(field.getName()).append("\" IS NULL");
            } else {
                where.append('"').append(field.getName()).append("\"=?");
                args.add(toText(value));
            }
        }
        db.delete(table, where.toString(), args.toArray(new String[0]));
    }

    /**
     * Deletes the rows of the given bean class matching the where clause (without "where").
     */
    public void delete(EntityDao<?> dao, Class<?> cls, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dao.getWritableDatabase();
        String table = tableName(cls);
        ensureTable(db, table, cls);
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * Deletes the stored rows of the bean's menu: those with its menu id column (a field named
     * menuid in any case), else those with its id.
     */
    public void deleteByMenu(EntityDao<?> dao, Object item) {
        if (item == null) {
            return;
        }
        Field menu = null;
        for (Field field : columns(item.getClass())) {
            if (field.getName().equalsIgnoreCase("menuid")) {
                menu = field;
                break;
            }
        }
        if (menu != null) {
            deleteWhereField(dao, item, menu);
        } else {
            delete(dao, item);
        }
    }

    /** The same as deleteByMenu. */
    public void deleteMenuRecords(EntityDao<?> dao, Object item) {
        deleteByMenu(dao, item);
    }

    /**
     * The beans of the table matching the condition.
     *
     * @param condition appended to "SELECT * FROM table", e.g. " where menuID=?"; may be empty
     */
    public <T> List<T> query(EntityDao<?> dao, Class<T> cls, String table, String condition, String[] args) {
        SQLiteDatabase db = dao.getWritableDatabase();
        ensureTable(db, table, cls);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + (condition == null ? "" : condition), args);
        try {
            List<Field> fields = columns(cls);
            while (cursor.moveToNext()) {
                result.add(toBean(cursor, cls, fields));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The same as query. */
    public <T> List<T> queryList(EntityDao<?> dao, Class<T> cls, String table, String condition, String[] args) {
        return query(dao, cls, table, condition, args);
    }

    private void deleteWhereField(EntityDao<?> dao, Object item, Field field) {
        SQLiteDatabase db = dao.getWritableDatabase();
        String table = tableName(item.getClass());
        ensureTable(db, table, item.getClass());
        Object value = read(field, item);
        if (value == null) {
            db.delete(table, field.getName() + " IS NULL", null);
        } else {
            db.delete(table, field.getName() + "=?", new String[]{toText(value)});
        }
    }

    private static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        return table != null ? table.name() : cls.getSimpleName().toLowerCase();
    }

    private synchronized void ensureTable(SQLiteDatabase db, String table, Class<?> cls) {
        if (createdTables.contains(db.getPath() + "/" + table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(cls)) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        createdTables.add(db.getPath() + "/" + table);
    }

    private static boolean isPlain(Class<?> type) {
        return type == String.class || type.isPrimitive() || type == Integer.class || type == Long.class
                || type == Float.class || type == Double.class || type == Boolean.class || type == Short.class;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> annotated = new ArrayList<>();
        List<Field> plain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !isPlain(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                plain.add(field);
                if (field.isAnnotationPresent(Column.class)) {
                    annotated.add(field);
                }
            }
        }
        return annotated.isEmpty() ? plain : annotated;
    }

    private static Field idField(Class<?> cls) {
        for (Field field : columns(cls)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static Object read(Field field, Object item) {
        try {
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toText(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Float) {
            return String.valueOf(((Float) value).doubleValue());
        }
        return String.valueOf(value);
    }

    private static ContentValues values(Object item) {
        ContentValues values = new ContentValues();
        for (Field field : columns(item.getClass())) {
            Persist persist = field.getAnnotation(Persist.class);
            if (persist != null && !persist.enabled()) {
                continue;
            }
            Object value = read(field, item);
            // quoted: a field may bear a word of SQL ("from")
            String name = '"' + field.getName() + '"';
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Character) {
                values.put(name, String.valueOf(value));
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T toBean(Cursor cursor, Class<T> cls, List<Field> fields) {
        T bean;
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-argument constructor in " + cls.getName(), e);
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(bean, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(bean, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(bean, cursor.getLong(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(bean, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(bean, cursor.getDouble(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(bean, cursor.getInt(index) != 0);
                } else if (type == short.class || type == Short.class) {
                    field.set(bean, cursor.getShort(index));
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    if (!s.isEmpty()) {
                        field.set(bean, s.charAt(0));
                    }
                } else if (type == byte.class || type == Byte.class) {
                    field.set(bean, (byte) cursor.getInt(index));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return bean;
    }
}
