/*
 * Draws its drawable as a circle. Each onDraw renders the drawable, stretched to the view's size,
 * into a new bitmap. It then paints a circle whose diameter is the shorter side, using that bitmap
 * as the shader.
 */
package com.talrotia.lltemplate.playtheme.customstyles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image as a circle.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Skips drawing before layout or without an image, since createBitmap rejects a zero width
        // or height.
        if (drawable == null || width == 0 || height == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stretched to the full view, so the image's aspect ratio is not kept.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
