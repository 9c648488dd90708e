// Stand-in for DBFlow 3: a reference to a row of the table. Nothing reads its key values back, so put keeps none.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class ForeignKeyContainer<T> {
    public ForeignKeyContainer(Class<T> table) {
    }

    public void put(IProperty property, Object value) {
    }
}
