// Stand-in for DBFlow 3: something a query can select or compare (a column or an SQL function).
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The SQL text, e.g. `count` or COUNT(*). */
    String getQuery();

    /** The plain name, as ContentValues and cursors know it. */
    String getCursorKey();
}
