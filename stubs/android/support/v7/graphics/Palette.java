/*
 * Stand-in for the support library's palette-v7 Palette (not served): finds a bitmap's dark
 * vibrant colour, the most frequent of its dark, saturated pixels.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class Palette {

    private final Integer mDarkVibrantColor;

    private Palette(Integer darkVibrantColor) {
        mDarkVibrantColor = darkVibrantColor;
    }

    public static Palette generate(Bitmap bitmap) {
        Map<Integer, Integer> counts = new HashMap<>();
        float[] hsv = new float[3];
        Integer best = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y) | 0xFF000000;
                Color.colorToHSV(pixel, hsv);
                // Unlike the support library, which quantizes the bitmap and scores swatches
                // against a target, this stub returns the single most frequent opaque pixel with
                // saturation of at least 0.35 and brightness of at most 0.45.
                if (hsv[1] < 0.35f || hsv[2] > 0.45f)
                    continue;
                int count = counts.merge(pixel, 1, Integer::sum);
                if (best == null || count > counts.get(best))
                    best = pixel;
            }
        }
        return new Palette(best);
    }

    public int getDarkVibrantColor(int defaultColor) {
        return mDarkVibrantColor != null ? mDarkVibrantColor : defaultColor;
    }
}
