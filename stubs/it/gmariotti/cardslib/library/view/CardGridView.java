/*
 * Stand-in for cardslib's CardGridView (no registry serves cardslib): a GridView that shows one
 * adapter (which may wrap the cards' adapter) and hands its multi-choice mode to the cards' adapter.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import it.gmariotti.cardslib.library.internal.CardGridArrayMultiChoiceAdapter;

public class CardGridView extends GridView {

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExternalAdapter(ListAdapter adapter, CardGridArrayMultiChoiceAdapter cardAdapter) {
        cardAdapter.setCardGridView(this);
        setAdapter(adapter);
        setMultiChoiceModeListener(cardAdapter);
    }
}
