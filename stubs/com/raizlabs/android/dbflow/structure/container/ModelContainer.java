// Stand-in for DBFlow 3: a model held as column values instead of fields.
package com.raizlabs.android.dbflow.structure.container;

public interface ModelContainer<T, D> {
    String getStringValue(String key);

    void put(String columnName, Object value);

    void putDefault(String columnName);
}
