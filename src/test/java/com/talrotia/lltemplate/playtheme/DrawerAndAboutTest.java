/*
 * Robolectric tests for the drawer's rows and the about screen. A row is selected by opening the
 * drawer, clicking the row and running drawer frames by hand, then reading which activity, if any,
 * the tap started. The apply-theme row is checked for each mix of the two required packages being
 * installed or missing. The test covers the dialog each mix shows, where its buttons lead, and the
 * web fallback when no store app handles the link. The about test checks a card's delayed reveal,
 * the link grid, the feedback email and the developer search.
 */
package com.talrotia.lltemplate.playtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talrotia.lltemplate.playtheme.util.ThemeConstants;

import net.pierrox.lightning_launcher.template.ApplyTemplates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndAboutTest {

    /** Opens the drawer, taps its row and returns the activity it starts, if any. */
    private static Intent selectRow(MainActivity activity, int position) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened directly, since only the row tap is under test here.
        drawer.openDrawer(Gravity.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView rows = activity.findViewById(R.id.side_drawer_list);
        // Position is passed again as the row id; the fragment's listener uses only the position.
        rows.performItemClick(rows.getChildAt(position), position, position);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Null when the row started no activity, for example when it only showed a dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The drawer slides as frames are drawn; Robolectric draws none, so the frames are run here. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms frames, about one second, let the slide finish before the open or closed
        // state is asserted.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            AppRun.idleFor(16);
        }
    }

    private static void install(MainActivity activity, String... packages) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // Both packages are removed first, so each call sets exactly the installed set regardless
        // of earlier calls.
        for (String name : Arrays.asList(ThemeConstants.ZOOPER_PACKAGE, ThemeConstants.LIGHTNING_PACKAGE))
            pm.removePackage(name);
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            pm.installPackage(info);
        }
    }

    private static void assertViews(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void drawerRowsOpenTheirDestinations() throws Exception {
        MainActivity activity = AppRun.launchMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home button goes through the drawer toggle, so two taps open and then close the
        // drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        assertViews("http://www.youtube.com/watch?v=4emR28K83uE", selectRow(activity, 1));
        assertEquals(AboutActivity.class.getName(), selectRow(activity, 3).getComponent().getClassName());
        assertViews("market://details?id=" + activity.getPackageName(), selectRow(activity, 4));
        // The rate row also shows a thank-you toast.
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertViews("market://details?id=" + ThemeConstants.DONATE_PACKAGE, selectRow(activity, 5));
        // Row 0 starts no activity, so selectRow returns null.
        assertNull(selectRow(activity, 0));
    }

    @Test
    public void applyThemeNeedsBothAppsOrAsksToInstallTheMissingOne() throws Exception {
        MainActivity activity = AppRun.launchMain();
        String applyTemplates = ApplyTemplates.class.getName();

        install(activity, ThemeConstants.ZOOPER_PACKAGE, ThemeConstants.LIGHTNING_PACKAGE);
        // With both packages installed, the row goes straight to ApplyTemplates.
        assertEquals(applyTemplates, selectRow(activity, 2).getComponent().getClassName());

        install(activity, ThemeConstants.ZOOPER_PACKAGE);
        // With one package missing, the row shows a dialog and starts nothing; the positive button
        // opens the store page of the missing package.
        assertNull(selectRow(activity, 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Required App Missing!", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.zooperExistsNoLightning), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertViews("market://details?id=" + ThemeConstants.LIGHTNING_PACKAGE, shadowOf(activity).getNextStartedActivity());

        install(activity, ThemeConstants.LIGHTNING_PACKAGE);
        selectRow(activity, 2);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.NoZooperLightningExists), shadowOf(dialog).getMessage().toString());
        // The negative button still continues to ApplyTemplates when only one package is missing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals(applyTemplates, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without a store app the market link falls back to the store's web page.
        String web = "http://play.google.com/store/apps/details?id=" + ThemeConstants.ZOOPER_PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The resolve info makes only the web address resolvable. With checkActivities on,
        // starting an intent that nothing resolves throws, so the store-scheme link fails and the
        // web page is opened instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        selectRow(activity, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertViews(web, shadowOf(activity).getNextStartedActivity());
        // Turned off again so later starts are recorded without needing a resolver.
        shadowOf(activity.getApplication()).checkActivities(false);

        install(activity);
        selectRow(activity, 2);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Required Apps Missing!", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.NoZooperNoLightning), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        // With both packages missing, the negative button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutScreenShowsTheWebLinksAndOpensThem() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The card starts invisible and appears only after the window gains focus and the delay
        // passes.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.other_apps_card).getVisibility());
        about.onWindowFocusChanged(true);
        // Three seconds covers the reveal's delay and its animation.
        AppRun.idleFor(3000);

        assertEquals(View.VISIBLE, about.findViewById(R.id.other_apps_card).getVisibility());
        GridView grid = about.findViewById(R.id.onthewebgrid);
        // Three texts per grid entry, in order, because AppRun.texts reads each entry's views
        // depth-first.
        assertEquals(Arrays.asList("b", "Circle", "+exampleuser1", "c", "Follow", "@exampleuser_2", "d", "Connect", "@exampleuser3"),
                AppRun.texts(grid));
        List<String> urls = Arrays.asList("http://google.com/+exampleuser1", "https://twitter.com/exampleuser_2",
                "http://in.linkedin.com/in/exampleuser3");
        for (int i = 0; i < urls.size(); i++) {
            // Each click must start the link matching its position.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertViews(urls.get(i), shadowOf(about).getNextStartedActivity());
        }

        about.findViewById(R.id.sendFdbck).performClick();
        // Feedback goes through a chooser that wraps a mailto SENDTO intent.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Play Theme", email.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.other_apps_card).performClick();
        assertViews("market://search?q=pub:ExampleDev", shadowOf(about).getNextStartedActivity());
    }
}
