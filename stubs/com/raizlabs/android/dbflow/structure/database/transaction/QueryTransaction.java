// Stand-in for DBFlow 3: a query run as a transaction whose rows are posted to the callbacks on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T> implements ITransaction {
    public interface QueryResultListCallback<T> {
        /** Gets every matching row, an empty list when none match. */
        void onListQueryResult(QueryTransaction transaction, List<T> tResult);
    }

    public interface QueryResultSingleCallback<T> {
        /** Gets the first matching row, or null. */
        void onSingleQueryResult(QueryTransaction transaction, T tResult);
    }

    private final Where<T> query;
    private final QueryResultListCallback<T> listCallback;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(Where<T> query, QueryResultListCallback<T> listCallback, QueryResultSingleCallback<T> singleCallback) {
        this.query = query;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<T> rows = query.queryList(databaseWrapper);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listCallback != null) {
                    listCallback.onListQueryResult(QueryTransaction.this, rows);
                }
                if (singleCallback != null) {
                    singleCallback.onSingleQueryResult(QueryTransaction.this, rows.isEmpty() ? null : rows.get(0));
                }
            }
        });
    }
}
