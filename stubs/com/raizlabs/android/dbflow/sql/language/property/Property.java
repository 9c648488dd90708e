// Stand-in for DBFlow 3: a typed column that builds equality conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition is(T value) {
        return new Condition(this, value);
    }

    public Condition eq(T value) {
        return is(value);
    }
}
