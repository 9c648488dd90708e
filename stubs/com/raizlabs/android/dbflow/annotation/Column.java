// Stand-in for DBFlow 3: marks a stored field; read by no processor here.
package com.raizlabs.android.dbflow.annotation;

public @interface Column {
}
