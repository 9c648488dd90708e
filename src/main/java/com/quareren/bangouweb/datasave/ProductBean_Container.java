/*
 * Does the same row mapping as ProductBean_Adapter, but for ModelContainer objects. These hold the
 * values by column-name string instead of in bean fields. The constructor fills columnMap with
 * each column's Java type. The bind methods read values by name and place them at the same nine
 * column positions the adapter uses. loadFromCursor writes cursor values into the container, and
 * toModel copies a container into a fresh ProductBean. As in the adapter, identity comes only from
 * productspecid, which is the value used by exists, getPrimaryConditionClause and
 * toForeignKeyContainer.
 */
package com.quareren.bangouweb.datasave;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ProductBean_Container extends ModelContainerAdapter<ProductBean> {
  public ProductBean_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Only the definition is handed to the superclass; the holder is not kept.
    super(databaseDefinition);
    // Registers the column name keys with their types. All nine are String, matching the TEXT
    // columns and the getStringValue reads below.
    this.columnMap.put("productclassid", java.lang.String.class);
    this.columnMap.put("productid", java.lang.String.class);
    this.columnMap.put("shopid", java.lang.String.class);
    this.columnMap.put("productname", java.lang.String.class);
    this.columnMap.put("finishprice", java.lang.String.class);
    this.columnMap.put("userid", java.lang.String.class);
    this.columnMap.put("count", java.lang.String.class);
    this.columnMap.put("dabalmoney", java.lang.String.class);
    this.columnMap.put("productspecid", java.lang.String.class);
  }

  @Override
  public final Class<ProductBean> getModelClass() {
    // Points at ProductBean, the same model class the adapter serves.
    return ProductBean.class;
  }

  @Override
  public final String getTableName() {
    return "`ProductBean`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<ProductBean, ?> model) {
    String modelproductclassid = model.getStringValue("productclassid");
    if (modelproductclassid != null) {
      values.put(ProductBean_Table.productclassid.getCursorKey(), modelproductclassid);
    } else {
      values.putNull(ProductBean_Table.productclassid.getCursorKey());
    }
    String modelproductid = model.getStringValue("productid");
    if (modelproductid != null) {
      values.put(ProductBean_Table.productid.getCursorKey(), modelproductid);
    } else {
      values.putNull(ProductBean_Table.productid.getCursorKey());
    }
    String modelshopid = model.getStringValue("shopid");
    if (modelshopid != null) {
      values.put(ProductBean_Table.shopid.getCursorKey(), modelshopid);
    } else {
      values.putNull(ProductBean_Table.shopid.getCursorKey());
    }
    String modelproductname = model.getStringValue("productname");
    if (modelproductname != null) {
      values.put(ProductBean_Table.productname.getCursorKey(), modelproductname);
    } else {
      values.putNull(ProductBean_Table.productname.getCursorKey());
    }
    String modelfinishprice = model.getStringValue("finishprice");
    if (modelfinishprice != null) {
      values.put(ProductBean_Table.finishprice.getCursorKey(), modelfinishprice);
    } else {
      values.putNull(ProductBean_Table.finishprice.getCursorKey());
    }
    String modeluserid = model.getStringValue("userid");
    if (modeluserid != null) {
      values.put(ProductBean_Table.userid.getCursorKey(), modeluserid);
    } else {
      values.putNull(ProductBean_Table.userid.getCursorKey());
    }
    String modelcount = model.getStringValue("count");
    if (modelcount != null) {
      values.put(ProductBean_Table.count.getCursorKey(), modelcount);
    } else {
      values.putNull(ProductBean_Table.count.getCursorKey());
    }
    String modeldabalmoney = model.getStringValue("dabalmoney");
    if (modeldabalmoney != null) {
      values.put(ProductBean_Table.dabalmoney.getCursorKey(), modeldabalmoney);
    } else {
      values.putNull(ProductBean_Table.dabalmoney.getCursorKey());
    }
    String modelproductspecid = model.getStringValue("productspecid");
    if (modelproductspecid != null) {
      values.put(ProductBean_Table.productspecid.getCursorKey(), modelproductspecid);
    } else {
      values.putNull(ProductBean_Table.productspecid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<ProductBean, ?> model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<ProductBean, ?> model, int start) {
    // The order of these reads does not matter; only the index passed to each bind call fixes
    // where the value goes.
    String modelproductclassid = model.getStringValue("productclassid");
    if (modelproductclassid != null) {
      sqLiteStatement.bindString(start + 1, modelproductclassid);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    String modelproductid = model.getStringValue("productid");
    if (modelproductid != null) {
      sqLiteStatement.bindString(start + 2, modelproductid);
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    String modelshopid = model.getStringValue("shopid");
    if (modelshopid != null) {
      sqLiteStatement.bindString(start + 3, modelshopid);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    String modelproductname = model.getStringValue("productname");
    if (modelproductname != null) {
      sqLiteStatement.bindString(start + 4, modelproductname);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    String modelfinishprice = model.getStringValue("finishprice");
    if (modelfinishprice != null) {
      sqLiteStatement.bindString(start + 5, modelfinishprice);
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    String modeluserid = model.getStringValue("userid");
    if (modeluserid != null) {
      sqLiteStatement.bindString(start + 6, modeluserid);
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    String modelcount = model.getStringValue("count");
    if (modelcount != null) {
      sqLiteStatement.bindString(start + 7, modelcount);
    } else {
      sqLiteStatement.bindNull(start + 7);
    }
    String modeldabalmoney = model.getStringValue("dabalmoney");
    if (modeldabalmoney != null) {
      sqLiteStatement.bindString(start + 8, modeldabalmoney);
    } else {
      sqLiteStatement.bindNull(start + 8);
    }
    // The key is bound last at start + 9, the same place the adapter puts it.
    String modelproductspecid = model.getStringValue("productspecid");
    if (modelproductspecid != null) {
      sqLiteStatement.bindString(start + 9, modelproductspecid);
    } else {
      sqLiteStatement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<ProductBean, ?> model) {
    // No leading parameters here, so the offset is 0 and the indexes run 1 to 9.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final boolean exists(ModelContainer<ProductBean, ?> model, DatabaseWrapper wrapper) {
    // Same existence test as the adapter: a count of matching rows above 0 means the row exists.
    return new Select(Method.count()).from(ProductBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<ProductBean, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key value is taken from the container by name, not from a bean field.
    clause.and(ProductBean_Table.productspecid.eq(model.getStringValue("productspecid")));
    return clause;
  }

  @Override
  public final ProductBean toModel(ModelContainer<ProductBean, ?> modelContainer) {
    ProductBean model = new ProductBean();
    model.productclassid = modelContainer.getStringValue("productclassid");
    model.productid = modelContainer.getStringValue("productid");
    model.shopid = modelContainer.getStringValue("shopid");
    model.productname = modelContainer.getStringValue("productname");
    model.finishprice = modelContainer.getStringValue("finishprice");
    model.userid = modelContainer.getStringValue("userid");
    model.count = modelContainer.getStringValue("count");
    model.dabalmoney = modelContainer.getStringValue("dabalmoney");
    model.productspecid = modelContainer.getStringValue("productspecid");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<ProductBean, ?> model) {
    int index_productclassid = cursor.getColumnIndex("productclassid");
    if (index_productclassid != -1 && !cursor.isNull(index_productclassid)) {
      model.put("productclassid", cursor.getString(index_productclassid));
    } else {
      model.putDefault("productclassid");
    }
    int index_productid = cursor.getColumnIndex("productid");
    if (index_productid != -1 && !cursor.isNull(index_productid)) {
      model.put("productid", cursor.getString(index_productid));
    } else {
      model.putDefault("productid");
    }
    int index_shopid = cursor.getColumnIndex("shopid");
    if (index_shopid != -1 && !cursor.isNull(index_shopid)) {
      model.put("shopid", cursor.getString(index_shopid));
    } else {
      model.putDefault("shopid");
    }
    int index_productname = cursor.getColumnIndex("productname");
    if (index_productname != -1 && !cursor.isNull(index_productname)) {
      model.put("productname", cursor.getString(index_productname));
    } else {
      model.putDefault("productname");
    }
    int index_finishprice = cursor.getColumnIndex("finishprice");
    if (index_finishprice != -1 && !cursor.isNull(index_finishprice)) {
      model.put("finishprice", cursor.getString(index_finishprice));
    } else {
      model.putDefault("finishprice");
    }
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.put("userid", cursor.getString(index_userid));
    } else {
      model.putDefault("userid");
    }
    int index_count = cursor.getColumnIndex("count");
    if (index_count != -1 && !cursor.isNull(index_count)) {
      model.put("count", cursor.getString(index_count));
    } else {
      model.putDefault("count");
    }
    int index_dabalmoney = cursor.getColumnIndex("dabalmoney");
    if (index_dabalmoney != -1 && !cursor.isNull(index_dabalmoney)) {
      model.put("dabalmoney", cursor.getString(index_dabalmoney));
    } else {
      model.putDefault("dabalmoney");
    }
    int index_productspecid = cursor.getColumnIndex("productspecid");
    if (index_productspecid != -1 && !cursor.isNull(index_productspecid)) {
      model.put("productspecid", cursor.getString(index_productspecid));
    } else {
      // The key column follows the same rule, so a row read without productspecid gets the
      // container default for it.
      model.putDefault("productspecid");
    }
  }

  @Override
  public final ForeignKeyContainer<ProductBean> toForeignKeyContainer(ProductBean model) {
    ForeignKeyContainer<ProductBean> foreignKeyContainer = new ForeignKeyContainer<ProductBean>(ProductBean.class);
    foreignKeyContainer.put(ProductBean_Table.productspecid, model.productspecid);
    return foreignKeyContainer;
  }
}
