package com.quareren.bangouweb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quareren.bangouweb.AppTest;
import com.quareren.bangouweb.utils.LoginUtil;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void smsCodeLoginStoresTheUser() {
        assertFalse(LoginUtil.getLoginState());
        String userId = login("13800001111");
        assertEquals("13800001111", LoginUtil.getPhoneNum());
        assertEquals(rows("users", "phone", "13800001111").optJSONObject(0).optString("userid"), userId);
    }
}
