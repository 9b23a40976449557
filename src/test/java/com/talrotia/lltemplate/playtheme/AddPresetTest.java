/*
 * Robolectric tests for the add-preset dialog opened by the main screen's floating button. One
 * test walks the successful path: open the dialog, name a preset, edit its colour and save. It
 * then checks the stored record, the new card and the scroll to it. The other test feeds an empty
 * name, a blank name, a duplicate name and a malformed colour. It checks that each one shows its
 * error and leaves both the cards and the store unchanged. Both tests read MainActivity's static
 * views, so each relaunches the activity first.
 */
package com.talrotia.lltemplate.playtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.Spinner;

import com.talrotia.lltemplate.playtheme.fragments.PresetManagerDialog;
import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddPresetTest {

    /** Taps the add button and waits for the reveal to open the dialog. */
    static Dialog openDialog(MainActivity activity) {
        MainActivity.mFab.performClick();
        // Advances the main looper's clock so the animation and delayed posts complete before the
        // dialog is looked up.
        AppRun.idleFor(1000);
        return shownDialog(activity);
    }

    static Dialog shownDialog(MainActivity activity) {
        // Found by fragment tag, so this string must match the tag the activity shows the dialog
        // fragment with.
        return ((PresetManagerDialog) activity.getFragmentManager().findFragmentByTag("addpreset_Fragment")).getDialog();
    }

    private static int headerColour(Dialog dialog) {
        return ((ColorDrawable) dialog.findViewById(R.id.headerView).getBackground()).getColor();
    }

    @Test
    public void addButtonOpensTheDialogAndAddStoresANewPresetAndCard() throws Exception {
        MainActivity activity = AppRun.launchMain();
        // Counted first, because later asserts compare against the count before the add.
        int cards = MainActivity.mCardArrayAdapter.getCount();

        Dialog dialog = openDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(Color.parseColor("#ff009688"), headerColour(dialog));

        ((EditText) dialog.findViewById(R.id.presetName)).setText("My Preset");
        ((Spinner) dialog.findViewById(R.id.add_preser_spinner)).setSelection(1);
        // Lets the spinner's selection run, which fills in the colour field checked next.
        AppRun.idle();
        EditText colourText = dialog.findViewById(R.id.custom_color_text);
        assertEquals("#FF009688", colourText.getText().toString());
        colourText.setText("#FF123456");
        // A valid typed colour updates the header without the apply button being pressed.
        assertEquals(Color.parseColor("#FF123456"), headerColour(dialog));

        dialog.findViewById(R.id.add_preset_button).performClick();
        // Two seconds covers the dismissal, the card insertion and the scroll.
        AppRun.idleFor(2000);
        assertFalse(dialog.isShowing());
        // The dismissal shows the button again; the scroll to the new card then moves down the grid.
        assertTrue(MainActivity.mFab.getAlpha() > 0);

        ColorVO stored = DBUtil.getColorObjWithPresetName("My Preset");
        assertEquals("#FF123456", stored.getMainWdgtsBG());
        assertEquals("#FFEEEEEE", stored.getMainWdgtsText());
        assertEquals("#FFE5E5E5", stored.getPanelBG());
        // The new card is appended, so it sits at index cards.
        assertEquals(cards + 1, MainActivity.mCardArrayAdapter.getCount());
        assertEquals("My Preset", MainActivity.mCardArrayAdapter.getItem(cards).getCardHeader().getTitle());
        // The grid has scrolled so that the new card is the last visible one.
        assertEquals(cards, MainActivity.mPresetCardView.getLastVisiblePosition());
    }

    @Test
    public void invalidNamesAndColoursShowAnErrorAndChangeNothing() throws Exception {
        MainActivity activity = AppRun.launchMain();
        int cards = MainActivity.mCardArrayAdapter.getCount();
        String existing = MainActivity.mCardArrayAdapter.getItem(0).getCardHeader().getTitle();
        Dialog dialog = openDialog(activity);
        android.view.View layout = dialog.findViewById(R.id.add_preset_layout);

        dialog.findViewById(R.id.add_preset_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(layout).contains("Preset name cannot be empty"));
        // Cleared so the next check cannot pass on a leftover message.
        Crouton.cancelAllCroutons();
        // The name is stored trimmed, so it is checked trimmed.
        ((EditText) dialog.findViewById(R.id.presetName)).setText("   ");
        dialog.findViewById(R.id.add_preset_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(layout).contains("Preset name cannot be empty"));
        Crouton.cancelAllCroutons();

        ((EditText) dialog.findViewById(R.id.presetName)).setText(" " + existing + " ");
        dialog.findViewById(R.id.add_preset_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(layout).contains("Preset name already exists!"));
        Crouton.cancelAllCroutons();

        int header = headerColour(dialog);
        ((EditText) dialog.findViewById(R.id.custom_color_text)).setText("#12345");
        dialog.findViewById(R.id.apply_color_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.texts(layout).contains("Valid format : #AAFFFFFF/#FFFFFF"));
        // A rejected colour leaves the header as it was.
        assertEquals(header, headerColour(dialog));

        assertTrue(dialog.isShowing());
        assertEquals(cards, MainActivity.mCardArrayAdapter.getCount());
        assertEquals(cards, DBUtil.getColorListFromDB().size());
    }
}
