/*
 * Launches the home screen on AppStart's seeded data and checks that the news list holds three
 * posts: it must include posts 1 and 3 and leave out the post seeded for another area.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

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
        String shown = AppStart.texts(rvNews);
        assertEquals(3, rvNews.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("منشور رقم 1") && shown.contains("منشور رقم 3"));
        assertFalse(shown, shown.contains("منشور من منطقة أخرى"));
    }
}
