/*
 * Stand-in for cardslib's Card (no registry serves cardslib): a card with a header, an inner
 * layout that subclasses fill in setupInnerViewElements, and tap and long-press listeners.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class Card {

    protected Context mContext;
    protected int mInnerLayout;
    protected CardHeader mCardHeader;
    protected OnCardClickListener mOnClickListener;
    protected OnLongCardClickListener mOnLongClickListener;
    protected Drawable mBackground;

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnLongClickListener(OnLongCardClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public OnLongCardClickListener getOnLongClickListener() {
        return mOnLongClickListener;
    }

    /**
     * Called by the adapter with the card's view and its inflated inner layout.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public void setBackgroundResource(Drawable drawable) {
        mBackground = drawable;
    }

    public Drawable getBackgroundResource() {
        return mBackground;
    }

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    public interface OnLongCardClickListener {
        boolean onLongClick(Card card, View view);
    }
}
