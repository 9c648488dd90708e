/*
 * Describes the ProductBean table's columns as typed DBFlow Property constants, which are used to
 * build conditions such as the productspecid equality in the adapters. getAllColumnProperties
 * gives the columns in insert order. getProperty resolves a column name string to its constant,
 * and PROPERTY_CONVERTER exposes that lookup through BaseContentProvider.
 */
package com.quareren.bangouweb.datasave;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProductBean_Table {
  /**
   * Hands content provider name lookups to getProperty, so unknown names throw there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
      @Override
      public IProperty fromName(String typeConverterName) {
            return ProductBean_Table.getProperty(typeConverterName);
        }

  };

  /**
   * Each constant links the ProductBean model class to one column name. The string must match that
   * column in the creation query.
   */
  public static final Property<String> productclassid = new Property<String>(ProductBean.class, "productclassid");

  public static final Property<String> productid = new Property<String>(ProductBean.class, "productid");

  public static final Property<String> shopid = new Property<String>(ProductBean.class, "shopid");

  public static final Property<String> productname = new Property<String>(ProductBean.class, "productname");

  public static final Property<String> finishprice = new Property<String>(ProductBean.class, "finishprice");

  public static final Property<String> userid = new Property<String>(ProductBean.class, "userid");

  public static final Property<String> count = new Property<String>(ProductBean.class, "count");

  public static final Property<String> dabalmoney = new Property<String>(ProductBean.class, "dabalmoney");

  /**
   * The key column, used for identity in both adapters' condition clauses.
   */
  public static final Property<String> productspecid = new Property<String>(ProductBean.class, "productspecid");

  /**
   * Builds a new array on each call, so a caller that changes the array does not affect later
   * calls. Its order matches the insert column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[] {productclassid,productid,shopid,productname,finishprice,userid,count,dabalmoney,productspecid};
  }

  public final static BaseProperty getProperty(String columnName) {
    // Brings the name to the backtick-quoted form the case labels use, so "count" and "`count`"
    // both resolve to count.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`productclassid`":{
        return productclassid;
      }
      case "`productid`":{
        return productid;
      }
      case "`shopid`":{
        return shopid;
      }
      case "`productname`":{
        return productname;
      }
      case "`finishprice`":{
        return finishprice;
      }
      case "`userid`":{
        return userid;
      }
      case "`count`":{
        return count;
      }
      case "`dabalmoney`":{
        return dabalmoney;
      }
      case "`productspecid`":{
        return productspecid;
      }
      // A name that matches no column throws instead of returning null, so an error from another
      // table's column shows up here rather than later.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
