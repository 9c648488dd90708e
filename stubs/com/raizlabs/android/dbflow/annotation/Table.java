// Stand-in for DBFlow 3: marks a model class as a table of a database; read by no processor here.
package com.raizlabs.android.dbflow.annotation;

public @interface Table {
    Class<?> database();

    String name();
}
