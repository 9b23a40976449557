/*
 * Stand-in for DataManagement's DataManager (no registry serves it): stores plain objects in
 * SQLite, a table per class and a column per field. The @Id field is the row id, numbered by the
 * store on add and filled when objects are read back. Values go in as parameters.
 */
package net.epsilonlabs.datamanagementefficient.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.epsilonlabs.datamanagementefficient.annotations.Id;

public class DataManager {

    private static final String DB_NAME = "datamanagement.db";

    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDb;

    private DataManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DataManager getInstance(Context context) {
        return new DataManager(context.getApplicationContext());
    }

    public void open() {
        mDb = mHelper.getWritableDatabase();
    }

    public void close() {
        mHelper.close();
        mDb = null;
    }

    public int add(Object object) {
        Class<?> type = object.getClass();
        ensureTable(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(type)) {
                if (field.isAnnotationPresent(Id.class))
                    continue;
                Object value = field.get(object);
                values.put(field.getName(), value == null ? null : value.toString());
            }
            int id = (int) mDb.insertOrThrow(type.getSimpleName(), null, values);
            Field idField = idField(type);
            if (idField != null)
                idField.setInt(object, id);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> Collection<T> getAll(Class<T> type) {
        return query(type, null, null);
    }

    public <T> Collection<T> find(Class<T> type, String fieldName, Object value) {
        return query(type, fieldName + " = ?", new String[]{String.valueOf(value)});
    }

    public void delete(Class<?> type, int id) {
        ensureTable(type);
        mDb.delete(type.getSimpleName(), idColumn(type) + " = ?", new String[]{String.valueOf(id)});
    }

    private <T> Collection<T> query(Class<T> type, String selection, String[] args) {
        ensureTable(type);
        List<T> objects = new ArrayList<>();
        Cursor cursor = mDb.query(type.getSimpleName(), null, selection, args, null, null, idColumn(type));
        try {
            while (cursor.moveToNext()) {
                T object = type.getDeclaredConstructor().newInstance();
                for (Field field : fields(type)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(column))
                        continue;
                    Class<?> fieldType = field.getType();
                    if (fieldType == int.class || fieldType == Integer.class)
                        field.set(object, cursor.getInt(column));
                    else if (fieldType == long.class || fieldType == Long.class)
                        field.set(object, cursor.getLong(column));
                    else
                        field.set(object, cursor.getString(column));
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return objects;
    }

    private void ensureTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
        String separator = "";
        for (Field field : fields(type)) {
            sql.append(separator).append(field.getName())
                    .append(field.isAnnotationPresent(Id.class) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT");
            separator = ", ";
        }
        mDb.execSQL(sql.append(")").toString());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(Id.class))
                return field;
        }
        return null;
    }

    private static String idColumn(Class<?> type) {
        Field idField = idField(type);
        return idField != null ? idField.getName() : "rowid";
    }
}
