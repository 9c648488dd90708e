// Stand-in for DBFlow 3: maps database classes and table classes to their database definitions.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        tables.put(table, database);
        databases.put(database.getAssociatedDatabaseClassFile(), database);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tables.get(table);
    }
}
