package com.quareren.bangouweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.datasave.ProductBean_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseApp, created from the manifest as Android does, sets up the cart database. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void startUpOpensTheCartTable() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        ProductBean bean = new ProductBean();
        bean.productspecid = "1011";
        bean.shopid = "1";
        bean.userid = "7";
        bean.count = "2";
        bean.save();
        ProductBean read = SQLite.select().from(ProductBean.class)
                .where(ProductBean_Table.productspecid.is("1011"), ProductBean_Table.userid.is("7")).querySingle();
        assertEquals("2", read.count);
        assertEquals("1", read.shopid);
    }
}
