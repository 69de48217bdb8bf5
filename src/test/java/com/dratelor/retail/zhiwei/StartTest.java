package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dratelor.retail.zhiwei.ui.LoginActivity;

import org.junit.Test;

import java.util.List;

/** The start: the launcher activity of the manifest, as a person sees it. README: "Start". */
public class StartTest extends AppRun {
    @Test
    public void showsTheLoginForm() throws Exception {
        Activity first = launch();
        List<String> shown = texts(first.getWindow().getDecorView());
        System.out.println("First screen: " + first.getClass().getName());
        for (String line : shown) {
            System.out.println("  " + line);
        }
        assertTrue(first instanceof LoginActivity);
        assertTrue(first.findViewById(R.id.login_submit).isShown());
    }
}
