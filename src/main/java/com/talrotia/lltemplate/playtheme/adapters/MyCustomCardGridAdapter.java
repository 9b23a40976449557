/*
 * Card grid adapter with multi-choice selection that ties the contextual action mode to a floating
 * action button held in static fields of MainActivity. Creating the mode publishes it to
 * MainActivity.mActionMode. Each check change switches the button between its delete and add
 * states depending on how many cards are selected.
 */
package com.talrotia.lltemplate.playtheme.adapters;

import android.content.Context;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrotia.lltemplate.playtheme.MainActivity;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayMultiChoiceAdapter;
import it.gmariotti.cardslib.library.view.base.CardViewWrapper;

import java.util.List;

public class MyCustomCardGridAdapter extends CardGridArrayMultiChoiceAdapter {
    private Context mContext;

    public MyCustomCardGridAdapter(Context context, List<Card> cards) {
        super(context, cards);
        mContext = context;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);

        // Stored after the super call so the shared field holds the mode the library has just set
        // up; returning true lets the mode start.
        MainActivity.mActionMode = mode;
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // These padding values are raw pixels, unlike the dp conversion used for the drawer rows.
        v.setPadding(6, 4, 6, 4);
        return v;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false reports the clicked item as not handled here.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu was not changed.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                          boolean checked, CardViewWrapper cardView, Card card) {
        // Example: when the first card is checked and the button is not in DELETE mode, it
        // switches to delete and shows the hint. A second check finds DELETE already set and does
        // nothing. Unchecking until none remain reaches the else branch and restores add mode.
        if (!MainActivity.mFab.getFABMode().equalsIgnoreCase("DELETE") && getSelectedCards().size() > 0) {
            CommonUtil.changeFABStatetoDelete(MainActivity.mFab);
            if (getSelectedCards().size() == 1) {
                Toast t = Toast.makeText(mContext,
                        "Long press FAB to modify theme",
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            }
        } else if (getSelectedCards().size() == 0) {
            CommonUtil.changeFABStatetoAdd(MainActivity.mFab, true);
        }
    }
}
