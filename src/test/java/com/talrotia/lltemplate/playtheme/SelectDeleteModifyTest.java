/*
 * Robolectric tests for selecting, deleting and modifying presets on MainActivity's card grid,
 * checked against both the grid and the colours read back through DBUtil. Each test starts the
 * activity through AppRun, then drives it with long presses and taps on card views and the
 * floating button, idling the main looper between steps. The tests read MainActivity's static
 * fields (the card adapter, the grid, the action mode and the button), so a value is only
 * meaningful once the activity has been launched and its cards have loaded. The button's mode
 * string (ADD, DELETE or MODIFY) is the main signal of which stage the selection is in.
 */
package com.talrotia.lltemplate.playtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDeleteModifyTest {

    /**
     * Reads the header title of the card at a grid position from MainActivity's static adapter, so
     * it only works after the activity has loaded its cards.
     */
    private static String title(int position) {
        return MainActivity.mCardArrayAdapter.getItem(position).getCardHeader().getTitle();
    }

    /**
     * Preset names as stored in the database, read through DBUtil rather than the grid, so that
     * the grid and the store can be compared.
     */
    private static List<String> storedNames() {
        return AppRun.names(DBUtil.getColorListFromDB());
    }

    @Test
    public void longPressSelectsACardAndTurnsTheButtonToDelete() throws Exception {
        AppRun.launchMain();
        // A long press on card 1 starts the selection with that card checked.
        AppRun.cardView(1).performLongClick();
        AppRun.idleFor(1000);

        assertTrue(MainActivity.mPresetCardView.isItemChecked(1));
        assertEquals(1, MainActivity.mPresetCardView.getCheckedItemCount());
        assertTrue(MainActivity.mActionMode != null);
        assertEquals("DELETE", MainActivity.mFab.getFABMode());
        assertEquals("Long press FAB to modify theme", ShadowToast.getTextOfLatestToast());
        // The button counts as centred when its right margin is half the screen width less half
        // its own width: a 480-pixel screen and a 56-pixel button give 240 - 28 = 212.
        int centre = Resources.getSystem().getDisplayMetrics().widthPixels / 2 - MainActivity.mFab.getMeasuredWidth() / 2;
        assertEquals(centre, ((FrameLayout.LayoutParams) MainActivity.mFab.getLayoutParams()).rightMargin);

        // While selecting, a tap toggles the check instead of applying the preset.
        AppRun.cardView(1).performClick();
        AppRun.idleFor(1000);
        // The tap must send no broadcast intent, and unchecking the only checked card must leave
        // none checked and put the button back in ADD mode.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals(0, MainActivity.mPresetCardView.getCheckedItemCount());
        assertEquals("ADD", MainActivity.mFab.getFABMode());
    }

    @Test
    public void deleteRemovesExactlyTheCheckedPresets() throws Exception {
        AppRun.launchMain();
        // Names are captured before anything is selected, so the expected list keeps the order in
        // which the store returns them.
        List<String> expected = storedNames();
        AppRun.cardView(1).performLongClick();
        AppRun.idle();
        // During the selection a tap adds card 3 to the checked cards rather than acting on it.
        AppRun.cardView(3).performClick();
        AppRun.idle();
        // Titles are removed by value, not by index, so the order of the two calls does not
        // matter. They are read before the delete, while positions 1 and 3 still point at the
        // checked cards.
        expected.remove(title(3));
        expected.remove(title(1));

        // In DELETE mode a tap on the button deletes every checked preset.
        MainActivity.mFab.performClick();
        AppRun.idleFor(1000);

        // The store and the grid must both drop exactly the two names and keep the others in the
        // same order.
        assertEquals(expected, storedNames());
        assertEquals(expected, AppRun.cardTitles());
        assertEquals(0, MainActivity.mPresetCardView.getCheckedItemCount());
        assertEquals("ADD", MainActivity.mFab.getFABMode());
    }

    /** Sets the preview panel's colour to #FF00FF00 and taps MODIFY. */
    private static void paintPanelAndModify(Dialog dialog) {
        ((Spinner) dialog.findViewById(R.id.add_preser_spinner)).setSelection(4);
        // Gives the looper a turn so the spinner's new selection is handled before the colour text
        // is typed.
        AppRun.idle();
        ((EditText) dialog.findViewById(R.id.custom_color_text)).setText("#FF00FF00");
        dialog.findViewById(R.id.add_preset_button).performClick();
        AppRun.idleFor(1000);
    }

    @Test
    public void modifyReplacesTheCheckedPresetsColours() throws Exception {
        MainActivity activity = AppRun.launchMain();
        // The card count is recorded so the test can check that modifying replaces a preset
        // instead of adding one.
        int cards = MainActivity.mCardArrayAdapter.getCount();
        String name = title(2);
        // A snapshot of the stored colours, used afterwards to show that only the panel colour
        // changed.
        ColorVO before = DBUtil.getColorObjWithPresetName(name);
        AppRun.cardView(2).performLongClick();
        AppRun.idle();
        // A long press on the button while in DELETE mode switches it to MODIFY.
        MainActivity.mFab.performLongClick();
        assertEquals("MODIFY", MainActivity.mFab.getFABMode());

        Dialog dialog = AddPresetTest.openDialog(activity);
        EditText nameField = dialog.findViewById(R.id.presetName);
        assertEquals(name, nameField.getText().toString());
        // The dialog shows the selected preset's name but does not let it be edited.
        assertFalse(nameField.isEnabled());
        Button modify = dialog.findViewById(R.id.add_preset_button);
        assertEquals("MODIFY", modify.getText().toString());

        paintPanelAndModify(dialog);

        ColorVO after = DBUtil.getColorObjWithPresetName(name);
        assertEquals("#FF00FF00", after.getPanelBG());
        // A colour that the dialog did not touch keeps its old value.
        assertEquals(before.getMainWdgtsBG(), after.getMainWdgtsBG());
        assertEquals(cards, storedNames().size());
        assertEquals(cards, MainActivity.mCardArrayAdapter.getCount());
        // The modified preset still appears exactly once in the grid, so it was not added as a
        // second card.
        assertEquals(1, java.util.Collections.frequency(AppRun.cardTitles(), name));
    }

    @Test
    public void aModifyDialogRecreatedWithTheScreenStillModifiesItsPreset() throws Exception {
        // The controller is kept so that the activity can later be recreated with its saved state.
        ActivityController<MainActivity> controller = AppRun.awaitCards(Robolectric.buildActivity(MainActivity.class).setup());
        int cards = MainActivity.mCardArrayAdapter.getCount();
        String name = title(2);
        AppRun.cardView(2).performLongClick();
        AppRun.idle();
        MainActivity.mFab.performLongClick();
        AddPresetTest.openDialog(controller.get());

        // Rotation: the activity and its dialog fragment are rebuilt from the saved state.
        AppRun.awaitCards(controller.recreate());
        AppRun.idleFor(1000);
        // After the recreation, controller.get() is the new activity, so the dialog is looked up
        // there.
        Dialog dialog = AddPresetTest.shownDialog(controller.get());
        assertTrue(dialog.isShowing());
        assertEquals(name, ((EditText) dialog.findViewById(R.id.presetName)).getText().toString());
        paintPanelAndModify(dialog);

        assertEquals("#FF00FF00", DBUtil.getColorObjWithPresetName(name).getPanelBG());
        assertEquals(cards, MainActivity.mCardArrayAdapter.getCount());
        assertEquals(1, java.util.Collections.frequency(AppRun.cardTitles(), name));
    }

    @Test
    public void backReturnsTheButtonToAddThenClosesTheScreen() throws Exception {
        MainActivity activity = AppRun.launchMain();
        AppRun.cardView(0).performLongClick();
        AppRun.idle();
        MainActivity.mFab.performLongClick();
        assertEquals("MODIFY", MainActivity.mFab.getFABMode());
        // A second long press on the button turns MODIFY back into DELETE.
        MainActivity.mFab.performLongClick();
        assertEquals("DELETE", MainActivity.mFab.getFABMode());

        // The first back press only ends the selection and leaves the activity running.
        activity.onBackPressed();
        assertEquals("ADD", MainActivity.mFab.getFABMode());
        assertFalse(activity.isFinishing());

        // With nothing selected, a second back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
