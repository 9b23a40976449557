package com.talrotia.lltemplate.playtheme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.vos.ColorVO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the launcher does and waits for its background load.
 */
final class AppRun {

    static MainActivity launchMain() throws InterruptedException {
        // setup() runs create, start, resume and makes the activity visible.
        return awaitCards(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** Waits for the started activity's background load of the cards. */
    static ActivityController<MainActivity> awaitCards(ActivityController<MainActivity> controller) throws InterruptedException {
        // The load runs on another thread, so real time must pass. Up to 1000 × 10 ms is about 10
        // s, and it returns without failing if the adapter never arrives.
        for (int i = 0; i < 1000 && MainActivity.mPresetCardView.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Runs what was posted when the adapter was set.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed posts run. */
    static void idleFor(long millis) {
        // Moves the looper's clock forward by millis and runs every task due by then.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The view of the grid's card at this position, laid out as the phone shows it. */
    static View cardView(int position) {
        // Selecting and idling lays the card out. Children are counted from the first visible one:
        // position 5 with 3 first visible is child 2.
        MainActivity.mPresetCardView.setSelection(position);
        idle();
        return MainActivity.mPresetCardView.getChildAt(position - MainActivity.mPresetCardView.getFirstVisiblePosition());
    }

    static List<String> cardTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < MainActivity.mCardArrayAdapter.getCount(); i++)
            titles.add(MainActivity.mCardArrayAdapter.getItem(i).getCardHeader().getTitle());
        return titles;
    }

    static List<String> names(List<ColorVO> presets) {
        List<String> names = new ArrayList<>();
        for (ColorVO preset : presets)
            names.add(preset.getPresetName());
        return names;
    }

    /** Every text shown under this view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth first, a view's own text before its children's.
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private AppRun() {
    }
}
