/*
 * Card that previews one colour preset from a ColorVO and applies it to the widget when tapped.
 * The constructor keeps the preset, then builds the header and click handler. When the card view
 * is bound, setupInnerViewElements paints the mock header, content panel and footer with the
 * preset's colour strings. A tap looks the preset up again by header title through DBUtil and
 * passes it to ZooperUtil, between two Crouton messages. A nested AsyncTask derives a dark vibrant
 * colour from a view's rendered bitmap and sets it as the card background.
 */
package com.talrotia.lltemplate.playtheme.cards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.R;
import com.talrotia.lltemplate.playtheme.customstyles.CustomTextView;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;
import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.util.ZooperUtil;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

public class PresetCards extends Card {

    /**
     * Source of every colour in setupInnerViewElements and of the header title; it must be
     * non-null when init runs.
     */
    ColorVO preset;

    public PresetCards(Context context, ColorVO preset) {
        super(context, R.layout.cardview_element);
        // Assigned before init, which reads the preset name for the header.
        this.preset = preset;
        init();
    }

    /**
     * Call this method to initialize your Card.
     */

    private void init() {
        CardHeader header = new CardHeader(getContext());
        header.setTitle(preset.getPresetName());

        addCardHeader(header);

        setOnClickListener(new OnCardClickListener() {

            @Override
            public void onClick(Card card, View view) {

                // Clears croutons left from earlier taps so they do not queue ahead of the new
                // messages.
                Crouton.cancelAllCroutons();
                // The preset is fetched again by its displayed name rather than taken from the
                // preset field, so the title must match a stored preset name.
                String presetName = card.getCardHeader().getTitle();
                View croutonAnimationView = view.findViewById(R.id.card_layout);
                // The cast requires the card to be built with an Activity context; the crouton is
                // attached inside the card's own layout view.
                Crouton.makeText((Activity) getContext(), "APPLYING..", CommonUtil.getCroutonApplyStyle(), (ViewGroup) croutonAnimationView).show();
                // The colour update runs on the click thread, between the two messages.
                ZooperUtil.updateColorsOnWidget(DBUtil.getColorObjWithPresetName(presetName));
                Crouton.makeText((Activity) getContext(), "$", CommonUtil.getCroutonAppliedStyle(), (ViewGroup) croutonAnimationView).show();
            }
        });
    }

    @Override
    public void setupInnerViewElements(ViewGroup view, View cardViewElement) {
        View layoutHeader = cardViewElement.findViewById(R.id.headerView);
        View contentPanel = cardViewElement.findViewById(R.id.contentPanel);
        View contentWidgetTop = cardViewElement.findViewById(R.id.contentWidgetTop);
        View contentWidgetBottom = cardViewElement.findViewById(R.id.contentWidgetBottom);
        View footerView = cardViewElement.findViewById(R.id.footerView);
        TextView headerSearchIcon = (TextView) cardViewElement.findViewById(R.id.headerSearchIcon);
        TextView actionBarDots = (TextView) cardViewElement.findViewById(R.id.headerActionBarDots);
        TextView contentWidgetText = (TextView) cardViewElement.findViewById(R.id.contentWidgetText);
        CustomTextView headerPlayText = (CustomTextView) cardViewElement.findViewById(R.id.headerPlayText);
        CustomTextView footerMusicPlayIcon = (CustomTextView) cardViewElement.findViewById(R.id.footerMusicPlayIcon);
        CustomTextView footerMsgIcon = (CustomTextView) cardViewElement.findViewById(R.id.footerMsgIcon);
        CustomTextView footerWebIcon = (CustomTextView) cardViewElement.findViewById(R.id.footerWebIcon);
        CustomTextView footerPhnIcon = (CustomTextView) cardViewElement.findViewById(R.id.footerPhnIcon);

        headerSearchIcon.setText("@");
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, so every preset colour field must hold a
        // valid colour.
        headerSearchIcon.setTextColor(Color.parseColor(preset.getMainWdgtsText()));
        headerPlayText.setTextColor(Color.parseColor(preset.getMainWdgtsText()));
        actionBarDots.setTextColor(Color.parseColor(preset.getMainWdgtsText()));
        contentWidgetText.setAllCaps(true);
        contentWidgetText.setTextColor(Color.parseColor(preset.getPanelWdgtsText()));

        footerMusicPlayIcon.setText("c");
        footerMusicPlayIcon.setTextColor(Color.parseColor(preset.getMainWdgtsText()));

        footerMsgIcon.setText("C");
        footerMsgIcon.setTextColor(Color.parseColor(preset.getMainWdgtsText()));

        footerPhnIcon.setText("S");
        footerPhnIcon.setTextColor(Color.parseColor(preset.getMainWdgtsText()));

        footerWebIcon.setText("t");
        footerWebIcon.setTextColor(Color.parseColor(preset.getMainWdgtsText()));

        // Panel fields colour the middle section and its two widgets, while main-widget fields
        // colour the header and footer.
        contentPanel.setBackgroundColor(Color.parseColor(preset.getPanelBG()));
        contentWidgetTop.setBackgroundColor(Color.parseColor(preset.getPanelWdgtsBG()));
        contentWidgetBottom.setBackgroundColor(Color.parseColor(preset.getPanelWdgtsBG()));
        layoutHeader.setBackgroundColor(Color.parseColor(preset.getMainWdgtsBG()));
        footerView.setBackgroundColor(Color.parseColor(preset.getMainWdgtsBG()));
    }

    public ColorVO getColorVO() {
        return preset;
    }

    private class ColorExtractorTask extends AsyncTask<View, Integer, Integer> {
        Bitmap viewBitmap;

        @Override
        protected Integer doInBackground(View... params) {
            // Stays 0 (transparent) when no view is passed or no palette is produced; with several
            // views, the last non-null palette wins.
            Integer vibrantColor = 0;
            for (View currView : params) {
                viewBitmap = CommonUtil.getBitmapFromView(currView);
                Palette p = Palette.generate(viewBitmap);
                if (p != null) {
                    // White is returned when the palette has no dark vibrant swatch.
                    vibrantColor = p.getDarkVibrantColor(Color.WHITE);
                }
            }
            return vibrantColor;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after doInBackground, wrapping the colour int in a
            // ColorDrawable for the card background.
            PresetCards.this.setBackgroundResource(new ColorDrawable(result));
            super.onPostExecute(result);
        }
    }
}
