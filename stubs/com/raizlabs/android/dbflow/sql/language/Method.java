// Stand-in for DBFlow 3: an SQL function used as a selected column (COUNT).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    /** COUNT(*) without properties, else COUNT of the given columns. */
    public static Method count(IProperty... properties) {
        return new Method("COUNT(" + Select.columns(properties) + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getCursorKey() {
        return query;
    }
}
