// Stand-in for DBFlow 3: a SELECT with its AND-ed conditions, run over SQLite with the values bound.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(From<T> from, SQLCondition[] conditions) {
        this.from = from;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Class<T> getTable() {
        return from.table;
    }

    private Cursor query(DatabaseWrapper database) {
        StringBuilder sql = new StringBuilder("SELECT ").append(Select.columns(from.select.properties))
                .append(" FROM ").append(FlowManager.getModelAdapter(from.table).getTableName());
        List<String> args = new ArrayList<>();
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        // Values are bound as query arguments here, while DBFlow 3 writes each value, escaped,
        // into the SQL text.
        return database.getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /** The first column of the first row, e.g. of SELECT COUNT(*). */
    public long count(DatabaseWrapper database) {
        Cursor cursor = query(database);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Every matching row as a model; an empty list when none match. */
    public List<T> queryList(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> rows = new ArrayList<>();
        Cursor cursor = query(database);
        try {
            while (cursor.moveToNext()) {
                T row = adapter.newInstance();
                adapter.loadFromCursor(cursor, row);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        // This stub reads every matching row and keeps the first, while DBFlow adds LIMIT 1 to the
        // query.
        List<T> rows = queryList(FlowManager.getDatabaseForTable(from.table).getWritableDatabase());
        return rows.isEmpty() ? null : rows.get(0);
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<T>(this);
    }
}
