// Stand-in for DBFlow 3: marks the key field; read by no processor here.
package com.raizlabs.android.dbflow.annotation;

public @interface PrimaryKey {
}
