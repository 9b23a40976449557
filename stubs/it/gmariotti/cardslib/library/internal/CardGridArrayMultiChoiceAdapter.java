/*
 * Stand-in for cardslib's CardGridArrayMultiChoiceAdapter (no registry serves cardslib): the
 * adapter of a CardGridView's cards. Each card's view shows its header title above its inner
 * layout. A tap calls the card's click listener, or, while the multi-choice mode is on, toggles the
 * card's check; a long press calls the card's long-click listener, which may start the mode.
 */
package it.gmariotti.cardslib.library.internal;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import it.gmariotti.cardslib.library.view.CardGridView;
import it.gmariotti.cardslib.library.view.base.CardViewWrapper;

public abstract class CardGridArrayMultiChoiceAdapter extends BaseAdapter implements AbsListView.MultiChoiceModeListener {

    protected Context mContext;
    protected List<Card> mCards;
    protected CardGridView mCardGridView;
    protected ActionMode mActionMode;
    private int mLongPressedPosition = AbsListView.INVALID_POSITION;

    public CardGridArrayMultiChoiceAdapter(Context context, List<Card> cards) {
        mContext = context;
        mCards = cards;
    }

    public void setCardGridView(CardGridView cardGridView) {
        mCardGridView = cardGridView;
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public Card getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(Card card) {
        mCards.add(card);
    }

    /**
     * Unlike ArrayAdapter, on which cardslib's adapters are built, add and remove here do not call
     * notifyDataSetChanged, so the grid is not told that the list changed.
     */
    public void remove(Card card) {
        mCards.remove(card);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        // This stub ignores convertView and builds a new card view on every call, where cardslib
        // recycles the view it is given.
        CardItemView cardView = new CardItemView(mContext);
        TextView title = new TextView(mContext);
        title.setText(card.getCardHeader() != null ? card.getCardHeader().getTitle() : null);
        title.setPadding(8, 8, 8, 8);
        cardView.addView(title);
        View inner = LayoutInflater.from(mContext).inflate(card.getInnerLayout(), cardView, false);
        cardView.addView(inner);
        card.setupInnerViewElements(cardView, inner);
        if (card.getBackgroundResource() != null)
            cardView.setBackground(card.getBackgroundResource());

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionMode != null) {
                    mCardGridView.setItemChecked(position, !mCardGridView.isItemChecked(position));
                } else if (card.getOnClickListener() != null) {
                    card.getOnClickListener().onClick(card, v);
                }
            }
        });
        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongPressedPosition = position;
                return card.getOnLongClickListener() != null && card.getOnLongClickListener().onLongClick(card, v);
            }
        });
        return cardView;
    }

    /**
     * Starts the grid's multi-choice mode with the long-pressed card checked.
     */
    public boolean startActionMode(Activity activity) {
        // The activity argument is not used here. Checking the long-pressed item is what lets a
        // grid in modal multi-choice mode start the action mode itself.
        if (mActionMode == null && mLongPressedPosition != AbsListView.INVALID_POSITION)
            mCardGridView.setItemChecked(mLongPressedPosition, true);
        return true;
    }

    public ArrayList<Card> getSelectedCards() {
        ArrayList<Card> selected = new ArrayList<>();
        SparseBooleanArray checked = mCardGridView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i))
                selected.add(getItem(checked.keyAt(i)));
        }
        return selected;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mActionMode = mode;
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        View view = mCardGridView.getChildAt(position - mCardGridView.getFirstVisiblePosition());
        onItemCheckedStateChanged(mode, position, id, checked,
                view instanceof CardViewWrapper ? (CardViewWrapper) view : null, getItem(position));
    }

    public abstract void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked,
                                                   CardViewWrapper cardView, Card card);

    private static class CardItemView extends LinearLayout implements CardViewWrapper {
        CardItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
