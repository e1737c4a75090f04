/*
 * Robolectric test of the all-categories grid against the local TestBackend: it waits for the
 * first rows, checks five seed categories with Food first and the loading dialog closed, then
 * types into the search box and waits for the grid to narrow to one category and grow back to
 * five.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.altevio.altevio.activity.AllCategoriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AllCategoriesActivityTest {

    @Test
    public void gridShowsCategoriesAndSearchNarrowsIt() {
        // The backend must be up before setup(), since the grid fills from a request made once the
        // activity is set up.
        TestBackend.start();
        AllCategoriesActivity a = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        RecyclerView grid = HomeTest.waitForRows(a, R.id.rv_all_categories);
        // The loading dialog must be closed once rows are shown, not left over the grid.
        assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Food", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cat_name)).getText());

        SearchView search = (SearchView) a.search.getActionView();
        // false only changes the query text, which is enough for the filter; waitFor then polls
        // because the narrowed list appears after the call returns.
        search.setQuery("Fa", false);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Fashion", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cat_name)).getText());
        // Clearing the query must bring back all five categories.
        search.setQuery("", false);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 5);
    }
}
