/*
 * Static helpers shared across the app, most of which read the statics that setContext fills: the
 * stored context, the private shared preferences and the condensed font. Those statics back the
 * first-launch and merge flags, the parsing of the bundled raw JSON presets into ColorVO objects,
 * the wrapping of database rows as long-clickable cards, and the crouton styles. The FAB methods
 * animate its right margin and its HSV-interpolated color together, then swap its icon and mode
 * string, so each transition reads the mode the previous one left behind. Translucent-bar padding
 * is computed once and kept in a static field for later reads. setContext must run before any call
 * that touches c or mPreferences.
 */
package com.talrotia.lltemplate.playtheme.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrotia.lltemplate.playtheme.FAB.FloatingActionButton;
import com.talrotia.lltemplate.playtheme.MainActivity;
import com.talrotia.lltemplate.playtheme.NavigationDrawerFragment;
import com.talrotia.lltemplate.playtheme.R;
import com.talrotia.lltemplate.playtheme.cards.PresetCards;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Style;

import it.gmariotti.cardslib.library.internal.Card;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * CommonUtil Class to hold static utility methods used throughout the App
 */
public class CommonUtil {

    /* All colors used throughout the application */
    public static final int mActionBarColor=Color.parseColor("#0097a7");//(cyan)Custom Playthemecolor
    public static final int mStatusBarColor=Color.parseColor("#00838F");//(darkcyan)Custom playtheme color
    public static final int mFabColor=Color.parseColor("#EEFF41");
    /**
     * Eight hex digits, so Color.parseColor reads the first pair as alpha rather than red.
     */
    public static final int mFabAddRevealColor=Color.parseColor("#fafdd835");
    public static final int mFabDeleteColor=Color.parseColor("#db4437");
    public static final int mFabModifyColor=Color.parseColor("#4CAF50");
    public static final int mFabDeleteRevealColor=Color.parseColor("#e51c23");
    /**
     * Top padding in pixels, written by setContentPaddingForTranslucency and read back through
     * getContentTopPdng; it stays 0 until that runs.
     */
    private static int mContentTopPdng=0;/* To adjust for tint in Kitkat */
    /**
     * Shared by every helper that needs resources, and cast to Activity by CardLongClickListener,
     * so it must be an Activity by the time a card is long-pressed.
     */
    static Context c;/* Stores the context */
    public static Typeface mRobotoCondensed=null;/* Custom application-wide used font */

    private static SharedPreferences mPreferences;/* Just an object to interact with sharedprefs */

    /**
     * Sets only the context; mPreferences and the font stay unset until setContext is called.
     */
    public CommonUtil(Context c) {
        CommonUtil.c = c;
    }

    public static void setContext(Context c) {
        CommonUtil.c=c;
        mPreferences=c.getSharedPreferences(ThemeConstants.SHARED_PREF_NAME,	Activity.MODE_PRIVATE);
        mRobotoCondensed= Typeface.createFromAsset(c.getAssets(), "fonts/Roboto-Condensed.ttf");
    }

    /* Purpose: Gets the list of cards first in VO, then converts it to presetCards
    * */
    public static List<Card> getCardArrayfromDB() {
        // DBUtil opens and closes its DataManager around this read, so each call hits storage
        // again.
        List<ColorVO> colorList = DBUtil.getColorListFromDB();//DB Entry retrieval
        List<Card> presetCardsList=new ArrayList<>();
        for (ColorVO preset : colorList) {
            PresetCards presetCard=new PresetCards(c,preset);
            // Every card gets its own listener instance, and all of them act on the same static
            // MainActivity fields.
            presetCard.setOnLongClickListener(new CardLongClickListener());//All cards listen to long click
            presetCardsList.add(presetCard);
        }
        return presetCardsList;
    }

    /**
     * Copies res/raw/presets byte by byte into a buffer, turns it into a string, and lets Gson map
     * the JSON array to ColorVO objects; on an IOException the stack trace is printed and null is
     * returned.
     */
    public static List<ColorVO> formColorVOListFromPresets() {
        Resources resources = c.getResources();
        InputStream inputStream = resources.openRawResource(R.raw.presets);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int value;
        List<ColorVO> presetList = null;
        try {
            value = inputStream.read();
            // read() returns -1 only at end of stream, so the loop copies every byte.
            while (value != -1) {
                byteArrayOutputStream.write(value);
                value = inputStream.read();
            }

            inputStream.close();

            // Decodes with the platform default charset.
            String jsonString = byteArrayOutputStream.toString();

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ColorVO elements rather than generic maps.
            Type listType = new TypeToken<List<ColorVO>>() {
            }.getType();
            presetList = gson.fromJson(jsonString, listType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return presetList;
    }

    public static int dpToPx(int dp)
    {
        // Uses system display metrics, not the app's resources, so the density is the device's.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel; at density 2.625, 16dp gives 42.0+0.5 → 42 and
        // 7dp gives 18.375+0.5 → 18.
        int px = (int) (dp * (displayMetrics.density) + 0.5);
        return px;
    }

    public static int pxToDp(int px)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Truncates instead of rounding, so a round trip can lose a unit: at density 2.625, 7dp →
        // 18px → 6.857 → 6dp.
        int dp = (int) (px / (displayMetrics.density));
        return dp;
    }


    /**
     * commit() writes synchronously; its success result is ignored.
     */
    public static void clearFirstTimeFlag() {

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ThemeConstants.PREF_FIRSTTIME, false);
        editor.commit();
    }

    public static void setDBmergedFlag(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ThemeConstants.PREF_MERGED, true);
        editor.commit();
    }

    /**
     * Reads false until setDBmergedFlag has stored true.
     */
    public static boolean isPresetsMerged(){
        return mPreferences.getBoolean(ThemeConstants.PREF_MERGED, false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first launch until clearFirstTimeFlag runs.
     */
    public static boolean isFirstLaunch() {
        return mPreferences.getBoolean(ThemeConstants.PREF_FIRSTTIME, true);
    }

    public static String getHexStringFromIntColors(int color) {
        // %08X prints all four bytes including alpha, and a negative int is formatted as unsigned,
        // e.g. Color.RED gives "#FFFF0000".
        return String.format("#%08X", (0xFFFFFFFF & color));
    }

    public static Style getCroutonApplyStyle() {
        // 140dp tall, shown for 500 ms; the font name is a path inside assets.
        Style apply_crouton_style = new Style.Builder()
                .setHeight(dpToPx(140))
                .setBackgroundColorValue(Color.parseColor("#5677fc"))
                .setConfiguration(new Configuration.Builder().setDuration(500).setInAnimation(R.anim.zoomin).setOutAnimation(R.anim.fadeout).build())
                .setFontName("fonts/Roboto-Condensed.ttf")
                .setTextSize(17)
                .build();
        return apply_crouton_style;
    }

    public static Style getCroutonAppliedStyle() {
        // Text size 60 suits the icon font; no duration is set, so the crouton library default
        // applies.
        Style applied_crouton_style = new Style.Builder()
                .setHeight(dpToPx(140))
                .setBackgroundColorValue(Color.parseColor("#ffea00"))
                .setConfiguration(new Configuration.Builder().setInAnimation(R.anim.rotate).setOutAnimation(R.anim.fadeout).build())
                .setFontName("fonts/AndroidDevIcons1.ttf")
                .setTextSize(60)
                .setTextColorValue(Color.parseColor("#ff424242"))
                .build();
        return applied_crouton_style;
    }

    public static int getContentTopPdng() {
        return mContentTopPdng;
    }

    public static void setContentTopPdng(int mContentTopPdng) {
        CommonUtil.mContentTopPdng=mContentTopPdng;
    }

    public static void setContentPaddingForTranslucency(SystemBarTintManager mSystemBarTintMngr,
                                                 SystemBarTintManager.SystemBarConfig mSystemBarConfig,
                                                 View viewToSetTopPadding,
                                                 NavigationDrawerFragment mNavigationDrawerFragment) {
        mSystemBarTintMngr.setStatusBarTintColor(mActionBarColor);
        mSystemBarTintMngr.setStatusBarTintEnabled(true);
        // From KitKat on, the real status bar height is used; older versions get a fixed 7dp
        // instead.
        int topInset=Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT?mSystemBarConfig.getStatusBarHeight():CommonUtil.dpToPx(7);
        // Padding = action bar height + inset + 7dp; e.g. at density 2 with a 112px action bar and
        // a 48px status bar, this gives 112+48+14 = 174px.
        setContentTopPdng(mSystemBarConfig.getActionBarHeight()+topInset+CommonUtil.dpToPx(7));
        // Only exactly API 19 gets a further 7dp, so the example above becomes 188px there.
        if(Build.VERSION.SDK_INT== Build.VERSION_CODES.KITKAT) {
            setContentTopPdng(getContentTopPdng() + CommonUtil.dpToPx(7));
        }
        // Either target may be null; a null view or drawer fragment is just skipped.
        if(viewToSetTopPadding!=null)
            viewToSetTopPadding.setPadding(0, getContentTopPdng(), 0, 0);
        if(mNavigationDrawerFragment!=null) {
            // Copies the promo image's existing params into RelativeLayout params, and the top
            // margin is the padding minus 7dp, so the image sits 7dp above the content start.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mNavigationDrawerFragment.mPromoImg.getLayoutParams());
            lp.setMargins(0, getContentTopPdng()-CommonUtil.dpToPx(7), 0, 0);
            mNavigationDrawerFragment.mPromoImg.setLayoutParams(lp);
        }

    }
    /**
     * On a long press it shows and recolors the action bar and status bar tint, shows the FAB, and
     * reports the press as handled only if the adapter's action mode starts.
     */
    public static class CardLongClickListener implements Card.OnLongCardClickListener{
        @Override
        public boolean onLongClick(Card card, View view) {
            MainActivity.mActionBar.show();
            MainActivity.mActionBar.setBackgroundDrawable(new ColorDrawable(mActionBarColor));
            MainActivity.mSystemBarTintMngr.setStatusBarTintColor(mActionBarColor);
            MainActivity.mFab.showFloatingActionButton();
            // The cast requires the stored context to be an Activity.
            return MainActivity.mCardArrayAdapter.startActionMode((Activity)c);
        }
    }

    public static void changeFABStatetoDelete(final FloatingActionButton mFab){
        //Move the FAB to the horizontal center of the screen
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int xDest = width / 2;
        // As a right margin, half the screen minus half the FAB centers it; e.g. 1080px wide with
        // a 168px FAB gives 540-84 = 456. An unmeasured FAB reports width 0.
        xDest -= (mFab.getMeasuredWidth() / 2);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFab.getLayoutParams();
        // Starts from the current margin, so a FAB already partway along moves smoothly from where
        // it is.
        ValueAnimator anim = ValueAnimator.ofInt(params.rightMargin, xDest);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                // Changing the params object alone does not re-lay out the view, so a layout pass
                // is requested each frame.
                mFab.requestLayout();
            }
        });

        ValueAnimator colorChangeAnimation = getColorAnimObject(mFabColor,mFabDeleteColor,mFab);

        AnimatorSet animatorSet=new AnimatorSet();

        animatorSet.playTogether(anim, colorChangeAnimation);
        // A duration set on the AnimatorSet applies to both child animators.
        animatorSet.setDuration(400);
        animatorSet.start();

        // Icon and mode change at once, not when the animation ends, so a mode check during the
        // animation already sees DELETE.
        mFab.setFloatingActionButtonDrawable(c.getResources().getDrawable(R.drawable.ic_action_content_discard));
        mFab.setFABMode("DELETE");
    }

    public static void changeFABStatetoAdd(final FloatingActionButton mFab,boolean hideReveal){
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFab.getLayoutParams();
        // Slides back to a 16dp right margin.
        ValueAnimator anim = ValueAnimator.ofInt(params.rightMargin, CommonUtil.dpToPx(16));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                mFab.requestLayout();
            }
        });
        // Any mode other than DELETE, in any case, starts from the modify green, including ADD
        // itself.
        int fromColor =mFab.getFABMode().equalsIgnoreCase("DELETE")?mFabDeleteColor:mFabModifyColor;
        ValueAnimator colorChangeAnimation = getColorAnimObject(fromColor,mFabColor,mFab);
        // Unless hideReveal is true, the reveal view collapses toward the FAB center over 300 ms
        // once the color animation ends.
        if(!hideReveal) {
            colorChangeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //Hide the revealColorView
                    Point p = getLocationInView(MainActivity.mRevealColorView, mFab);
                    MainActivity.mRevealColorView.hide(p.x, p.y, Color.TRANSPARENT, 0, 300, null);
                }
            });
        }

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(anim, colorChangeAnimation);
        animatorSet.setDuration(500);
        animatorSet.start();

        mFab.setFloatingActionButtonDrawable(c.getResources().getDrawable(R.drawable.ic_action_new));
        mFab.setFABMode("ADD");
    }

    /**
     * Converts both colors to HSV, animates a fraction from 0 to 1, and on each frame blends hue,
     * saturation and value linearly into one reused array before setting the FAB color.
     * viewToAnimate must be a FloatingActionButton. No duration is set here; callers set it.
     */
    public static ValueAnimator getColorAnimObject(int fromColor,int toColor,final View viewToAnimate){
        final float[] from = new float[3];
        final float[] to =   new float[3];
        Color.colorToHSV(fromColor,from);
        Color.colorToHSV(toColor, to);
        ValueAnimator colorChangeAnimation = ValueAnimator.ofFloat(0, 1);
        final float[] hsv  = new float[3];
        colorChangeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Hue is blended straight across, not by the shorter way round the wheel, so 10°
                // to 350° passes through 180°.
                hsv[0] = from[0] + (to[0] - from[0]) * animation.getAnimatedFraction();
                hsv[1] = from[1] + (to[1] - from[1]) * animation.getAnimatedFraction();
                hsv[2] = from[2] + (to[2] - from[2]) * animation.getAnimatedFraction();
                ((FloatingActionButton)viewToAnimate).setFloatingActionButtonColor(Color.HSVToColor(hsv));
            }
        });
        return colorChangeAnimation;
    }

    //Gets the center of 'target' (coordinates) relative to 'src'
    public static Point getLocationInView(View src, View target) {
        final int[] l0 = new int[2];
        src.getLocationOnScreen(l0);
        final int[] l1 = new int[2];
        target.getLocationOnScreen(l1);
        // Screen offset of target from src plus half its size gives its center; e.g. src at (0,63)
        // and a 168px target at (900,1700) give (984,1721).
        l1[0] = l1[0] - l0[0] + target.getWidth() / 2; // 0 is for X axis, 1 for Y axis.
        l1[1] = l1[1] - l0[1] + target.getHeight() / 2;
        return new Point(l1[0], l1[1]);
    }

    //This takes a view and creates a Bitmap.
    public static Bitmap getBitmapFromView(View view) {
        // Unspecified measure specs let the view pick its own size; a view measuring 0 in either
        // dimension makes createBitmap throw.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Laying out at the origin makes draw() fill the bitmap from its top-left corner, and it
        // replaces the view's current bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }


    public static void changeFABStatetoDeleteFromModify(final FloatingActionButton mFab) {
        // Only the color and icon change here; the FAB's margin is not moved.
        ValueAnimator colorChangeAnimation = getColorAnimObject(mFabModifyColor,mFabDeleteColor,mFab);
        colorChangeAnimation.setDuration(500);
        colorChangeAnimation.start();
        mFab.setFloatingActionButtonDrawable(c.getResources().getDrawable(R.drawable.ic_action_content_discard));
        mFab.setFABMode("DELETE");
    }

    /**
     * Reverse of the delete transition: red to green, edit icon, mode MODIFY.
     */
    public static void changeFABStatetoModifyFromDelete(final FloatingActionButton mFab) {
        ValueAnimator colorChangeAnimation = getColorAnimObject(mFabDeleteColor,mFabModifyColor,mFab);
        colorChangeAnimation.setDuration(500);
        colorChangeAnimation.start();
        mFab.setFloatingActionButtonDrawable(c.getResources().getDrawable(R.drawable.ic_action_edit));
        mFab.setFABMode("MODIFY");
    }
}
