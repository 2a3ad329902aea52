package com.lanberio.gegister;

import android.widget.TabHost;

import com.lanberio.gegister.activity.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SmokeTest extends AppTest {
    @Test
    public void launches() {
        HomeActivity a = launch();
        TabHost t = a.findViewById(android.R.id.tabhost);
        assertEquals("homefragment", t.getCurrentTabTag());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("homefragment"));
        t.setCurrentTabByTag("wefragment");
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("wefragment"));
    }
}
