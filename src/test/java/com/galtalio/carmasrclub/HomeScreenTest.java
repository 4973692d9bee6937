package com.galtalio.carmasrclub;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeListsThePostsOfTheUsersAreaOnly() throws Exception {
        AppStart.prepare();
        Activity home = AppStart.launch();
        RecyclerView rvNews = home.findViewById(R.id.rvNews);
        String shown = texts(rvNews);
        assertEquals(3, rvNews.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("منشور رقم 1") && shown.contains("منشور رقم 3"));
        assertFalse(shown, shown.contains("منشور من منطقة أخرى"));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
