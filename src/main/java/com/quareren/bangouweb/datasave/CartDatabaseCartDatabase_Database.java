package com.quareren.bangouweb.datasave;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * What DBFlow's annotation processor would generate for CartDatabase: the database file
 * CartDatabase.db at CartDatabase.VERSION, holding the ProductBean table.
 */
public final class CartDatabaseCartDatabase_Database extends DatabaseDefinition {
  public CartDatabaseCartDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(ProductBean.class, this);
    modelAdapters.put(ProductBean.class, new ProductBean_Adapter(holder, this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return CartDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return CartDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return CartDatabase.VERSION;
  }
}
