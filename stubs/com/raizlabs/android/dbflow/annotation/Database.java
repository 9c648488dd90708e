// Stand-in for DBFlow 3: marks a database class (name, version); read by no processor here.
package com.raizlabs.android.dbflow.annotation;

public @interface Database {
    String name();

    int version();
}
