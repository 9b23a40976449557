package com.talrotia.lltemplate.playtheme.customstyles;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view a touch ripple over its own background.
 */
public class RippleDrawable {

    /**
     * The platform RippleDrawable exists from API 21 on, so this needs that level. The old
     * background becomes the ripple's content.
     */
    public static void createRipple(View view, int color) {
        Drawable background = view.getBackground();
        // A view without background gets a mask, so the ripple stays inside its bounds.
        view.setBackground(new android.graphics.drawable.RippleDrawable(ColorStateList.valueOf(color), background,
                background == null ? new ColorDrawable(Color.WHITE) : null));
    }
}
