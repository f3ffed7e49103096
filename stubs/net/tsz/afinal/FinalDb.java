/*
 * Stand-in for afinal's FinalDb: a small object/table mapper over one SQLite database of the app.
 *
 * - create(context, dbName) opens (or makes) the database file dbName; the same FinalDb is given
 *   back for the same name (within one application object, while its database is open).
 * - A model class is stored in the table named by its @Table(name), else in a table named after
 *   the class (its full name with '.' replaced by '_'). The table is made on first use
 *   ("CREATE TABLE IF NOT EXISTS"); a table that already exists is used as it is.
 * - Its columns are the class's instance fields (the class's own and its superclasses'), named
 *   after the field or by @Property(column); @Transient and static fields are left out, and so
 *   are fields of any type other than int, long, boolean, double, float (or their boxes), String
 *   and java.util.Date. Booleans are stored as 1/0 and dates as milliseconds.
 * - An int/long field named "id" is the primary key (INTEGER PRIMARY KEY AUTOINCREMENT). save
 *   always inserts a new row, whatever the object's id, and writes the row's new id back into
 *   the object; update(Object) and delete(Object) find the row by the object's id. update never
 *   writes the id column.
 * - A "where" string is the caller's own SQL condition, passed to SQLite as given; a null or
 *   empty one matches every row. The values of saved and updated objects go in as bound
 *   parameters. Rows come back in SQLite's order (for these tables, the order they were saved).
 * An SQL error is thrown (android.database.SQLException).
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    private static final String ID_FIELD = "id";
    private static final Map<String, FinalDb> instances = new HashMap<>();

    private final Context context;
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private FinalDb(Context context, String dbName) {
        this.context = context;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when a model class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName) {
        synchronized (instances) {
            Context app = context.getApplicationContext();
            if (app == null) {
                app = context;
            }
            FinalDb finalDb = instances.get(dbName);
            if (finalDb == null || finalDb.context != app || !finalDb.db.isOpen()) {
                if (finalDb != null && finalDb.db.isOpen()) {
                    finalDb.db.close();
                }
                finalDb = new FinalDb(app, dbName);
                instances.put(dbName, finalDb);
            }
            return finalDb;
        }
    }

    public void save(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        long rowId = db.insertOrThrow(table.name, null, valuesOf(table, entity));
        if (table.id != null) {
            table.id.write(entity, rowId);
        }
    }

    public void update(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        db.update(table.name, valuesOf(table, entity), idWhere(table), idArgs(table, entity));
    }

    public void update(Object entity, String strWhere) {
        TableInfo table = tableOf(entity.getClass());
        db.update(table.name, valuesOf(table, entity), where(strWhere), null);
    }

    public void delete(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        db.delete(table.name, idWhere(table), idArgs(table, entity));
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(tableOf(clazz).name, null, null);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(tableOf(clazz).name, where(strWhere), null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        TableInfo table = tableOf(clazz);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, where(strWhere), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                if (table.id != null) {
                    table.id.read(cursor, entity);
                }
                for (Column column : table.columns) {
                    column.read(cursor, entity);
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String where(String strWhere) {
        return TextUtils.isEmpty(strWhere) ? null : strWhere;
    }

    private static String idWhere(TableInfo table) {
        if (table.id == null) {
            throw new IllegalArgumentException(table.type.getName() + " has no int/long field \"id\"");
        }
        return quote(table.id.name) + "=?";
    }

    private static String[] idArgs(TableInfo table, Object entity) {
        return new String[] {String.valueOf(table.id.get(entity))};
    }

    private static ContentValues valuesOf(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            column.put(values, entity);
        }
        return values;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + clazz.getName() + " (no-argument constructor needed)", e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private synchronized TableInfo tableOf(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            List<String> definitions = new ArrayList<>();
            if (table.id != null) {
                definitions.add(quote(table.id.name) + " INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            for (Column column : table.columns) {
                definitions.add(quote(column.name) + " " + column.kind.sqlType);
            }
            sql.append(TextUtils.join(", ", definitions)).append(")");
            db.execSQL(sql.toString());
            tables.put(clazz, table);
        }
        return table;
    }

    /** The stored field types and their SQLite column types. */
    private enum Kind {
        INT("INTEGER"), LONG("INTEGER"), BOOLEAN("INTEGER"), DOUBLE("REAL"), FLOAT("REAL"),
        STRING("TEXT"), DATE("INTEGER");

        final String sqlType;

        Kind(String sqlType) {
            this.sqlType = sqlType;
        }

        static Kind of(Class<?> type) {
            if (type == int.class || type == Integer.class) {
                return INT;
            } else if (type == long.class || type == Long.class) {
                return LONG;
            } else if (type == boolean.class || type == Boolean.class) {
                return BOOLEAN;
            } else if (type == double.class || type == Double.class) {
                return DOUBLE;
            } else if (type == float.class || type == Float.class) {
                return FLOAT;
            } else if (type == String.class) {
                return STRING;
            } else if (type == Date.class) {
                return DATE;
            }
            return null;
        }
    }

    /** The table of one model class. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        Column id;
        final List<Column> columns = new ArrayList<>();

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class)) {
                        continue;
                    }
                    Kind kind = Kind.of(field.getType());
                    if (kind == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Property property = field.getAnnotation(Property.class);
                    String column = property != null && !TextUtils.isEmpty(property.column())
                            ? property.column() : field.getName();
                    if (id == null && field.getName().equals(ID_FIELD) && (kind == Kind.INT || kind == Kind.LONG)) {
                        id = new Column(field, column, kind);
                    } else {
                        columns.add(new Column(field, column, kind));
                    }
                }
            }
        }
    }

    /** One stored field. */
    private static final class Column {
        final Field field;
        final String name;
        final Kind kind;

        Column(Field field, String name, Kind kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void put(ContentValues values, Object entity) {
            Object value = get(entity);
            // Quoted, as in the table's definition, so that a column named like an SQL keyword works.
            String name = quote(this.name);
            if (value == null) {
                values.putNull(name);
                return;
            }
            switch (kind) {
                case INT:
                    values.put(name, (Integer) value);
                    break;
                case LONG:
                    values.put(name, (Long) value);
                    break;
                case BOOLEAN:
                    values.put(name, ((Boolean) value) ? 1 : 0);
                    break;
                case DOUBLE:
                    values.put(name, (Double) value);
                    break;
                case FLOAT:
                    values.put(name, (Float) value);
                    break;
                case STRING:
                    values.put(name, (String) value);
                    break;
                case DATE:
                    values.put(name, ((Date) value).getTime());
                    break;
                default:
                    throw new IllegalStateException(kind.name());
            }
        }

        void write(Object entity, long rowId) {
            if (kind == Kind.INT) {
                set(entity, (int) rowId);
            } else {
                set(entity, rowId);
            }
        }

        void read(Cursor cursor, Object entity) {
            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                return;
            }
            if (cursor.isNull(index)) {
                if (!field.getType().isPrimitive()) {
                    set(entity, null);
                }
                return;
            }
            switch (kind) {
                case INT:
                    set(entity, cursor.getInt(index));
                    break;
                case LONG:
                    set(entity, cursor.getLong(index));
                    break;
                case BOOLEAN:
                    set(entity, cursor.getInt(index) != 0);
                    break;
                case DOUBLE:
                    set(entity, cursor.getDouble(index));
                    break;
                case FLOAT:
                    set(entity, cursor.getFloat(index));
                    break;
                case STRING:
                    set(entity, cursor.getString(index));
                    break;
                case DATE:
                    set(entity, new Date(cursor.getLong(index)));
                    break;
                default:
                    throw new IllegalStateException(kind.name());
            }
        }

        private void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
