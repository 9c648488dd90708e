// Stand-in for DBFlow 3: conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        // DBFlow wraps a group in parentheses by default; this stub joins the terms bare.
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? "" : " AND ");
            conditions.get(i).appendConditionToQuery(query, args);
        }
    }
}
