/*
 * Sets the typeface from the asset path given in the fontName styleable attribute; with no such
 * attribute it keeps the default font.
 */
package com.talrotia.lltemplate.playtheme.customstyles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.R;

/**
 * TextView whose typeface is the asset named by its fontName attribute.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = a.getString(R.styleable.CustomTextView_fontName);
        if (fontName != null)
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        // Recycled after reading, as TypedArray requires, whether or not a font was set.
        a.recycle();
    }
}
