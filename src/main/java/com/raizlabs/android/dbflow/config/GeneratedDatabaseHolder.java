package com.raizlabs.android.dbflow.config;

import com.quareren.bangouweb.datasave.CartDatabaseCartDatabase_Database;

/**
 * What DBFlow's annotation processor would generate: FlowManager.init loads this class by name, and
 * it registers the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new CartDatabaseCartDatabase_Database(this);
  }
}
