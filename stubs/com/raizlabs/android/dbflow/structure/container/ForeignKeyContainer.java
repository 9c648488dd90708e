// Stand-in for DBFlow 3: a reference to a row of the table, holding its key column values.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.HashMap;
import java.util.Map;

public class ForeignKeyContainer<T> {
    private final Map<String, Object> keys = new HashMap<>();

    public ForeignKeyContainer(Class<T> table) {
    }

    public void put(IProperty property, Object value) {
        keys.put(property.getCursorKey(), value);
    }
}
