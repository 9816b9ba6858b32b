// Stand-in for the unserved LitePal library: the base of model classes stored in the app's SQLite
// database (see org.litepal.LitePal). save() inserts a row (or updates the saved one);
// where(...).find/findFirst/count query, deleteAll/delete remove rows. Conditions are a clause
// with "?" placeholders followed by its values, which are bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps model fields to table columns by reflection through LitePal. save() inserts a row, or
 * updates the row whose id it remembers in baseObjId. ClusterQuery reads rows back through
 * fromCursor, ordered by id.
 */
public class DataSupport {

    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePal.tableName(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(table, null, null);
        }
        return db.delete(table, conditions[0], args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(LitePal.tableName(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableName(getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : LitePal.columns(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    idField = f;
                    continue;
                }
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            if (idField != null) {
                setValue(this, idField, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws Exception {
        T model = modelClass.newInstance();
        for (Field f : LitePal.columns(modelClass)) {
            int index = cursor.getColumnIndex(f.getName());
            if (index >= 0 && !cursor.isNull(index)) {
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(model, cursor.getString(index));
                } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                    setValue(model, f, cursor.getDouble(index));
                } else {
                    setValue(model, f, cursor.getLong(index));
                }
            }
        }
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        return model;
    }

    private static void setValue(Object model, Field f, Object number) throws IllegalAccessException {
        Class<?> t = f.getType();
        Number n = (Number) number;
        if (t == int.class || t == Integer.class) f.set(model, n.intValue());
        else if (t == long.class || t == Long.class) f.set(model, n.longValue());
        else if (t == short.class || t == Short.class) f.set(model, n.shortValue());
        else if (t == boolean.class || t == Boolean.class) f.set(model, n.longValue() != 0);
        else if (t == float.class || t == Float.class) f.set(model, n.floatValue());
        else if (t == double.class || t == Double.class) f.set(model, n.doubleValue());
    }

    /** A query over rows matching the conditions, oldest (lowest id) first. */
    public static class ClusterQuery {
        private final String mSelection;
        private final String[] mArgs;

        ClusterQuery(String[] conditions) {
            boolean none = conditions == null || conditions.length == 0;
            mSelection = none ? null : conditions[0];
            mArgs = none ? null : args(conditions);
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = query(modelClass, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        public int count(Class<?> modelClass) {
            Cursor c = LitePal.getDatabase().query(LitePal.tableName(modelClass), new String[]{"count(1)"},
                    mSelection, mArgs, null, null, null);
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }

        private <T> List<T> query(Class<T> modelClass, String limit) {
            Cursor c = LitePal.getDatabase().query(LitePal.tableName(modelClass), null,
                    mSelection, mArgs, null, null, "id asc", limit);
            try {
                List<T> list = new ArrayList<>();
                while (c.moveToNext()) {
                    list.add(fromCursor(modelClass, c));
                }
                return list;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
        }
    }
}
