/*
 * Shows an about screen with a profile image, a feedback button, a card that opens a store search
 * for the publisher, and a grid of three social links. onCreate binds the views and click
 * handlers. On Lollipop and later it also makes the status bar transparent and clips the image to
 * a circle. The first call to onWindowFocusChanged then plays a chained entrance. On Lollipop this
 * is a circular reveal of the about card, a lift of the image, a fade-in of the other-apps card
 * and finally a swing-in of the grid, while older versions start at the fade-in. The grid gets its
 * adapter only at the end of that chain, so it stays empty until then.
 */
package com.talrotia.lltemplate.playtheme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.customstyles.RippleDrawable;
import com.talrotia.lltemplate.playtheme.customstyles.RoundedImageView;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class AboutActivity extends Activity {

    private Window mWindow;
    private RoundedImageView mAboutMeImg;
    private TextView mSendFeedback;
    private GridView mOnTheWebGrid;
    /**
     * Set once the entrance sequence has started, so this instance never starts it twice.
     */
    private boolean mLoadFlag = false;
    private CardView mAboutCard;
    private RelativeLayout mAboutContainer;
    private CardView mOtherAppsCard;
    private BaseAdapter baseAdapter;
    /**
     * Computed once when the class loads; it gates every API 21 call here: window bar colours,
     * outlines, circular reveal and z animation.
     */
    static boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private SystemBarTintManager mSystemBarTintMngr;
    private static SystemBarTintManager.SystemBarConfig mSystemBarConfig;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        // Runs before the view lookups and window setup; it only builds the tint manager.
        init();
        if (isLollipop) {
            mWindow = getWindow();
            // Without this flag the window ignores the status and navigation bar colours set
            // below. The translucent flags are cleared because they would override those colours.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets the layout extend under the now transparent status bar, so content draws behind
            // it.
            mWindow.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            mWindow.setNavigationBarColor(Color.parseColor("#4CAF50"));
        }
        mAboutContainer = (RelativeLayout) findViewById(R.id.about_me_container);
        mAboutCard = (CardView) findViewById(R.id.card_view);
        mSendFeedback = (TextView) findViewById(R.id.sendFdbck);
        mAboutMeImg = (RoundedImageView) findViewById(R.id.aboutmeimg);
        RippleDrawable.createRipple(mSendFeedback, Color.WHITE);
        mOtherAppsCard = (CardView) findViewById(R.id.other_apps_card);
        mOtherAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first. If no app handles it, startActivity
                // throws ActivityNotFoundException and the same publisher search opens as a web
                // URL instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:ExampleDev")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:ExampleDev")));
                }
            }
        });
        mSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with a mailto URI limits the matching apps to ones that handle email, and
                // the chooser lets the user pick one each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts(
                                "mailto", "feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Play Theme");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        mOnTheWebGrid = (GridView) findViewById(R.id.onthewebgrid);
        // Built here but attached to the grid only later, wrapped, in swingInGridView.
        baseAdapter = new OnTheWebAdapter(this, R.layout.activity_about_weblinkcard);
        mOnTheWebGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent socialWebs;
                // Positions follow the adapter's order, so 0, 1 and 2 open the links for the rows
                // labelled Circle, Follow and Connect; any other position does nothing.
                switch (position) {
                    case 0:
                        socialWebs = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://google.com/+exampleuser1"));
                        startActivity(socialWebs);
                        break;

                    case 1:
                        socialWebs = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/exampleuser_2"));
                        startActivity(socialWebs);
                        break;

                    case 2:
                        socialWebs = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://in.linkedin.com/in/exampleuser3"));
                        startActivity(socialWebs);
                        break;
                }
            }
        });
        if (isLollipop) {
            mAboutMeImg.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // A rounded rect whose corner radius is half its side is a circle. If
                    // dpToPx(120) returned 360, the outline would be 360x360 px with radius 180,
                    // anchored at the view's top-left corner.
                    int shapeSize = CommonUtil.dpToPx(120);
                    outline.setRoundRect(0, 0, shapeSize, shapeSize, (shapeSize / 2));
                }
            });
            // Without this the outline only shapes the shadow; clipping also cuts the drawn image
            // to the circle.
            mAboutMeImg.setClipToOutline(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs the entrance sequence once per activity instance: mLoadFlag is set after the first
        // focused pass, so later focus changes (dialogs, returning from another app) never replay
        // it. Focus is used because the card has been laid out by then, so getWidth and getHeight
        // are non-zero.
        if (isLollipop && hasFocus && !mLoadFlag) {
            // The reveal starts at the horizontal centre of the card's top edge, in the card's own
            // coordinates, and grows to a radius equal to the card height. For a 300x400 px card
            // that is centre (150, 0) and radius 400.
            Animator cardAnim = ViewAnimationUtils.createCircularReveal(
                    mAboutCard, (mAboutCard.getWidth() / 2), 0, 0f,
                    mAboutCard.getHeight()
            );
            // Each stage starts in the previous stage's end callback: reveal, then image lift,
            // then other-apps fade, then grid swing-in.
            cardAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewPropertyAnimator elevAnim = mAboutMeImg.animate();
                    // Scale grows by 0.04 over its current value, for example from 1.0 to 1.04,
                    // while the z targets of 15 dp lift the image and deepen its shadow.
                    elevAnim.scaleXBy(0.04f).scaleYBy(0.04f)
                            .z(CommonUtil.dpToPx(15)).translationZ(CommonUtil.dpToPx(15))
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Animation fadeInOtherApps = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                                    fadeInOtherApps.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            // The card becomes visible at the start of the fade,
                                            // not earlier, so it never shows at full opacity ahead
                                            // of the animation.
                                            mOtherAppsCard.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The grid adapter is attached only here, so the
                                            // social links appear after the card has faded in.
                                            swingInGridView();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    // Overrides whatever duration the fadein resource defines,
                                    // giving 250 ms.
                                    fadeInOtherApps.setDuration(250);
                                    mOtherAppsCard.startAnimation(fadeInOtherApps);
                                }
                            });
                }
            });
            cardAnim.start();
            // Set right after start rather than when the chain ends, so a focus change during the
            // animation cannot start a second run.
            mLoadFlag = true;
        } else if (!isLollipop && !mLoadFlag) {
            Animation fadeInOtherApps = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            fadeInOtherApps.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mOtherAppsCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    swingInGridView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fadeInOtherApps.setDuration(250);
            mOtherAppsCard.startAnimation(fadeInOtherApps);
            mLoadFlag = true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void swingInGridView() {
        // The wrapper animates each item sliding up from the bottom as the grid first shows it,
        // and delegates data and views to baseAdapter.
        AnimationAdapter animGridAdapter = new SwingBottomInAnimationAdapter(baseAdapter);
        // Gives the wrapper the grid it animates in; this call comes before setAdapter.
        animGridAdapter.setAbsListView(mOnTheWebGrid);
        mOnTheWebGrid.setAdapter(animGridAdapter);
    }

    /**
     * Builds the tint manager and reads its config. The config is stored in a static field, so
     * the newest activity instance overwrites it.
     */
    private void init() {
        mSystemBarTintMngr = new SystemBarTintManager(this);
        mSystemBarConfig = mSystemBarTintMngr.getConfig();
    }

    /**
     * Serves a fixed three-item list; it ignores the ArrayAdapter's own data and reports its size
     * from socialWebs.
     */
    public class OnTheWebAdapter extends ArrayAdapter<String> {

        /**
         * Row labels in grid order. Its length sets getCount and must match the cases in getView
         * and in the click listener.
         */
        private String[] socialWebs = {"Circle", "Follow", "Connect"};
        private Context mContext;

        public OnTheWebAdapter(Context context, int resource) {
            super(context, resource);
            mContext = context;
        }

        @Override
        public int getCount() {
            return socialWebs.length;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated against the parent but not attached (false), so the layout params come from
            // the grid and the grid adds the view itself.
            View viewToShow = ((LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.activity_about_weblinkcard, parent, false);
            TextView imageText = (TextView) viewToShow.findViewById(R.id.webgridimg);
            TextView textView = (TextView) viewToShow.findViewById(R.id.webgridtext);
            TextView textUserName = (TextView) viewToShow.findViewById(R.id.webgridLinkName);
            textView.setText(socialWebs[position]);
            // The icon is a glyph from a bundled font, so the one-letter text set below selects
            // which icon is drawn, and the text colour tints it.
            imageText.setTypeface(
                    Typeface.createFromAsset(getAssets(), "fonts/socialfonts.ttf"));
            switch (position) {
                case 0:
                    imageText.setText("b");
                    imageText.setTextColor(Color.parseColor("#dd4b39"));
                    textUserName.setText("+exampleuser1");
                    break;
                case 1:
                    imageText.setText("c");
                    imageText.setTextColor(Color.parseColor("#55acee"));
                    textUserName.setText("@exampleuser_2");
                    break;
                case 2:
                    imageText.setText("d");
                    imageText.setTextColor(Color.parseColor("#0976b4"));
                    textUserName.setText("@exampleuser3");
                    break;
                // Unreachable while getCount is 3; such a row would keep only its label.
                default:
                    break;
            }
            ((CardView) viewToShow).setCardBackgroundColor(Color.parseColor("#BDBDBD"));
            return viewToShow;
        }
    }
}
