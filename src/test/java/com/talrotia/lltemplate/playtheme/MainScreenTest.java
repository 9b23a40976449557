/*
 * Robolectric tests for how the main screen fills its grid from stored presets. On first launch
 * the bundled presets are written to the store and shown in order, one card each, and each card is
 * coloured from its preset. A second launch must not add them again. The upgrade test marks first
 * launch as done and pre-stores a preset whose name differs from a bundled one only in case. The
 * merge then shows the stored preset in place of that bundled one, so names are matched ignoring
 * case.
 */
package com.talrotia.lltemplate.playtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.util.CommonUtil;
import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.util.ThemeConstants;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;
import com.talrotia.lltemplate.playtheme.vos.StorableColorVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static List<String> bundledNames() {
        return AppRun.names(CommonUtil.formColorVOListFromPresets());
    }

    @Test
    public void firstLaunchSeedsTheStoreAndShowsOneCardPerPreset() throws Exception {
        MainActivity activity = AppRun.launchMain();

        List<String> bundled = bundledNames();
        // More than one preset, so the order comparison means something.
        assertTrue(bundled.size() > 1);
        assertEquals(bundled, AppRun.cardTitles());
        assertFalse(CommonUtil.isFirstLaunch());
        // No dialog is left showing after the first launch.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ColorVO first = CommonUtil.formColorVOListFromPresets().get(0);
        android.view.View card = AppRun.cardView(0);
        // Header, panel and both text colours each come from a different preset field, so any
        // swapped field fails one of these.
        assertEquals(Color.parseColor(first.getMainWdgtsBG()),
                ((ColorDrawable) card.findViewById(R.id.headerView).getBackground()).getColor());
        assertEquals(Color.parseColor(first.getPanelBG()),
                ((ColorDrawable) card.findViewById(R.id.contentPanel).getBackground()).getColor());
        assertEquals(Color.parseColor(first.getPanelWdgtsText()),
                ((TextView) card.findViewById(R.id.contentWidgetText)).getCurrentTextColor());
        assertEquals(Color.parseColor(first.getMainWdgtsText()),
                ((TextView) card.findViewById(R.id.footerMsgIcon)).getCurrentTextColor());

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
        assertFalse(drawer.isDrawerOpen());
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) MainActivity.mFab.getLayoutParams()).gravity);
        assertEquals("ADD", MainActivity.mFab.getFABMode());

        // A second launch on the same store must show the same list, with no duplicates.
        AppRun.launchMain();
        assertEquals(bundled, AppRun.cardTitles());
    }

    @Test
    public void upgradeMergesOnlyPresetsWhoseNamesAreNotStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(ThemeConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Marking first launch as done sends startup through the merge path instead of seeding.
        prefs.edit().putBoolean(ThemeConstants.PREF_FIRSTTIME, false).commit();
        String bundledFirst = bundledNames().get(0);
        ColorVO mine = new ColorVO();
        mine.setPresetName(bundledFirst.toUpperCase());
        mine.setPanelWdgtsBG("#FF111111");
        mine.setPanelBG("#FF222222");
        mine.setPanelWdgtsText("#FF333333");
        mine.setMainWdgtsBG("#FF444444");
        mine.setMainWdgtsText("#FF555555");
        // DBUtil needs a context before any activity has set one.
        DBUtil.setContext(app);
        DBUtil.insertPresetintoDB(new StorableColorVO(mine));

        AppRun.launchMain();

        List<String> expected = new ArrayList<>(bundledNames());
        // The stored upper-case name takes the first bundled name's place, so the bundled preset
        // was not added beside it.
        expected.set(0, bundledFirst.toUpperCase());
        assertEquals(expected, AppRun.cardTitles());
        // The stored colours are kept instead of the bundled ones.
        assertEquals("#FF444444", DBUtil.getColorObjWithPresetName(bundledFirst.toUpperCase()).getMainWdgtsBG());
        assertTrue(CommonUtil.isPresetsMerged());

        // A launch after merging changes nothing.
        AppRun.launchMain();
        assertEquals(expected, AppRun.cardTitles());
    }
}
