/*
 * Moves ProductBean objects to and from SQLite rows for DBFlow. Writes go through
 * bindToInsertValues or bindToInsertStatement. Both use the same nine-column order found in the
 * insert query and in ProductBean_Table.getAllColumnProperties. Reads go through loadFromCursor,
 * which fills a bean created by newInstance. Row identity rests only on productspecid: exists and
 * getPrimaryConditionClause both match on that column alone. Column names and the SQL strings are
 * written out in several places here, so renaming or adding a field means updating each of them
 * together.
 */
package com.quareren.bangouweb.datasave;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ProductBean_Adapter extends ModelAdapter<ProductBean> {
  /**
   * The holder is not kept; only the database definition is passed to ModelAdapter.
   */
  public ProductBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProductBean> getModelClass() {
    return ProductBean.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it matches the quoted table name used in the SQL strings below.
    return "`ProductBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Column order here matches the insert column list and the bind indexes used below.
    return ProductBean_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProductBean model) {
    if (model.productclassid != null) {
      values.put(ProductBean_Table.productclassid.getCursorKey(), model.productclassid);
    } else {
      values.putNull(ProductBean_Table.productclassid.getCursorKey());
    }
    if (model.productid != null) {
      values.put(ProductBean_Table.productid.getCursorKey(), model.productid);
    } else {
      values.putNull(ProductBean_Table.productid.getCursorKey());
    }
    if (model.shopid != null) {
      values.put(ProductBean_Table.shopid.getCursorKey(), model.shopid);
    } else {
      values.putNull(ProductBean_Table.shopid.getCursorKey());
    }
    if (model.productname != null) {
      values.put(ProductBean_Table.productname.getCursorKey(), model.productname);
    } else {
      values.putNull(ProductBean_Table.productname.getCursorKey());
    }
    if (model.finishprice != null) {
      values.put(ProductBean_Table.finishprice.getCursorKey(), model.finishprice);
    } else {
      values.putNull(ProductBean_Table.finishprice.getCursorKey());
    }
    if (model.userid != null) {
      values.put(ProductBean_Table.userid.getCursorKey(), model.userid);
    } else {
      values.putNull(ProductBean_Table.userid.getCursorKey());
    }
    if (model.count != null) {
      values.put(ProductBean_Table.count.getCursorKey(), model.count);
    } else {
      values.putNull(ProductBean_Table.count.getCursorKey());
    }
    if (model.dabalmoney != null) {
      values.put(ProductBean_Table.dabalmoney.getCursorKey(), model.dabalmoney);
    } else {
      values.putNull(ProductBean_Table.dabalmoney.getCursorKey());
    }
    if (model.productspecid != null) {
      values.put(ProductBean_Table.productspecid.getCursorKey(), model.productspecid);
    } else {
      values.putNull(ProductBean_Table.productspecid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ProductBean model) {
    // Updates reuse the insert mapping, so the primary key column is written as well.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ProductBean model, int start) {
    if (model.productclassid != null) {
      sqLiteStatement.bindString(start + 1, model.productclassid);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.productid != null) {
      sqLiteStatement.bindString(start + 2, model.productid);
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.shopid != null) {
      sqLiteStatement.bindString(start + 3, model.shopid);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.productname != null) {
      sqLiteStatement.bindString(start + 4, model.productname);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.finishprice != null) {
      sqLiteStatement.bindString(start + 5, model.finishprice);
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.userid != null) {
      sqLiteStatement.bindString(start + 6, model.userid);
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    if (model.count != null) {
      sqLiteStatement.bindString(start + 7, model.count);
    } else {
      sqLiteStatement.bindNull(start + 7);
    }
    if (model.dabalmoney != null) {
      sqLiteStatement.bindString(start + 8, model.dabalmoney);
    } else {
      sqLiteStatement.bindNull(start + 8);
    }
    // The key sits last in the column list, so it takes the final index, start + 9.
    if (model.productspecid != null) {
      sqLiteStatement.bindString(start + 9, model.productspecid);
    } else {
      sqLiteStatement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ProductBean model) {
    // A plain statement has no leading parameters, so binding starts at offset 0.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders, in the same order as the indexes in bindToInsertStatement.
    return "INSERT INTO `ProductBean`(`productclassid`,`productid`,`shopid`,`productname`,`finishprice`,`userid`,`count`,`dabalmoney`,`productspecid`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement accepts the same bindings.
    return "INSERT INTO `ProductBean`(`productclassid`,`productid`,`shopid`,`productname`,`finishprice`,`userid`,`count`,`dabalmoney`,`productspecid`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT, including count and the money fields. IF NOT EXISTS lets the statement
    // run against an existing table without error.
    return "CREATE TABLE IF NOT EXISTS `ProductBean`(`productclassid` TEXT,`productid` TEXT,`shopid` TEXT,`productname` TEXT,`finishprice` TEXT,`userid` TEXT,`count` TEXT,`dabalmoney` TEXT,`productspecid` TEXT, PRIMARY KEY(`productspecid`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProductBean model) {
    int index_productclassid = cursor.getColumnIndex("productclassid");
    if (index_productclassid != -1 && !cursor.isNull(index_productclassid)) {
      model.productclassid = cursor.getString(index_productclassid);
    } else {
      model.productclassid = null;
    }
    int index_productid = cursor.getColumnIndex("productid");
    if (index_productid != -1 && !cursor.isNull(index_productid)) {
      model.productid = cursor.getString(index_productid);
    } else {
      model.productid = null;
    }
    int index_shopid = cursor.getColumnIndex("shopid");
    if (index_shopid != -1 && !cursor.isNull(index_shopid)) {
      model.shopid = cursor.getString(index_shopid);
    } else {
      model.shopid = null;
    }
    int index_productname = cursor.getColumnIndex("productname");
    if (index_productname != -1 && !cursor.isNull(index_productname)) {
      model.productname = cursor.getString(index_productname);
    } else {
      model.productname = null;
    }
    int index_finishprice = cursor.getColumnIndex("finishprice");
    if (index_finishprice != -1 && !cursor.isNull(index_finishprice)) {
      model.finishprice = cursor.getString(index_finishprice);
    } else {
      model.finishprice = null;
    }
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_count = cursor.getColumnIndex("count");
    if (index_count != -1 && !cursor.isNull(index_count)) {
      model.count = cursor.getString(index_count);
    } else {
      model.count = null;
    }
    int index_dabalmoney = cursor.getColumnIndex("dabalmoney");
    if (index_dabalmoney != -1 && !cursor.isNull(index_dabalmoney)) {
      model.dabalmoney = cursor.getString(index_dabalmoney);
    } else {
      model.dabalmoney = null;
    }
    int index_productspecid = cursor.getColumnIndex("productspecid");
    if (index_productspecid != -1 && !cursor.isNull(index_productspecid)) {
      model.productspecid = cursor.getString(index_productspecid);
    } else {
      model.productspecid = null;
    }
  }

  @Override
  public final boolean exists(ProductBean model, DatabaseWrapper wrapper) {
    // Counts the rows that match the key clause, so any count above 0 means the row is already
    // stored.
    return new Select(Method.count()).from(ProductBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProductBean model) {
    // Only productspecid is matched; the other eight fields play no part in identity.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProductBean_Table.productspecid.eq(model.productspecid));
    return clause;
  }

  @Override
  public final ProductBean newInstance() {
    // Relies on ProductBean's public no-argument constructor.
    return new ProductBean();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to ProductBean_Table, which throws on an unknown column name.
    return ProductBean_Table.getProperty(columnName);
  }
}
