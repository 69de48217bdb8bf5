package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dratelor.retail.zhiwei.ui.v2.MainTabActivity;

import org.junit.Test;

public class LoginTest extends AppRun {
    @Test
    public void logsInAndOpensThePlanList() throws Exception {
        Activity main = login("u1", "p1");
        assertTrue(main instanceof MainTabActivity);
    }
}
