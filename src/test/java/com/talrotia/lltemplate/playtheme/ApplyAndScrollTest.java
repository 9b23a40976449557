/*
 * Robolectric tests for two main-screen behaviours. The first taps a preset card and checks that
 * exactly five broadcasts go out, one per colour variable. Each carries its variable name and
 * value in a bundle, and the card shows an applying label. The second scrolls the grid to its end
 * and back to the top, and checks that the action bar and the floating button hide and then
 * return.
 */
package com.talrotia.lltemplate.playtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApplyAndScrollTest {

    @Test
    public void tappingACardSendsItsFiveColoursToTheWidgetApp() throws Exception {
        AppRun.launchMain();
        // cardView scrolls the row into place, so the card has a laid-out view to click.
        View card = AppRun.cardView(1);
        String title = MainActivity.mCardArrayAdapter.getItem(1).getCardHeader().getTitle();
        ColorVO preset = DBUtil.getColorObjWithPresetName(title);

        card.performClick();
        AppRun.idle();

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Keyed by variable name, so order does not matter. A repeated name would collapse into
        // one entry and fail the comparison with the five expected entries.
        Map<String, String> variables = new LinkedHashMap<>();
        for (Intent intent : sent) {
            assertEquals("org.zooper.zw.action.TASKERVAR", intent.getAction());
            Bundle bundle = intent.getBundleExtra("org.zooper.zw.tasker.var.extra.BUNDLE");
            variables.put(bundle.getString("org.zooper.zw.tasker.var.extra.STRING_VAR"),
                    bundle.getString("org.zooper.zw.tasker.var.extra.STRING_TEXT"));
        }
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("BGCOLOR", preset.getPanelWdgtsBG());
        expected.put("BGTINT", preset.getPanelBG());
        expected.put("FGTEXT", preset.getPanelWdgtsText());
        expected.put("FGMAINCOLOR", preset.getMainWdgtsBG());
        expected.put("FGMAINTEXT", preset.getMainWdgtsText());
        assertEquals(5, sent.size());
        assertEquals(expected, variables);

        assertTrue(AppRun.texts(card.findViewById(R.id.card_layout)).contains("APPLYING.."));
    }

    @Test
    public void scrollingDownHidesTheBarsAndScrollingUpShowsThem() throws Exception {
        MainActivity activity = AppRun.launchMain();

        MainActivity.mPresetCardView.setSelection(MainActivity.mCardArrayAdapter.getCount() - 1);
        // 500 ms lets the hide animations finish.
        AppRun.idleFor(500);
        assertTrue(MainActivity.mPresetCardView.getFirstVisiblePosition() > 0);
        assertFalse(activity.getActionBar().isShowing());
        assertTrue(MainActivity.mFab.isHidden());
        // Top plus translation at or past the parent's height means the button sits entirely below
        // the visible area.
        assertTrue(MainActivity.mFab.getTop() + MainActivity.mFab.getTranslationY() >= ((View) MainActivity.mFab.getParent()).getHeight());

        MainActivity.mPresetCardView.setSelection(0);
        AppRun.idleFor(500);
        assertTrue(activity.getActionBar().isShowing());
        assertFalse(MainActivity.mFab.isHidden());
        // Showing returns the translation exactly to zero.
        assertEquals(0f, MainActivity.mFab.getTranslationY(), 0f);
    }
}
