package com.galtalio.carmasrclub;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.models.CenterModel;
import com.google.firebase.firestore.GeoPoint;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Steps that the centers, discounts and reward tests share: the drawer, the next screen, a row, a center. */
class ScreenSteps {

    /** Taps a drawer entry of the home screen and opens the screen it starts. */
    static Activity drawer(Activity home, int navId) throws Exception {
        NavigationView nav = home.findViewById(R.id.nav_view);
        ((MainActivity) home).onNavigationItemSelected(nav.getMenu().findItem(navId));
        return next(home);
    }

    /** Opens the screen that the activity started last, with the intent it sent. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppStart.idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static CenterModel center(String name, int area, int categoryId, int priority) {
        CenterModel center = new CenterModel("شارع التحرير", name, "https://facebook.example/" + categoryId, "الجمعة",
                "خدمة سريعة", "0225551234", AppStart.PICTURE, "كهرباء", 8 * 3600000L, 20 * 3600000L, 4, 18,
                new GeoPoint(30.05, 31.24), categoryId, priority, new ArrayList<>(Arrays.asList(AppStart.PICTURE, AppStart.PICTURE)));
        center.setArea(area);
        return center;
    }
}
