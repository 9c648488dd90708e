/*
 * Declares the DBFlow database holding the cart table, with its name and schema version.
 */
package com.quareren.bangouweb.datasave;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name=CartDatabase.NAME,version = CartDatabase.VERSION )
public class CartDatabase {
    public static final String  NAME= "CartDatabase";

    public static final int VERSION = 8;
}
