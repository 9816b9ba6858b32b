// Stand-in for the unserved LitePal library: initialize(Context) keeps the app context; the first
// use reads assets/litepal.xml (dbname, version, the mapped model classes) and opens the app's
// SQLite database, with one table per mapped class (columns from the class's fields, "id" as the
// primary key).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper sHelper;
    private static final List<Class<?>> sMappings = new ArrayList<>();

    private static Context sContext;

    /** Keeps the application context; litepal.xml is read when the database is first used. */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SQLiteOpenHelper open() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        sMappings.clear();
        String dbName = "litepal";
        int version = 1;
        try {
            InputStream in = sContext.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        sMappings.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        return new SQLiteOpenHelper(sContext, dbName.endsWith(".db") ? dbName : dbName + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            sHelper = open();
        }
        return sHelper.getWritableDatabase();
    }

    /** The table of a mapped model class. */
    public static synchronized String tableName(Class<?> modelClass) {
        getDatabase();
        if (!sMappings.contains(modelClass)) {
            throw new IllegalArgumentException(modelClass.getName() + " is not listed in litepal.xml");
        }
        return modelClass.getSimpleName();
    }

    /** The persisted fields of a model class: its own and its superclasses', neither static nor transient. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class
                && !c.getName().startsWith("org.litepal."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "real";
        return null;
    }

    private static void createTables(SQLiteDatabase db) {
        for (Class<?> c : sMappings) {
            StringBuilder sql = new StringBuilder("create table if not exists ")
                    .append(c.getSimpleName()).append(" (id integer primary key autoincrement");
            for (Field f : columns(c)) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }
}
