/*
 * Holds one cart entry per product spec. DBFlow maps each public field to a TEXT column of the
 * ProductBean table, keyed by productspecid, and BaseModel provides save and load.
 */
package com.quareren.bangouweb.datasave;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description:商品表
 */
@Table(database = CartDatabase.class, name = "ProductBean")
public class ProductBean extends BaseModel {
    public ProductBean() {

    }

    @Column
    public String productclassid;
    @Column
    public String productid;

    @Column
    public String shopid;
    @Column
    public String productname;
    @Column
    public String finishprice;
    @Column
    public String userid;
    @Column
    public String count;
    @Column
    public String dabalmoney;
    /**
     * Beans that share a productspecid address the same row.
     */
    @PrimaryKey
    public String productspecid;
}
