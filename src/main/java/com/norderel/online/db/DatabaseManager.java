package com.norderel.online.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库管理: the lookup databases (areas, schools, degrees, bank-card types). A database
 * named "x" is created on first use from the SQL script assets/x.sql; each is opened once and
 * shared.
 */
public class DatabaseManager {

    private static final int VERSION = 1;

    private static DatabaseManager instance;

    private final Context context;

    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase(String name) {
        SQLiteDatabase database = databases.get(name);
        if (database == null || !database.isOpen()) {
            database = new ScriptOpenHelper(context, name).getReadableDatabase();
            databases.put(name, database);
        }
        return database;
    }

    /**
     * Runs the database's script when the database is created: statements end with ";" at the
     * end of a line, lines starting with "--" are comments.
     */
    private static final class ScriptOpenHelper extends SQLiteOpenHelper {

        private final Context context;
        private final String script;

        ScriptOpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
            this.context = context;
            this.script = name + ".sql";
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            InputStream in = null;
            try {
                in = context.getAssets().open(script);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed.length() == 0 || trimmed.startsWith("--")) continue;
                    statement.append(line).append('\n');
                    if (trimmed.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
            } catch (IOException e) {
                // Without its script the database cannot be built: fail, so it is not left empty.
                throw new IllegalStateException("cannot read " + script, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
