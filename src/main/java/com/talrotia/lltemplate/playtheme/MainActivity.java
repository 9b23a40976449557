/*
 * Runs the main screen: a grid of preset cards loaded from the database, a floating action button
 * whose mode (ADD, DELETE or MODIFY) decides what a tap does, and a navigation drawer that opens
 * helper apps, screens and store listings. onCreate shows a progress dialog and calls init to set
 * up the tint manager and give the utility classes their contexts. It then wires the drawer and
 * window colours, builds the button and starts LoadPresetFromDBTask, whose onPostExecute attaches
 * the adapters to the grid and dismisses the dialog. Views, the adapter and the button sit in
 * static fields, so the anonymous listeners and other classes reach the same instances.
 */
package com.talrotia.lltemplate.playtheme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import at.markushi.ui.RevealColorView;

import com.talrotia.lltemplate.playtheme.FAB.FloatingActionButton;
import com.talrotia.lltemplate.playtheme.adapters.MyCustomCardGridAdapter;
import com.talrotia.lltemplate.playtheme.cards.PresetCards;
import com.talrotia.lltemplate.playtheme.fragments.PresetManagerDialog;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;
import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.util.ThemeConstants;
import com.talrotia.lltemplate.playtheme.util.ZooperUtil;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;
import com.talrotia.lltemplate.playtheme.vos.StorableColorVO;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardGridView;

import java.util.Iterator;
import java.util.List;

import net.pierrox.lightning_launcher.template.ApplyTemplates;

/**
 * The Main Activity
 *
 */
public class MainActivity extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks
{

	private NavigationDrawerFragment			mNavigationDrawerFragment;


	private CharSequence						mTitle;
	/**
	 * Set by the DELETE animation when at least one checked card was removed; its inverse is
	 * passed to changeFABStatetoAdd there.
	 */
	private boolean								mPresetDeleted				= false;						
	private ProgressDialog						mLoadProgressDialog;
	/**
	 * Holds the navigation bar height from the tint config after CommonUtil.pxToDp; it stays 0
	 * below KitKat, where calculateNavBarHeight skips the lookup.
	 */
	public static int							mNavigationBarHeight		= 0;

	/**
	 * Created in LoadPresetFromDBTask.doInBackground, so it is null until that task has run; the
	 * FAB delete and modify paths read cards from it by grid position.
	 */
	public static MyCustomCardGridAdapter		mCardArrayAdapter;
	public static ActionBar						mActionBar;
	/**
	 * Not assigned in this class; the FAB DELETE and MODIFY paths call finish on it once their
	 * animation ends.
	 */
	public static ActionMode					mActionMode;

	public static CardGridView					mPresetCardView;
	public static SystemBarTintManager			mSystemBarTintMngr;

	public static RevealColorView				mRevealColorView;
	public static FloatingActionButton			mFab;

	private final static String					TAG							= "MainActivity";
	/**
	 * Gates every use of mWindow, which is only assigned in onCreate when this is true.
	 */
	static boolean								isLollipop					= Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	private static SystemBarTintManager.SystemBarConfig		mSystemBarConfig;
	private static Window						mWindow;




	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The progress dialog is shown before the preset task starts and is dismissed in
		// LoadPresetFromDBTask.onPostExecute, or in onDestroy if the activity goes first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mLoadProgressDialog = ProgressDialog.show(MainActivity.this, "Loading themes", "Please wait...");
		// Must run before the tint config is read below, because it creates mSystemBarTintMngr and
		// mSystemBarConfig.
		init();
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		mRevealColorView = (RevealColorView) findViewById(R.id.reveal);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
		mPresetCardView = (CardGridView) findViewById(R.id.presetCardsGrid);
		mActionBar = getActionBar();

		CommonUtil.setContentPaddingForTranslucency(mSystemBarTintMngr, mSystemBarConfig, mPresetCardView, mNavigationDrawerFragment);

		if (isLollipop)
		{
			mWindow = getWindow();
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Translucent status is cleared so the status bar colour set next takes effect; the
			// scroll handler toggles the flag again later.
			mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	
			mWindow.setStatusBarColor(CommonUtil.mStatusBarColor);

		}

		calculateNavBarHeight();
		// Lifts the button above the navigation bar: a height of 48 gives 38 here and a bottom
		// margin of 38 + 16 = 54 in setupFab; with no bar the margin is 16.
		setupFab((MainActivity.mNavigationBarHeight == 0) ? 0 : (MainActivity.mNavigationBarHeight - 10));

		// doInBackground ignores the string argument; the task fills mCardArrayAdapter and
		// attaches it to the grid.
		new LoadPresetFromDBTask().execute("");
		setUpScrollHandler();

	}

	private void setUpScrollHandler()
	{
		mPresetCardView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			// Keeps the first visible position from the previous callback so each call can tell
			// which way the list moved.
			int mLastFirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState)
			{
			}


			@SuppressLint("NewApi")
			@Override
			public void onScroll(final AbsListView currViewElem, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
			{

				if (currViewElem.getId() == mPresetCardView.getId())
				{
					final int currentFirstVisibleItem = mPresetCardView.getFirstVisiblePosition();
					// A larger first visible position means the content moved up, which hides the
					// bars and button; a smaller one shows them; an equal position changes neither
					// branch.
					boolean isScrollUp = currentFirstVisibleItem > mLastFirstVisibleItem;
					boolean isScrollDown = currentFirstVisibleItem < mLastFirstVisibleItem;

					if (isScrollUp)
					{
						getActionBar().hide();
						// The 250 ms delay lets a quick reverse scroll show the bar again before
						// the status bar is made translucent and transparent.
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								// Skipped when the bar was shown again within the delay.
								if (!getActionBar().isShowing())
								{
									addTransWindowFlag();
									mSystemBarTintMngr.setStatusBarTintColor(Color.TRANSPARENT);
								}
							}
						}, 250);
						mFab.hideFloatingActionButton();
						Crouton.cancelAllCroutons();
					}
					else
						if (isScrollDown)
						{
							clearTransWindowFlag();
							getActionBar().show();
							mSystemBarTintMngr.setStatusBarTintColor(CommonUtil.mActionBarColor);
							mFab.showFloatingActionButton();
							Crouton.cancelAllCroutons();
						}

					// Whenever the action bar is visible the status bar is forced back to the
					// action bar colour.
					if (getActionBar().isShowing())
					{
						clearTransWindowFlag();
						mSystemBarTintMngr.setStatusBarTintColor(CommonUtil.mActionBarColor);
					}

					mLastFirstVisibleItem = currentFirstVisibleItem;
				}

			}
		});

	}

	@SuppressLint("NewApi")
	protected void clearTransWindowFlag()
	{
		// mWindow is only assigned on Lollipop, so this check keeps the call off an unassigned
		// window.
		if(isLollipop)
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	protected void addTransWindowFlag()
	{
		if(isLollipop)
		mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void calculateNavBarHeight()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Relies on mSystemBarConfig, which init creates before this runs.
			mNavigationBarHeight = CommonUtil.pxToDp(mSystemBarConfig.getNavigationBarHeight());
		}
	}

	private void setupFab(int nBarHeight)
	{
		// The bottom margin adds 16 to the offset passed from onCreate; the right margin is a
		// fixed 16.
		mFab = new FloatingActionButton.Builder(this).withDrawable(getResources().getDrawable(R.drawable.ic_action_new)).withButtonColor(CommonUtil.mFabColor).withGravity(Gravity.BOTTOM | Gravity.RIGHT)
				.withMargins(0, 0, 16, nBarHeight + 16).create();

		// The mode string drives onClick, onLongClick, onBackPressed and onActionModeFinished, and
		// each of them compares it ignoring case.
		mFab.setFABMode("ADD");

		mFab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Taps on the button while it is hidden by scrolling do nothing.
				if (!mFab.isHidden())
				{
					if (mFab.getFABMode().equalsIgnoreCase("ADD"))
					{

						// The colour reveal grows from the button's location inside
						// mRevealColorView, and the add dialog opens only when that animation
						// ends.
						Point p = CommonUtil.getLocationInView(mRevealColorView, v);

						mRevealColorView.reveal(p.x, p.y, CommonUtil.mFabAddRevealColor, v.getHeight() / 2, 300, new AnimatorListenerAdapter()
						{
							@Override
							public void onAnimationStart(Animator animation)
							{
								mFab.setAlpha(0.0f);
							}


							@Override
							public void onAnimationEnd(Animator animation)
							{
								FragmentTransaction ft = getFragmentManager().beginTransaction();
								ft.commit();
								// Any earlier dialog under the shared tag is removed, then the new
								// one is shown under that same tag.
								Fragment prev = getFragmentManager().findFragmentByTag("addpreset_Fragment");
								if (prev != null)
									ft.remove(prev);

								FragmentManager fm = MainActivity.this.getFragmentManager();
								PresetManagerDialog addPresetDialog = new PresetManagerDialog(MainActivity.this, "ADD", null);
								addPresetDialog.show(fm, "addpreset_Fragment");

							}
						});
					}
					else
						if (mFab.getFABMode().equalsIgnoreCase("DELETE"))
						{
							Point p = CommonUtil.getLocationInView(mRevealColorView, v);

							mRevealColorView.reveal(p.x, p.y, CommonUtil.mFabDeleteRevealColor, v.getHeight() / 2, 300, new AnimatorListenerAdapter()
							{
								@Override
								public void onAnimationStart(Animator animation)
								{

								}


								@Override
								public void onAnimationEnd(Animator animation)
								{
									// Checked positions come from the multi-choice mode set on the
									// grid in onPostExecute.
									SparseBooleanArray sb = mPresetCardView.getCheckedItemPositions();
									mPresetDeleted = false;

									// Walk backwards so removals don't shift the positions still to be checked
									for (int i = mPresetCardView.getCount() - 1; i >= 0; i--)
									{
										if (sb.get(i))
										{
											// The trimmed header title is the key for the database
											// delete. Example: with positions 1 and 3 checked, 3
											// is removed first, so position 1 still points at its
											// card.
											DBUtil.deletePresetFromDB(mCardArrayAdapter.getItem(i).getCardHeader().getTitle().trim());
											mCardArrayAdapter.remove(mCardArrayAdapter.getItem(i));
											mPresetDeleted = true;
										}
									}

									mCardArrayAdapter.notifyDataSetChanged();

									// changeFABStatetoAdd below receives true when nothing was
									// deleted and false when at least one card was.
									mActionMode.finish();

									CommonUtil.changeFABStatetoAdd(mFab, !mPresetDeleted);

								}
							});
						}
						else
							if (mFab.getFABMode().equalsIgnoreCase("MODIFY"))
							{
								Point p = CommonUtil.getLocationInView(mRevealColorView, v);

								mRevealColorView.reveal(p.x, p.y, CommonUtil.mFabModifyColor, v.getHeight() / 2, 300, new AnimatorListenerAdapter()
								{
									@Override
									public void onAnimationStart(Animator animation)
									{
										mFab.setAlpha(0.0f);
									}


									@Override
									public void onAnimationEnd(Animator animation)
									{
										PresetCards checkedCard = null;
										FragmentTransaction ft = getFragmentManager().beginTransaction();
										ft.commit();
										Fragment prev = getFragmentManager().findFragmentByTag("addpreset_Fragment");
										if (prev != null)
											ft.remove(prev);

										SparseBooleanArray sb = mPresetCardView.getCheckedItemPositions();
										mPresetDeleted = false;

										// With several cards checked the last one wins; with none,
										// checkedCard stays null and the dialog receives null.
										for (int i = 0; i < mPresetCardView.getCount(); i++)
										{
											if (sb.get(i))
											{
												checkedCard = (PresetCards) mCardArrayAdapter.getItem(i);
											}
										}

										FragmentManager fm = MainActivity.this.getFragmentManager();
										PresetManagerDialog modifyPresetDialog = new PresetManagerDialog(MainActivity.this, "MODIFY", checkedCard);
										modifyPresetDialog.show(fm, "addpreset_Fragment");
										mActionMode.finish();
									}
								});
							}
				}
			}
		});

		mFab.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if (!mFab.isHidden())
				{
					// Counts the checked positions, because only exactly one allows the switch
					// from DELETE to MODIFY.
					int count = 0;
					SparseBooleanArray sb = mPresetCardView.getCheckedItemPositions();
					mPresetDeleted = false;

					for (int i = 0; i < mPresetCardView.getCount(); i++)
					{
						if (sb.get(i))
						{
							count++;
						}
					}

					if ((mFab.getFABMode().equalsIgnoreCase("DELETE")) && count == 1)
					{
						CommonUtil.changeFABStatetoModifyFromDelete(mFab);
					}
					else
						if (mFab.getFABMode().equalsIgnoreCase("MODIFY"))
						{
							CommonUtil.changeFABStatetoDeleteFromModify(mFab);
						}
				}
				// Returning true consumes the long press, so the click listener does not also
				// fire.
				return true;
			}
		});



	}



	/**
	 * Any lookup that throws NameNotFoundException counts as not installed.
	 */
	private boolean isAppInstalled(String packageName)
	{
		try
		{
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	private void openPlayStore(String appPackageName)
	{
		try
		{
			// Tries the store app's market scheme first; if no activity handles it, the same
			// listing opens by its web address.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		}
		catch (ActivityNotFoundException anfe)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	private void askUserToInstallApp(final String scenario)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Required App Missing!");

		// The scenario names what is missing: Zooper, Lightning or BothMissing; any other value
		// leaves only the title and the NO button.
		switch (scenario)
		{
			case "Zooper":
				builder.setMessage(getString(R.string.NoZooperLightningExists));
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						openPlayStore(ThemeConstants.ZOOPER_PACKAGE);
						dialog.dismiss();
					}
				});
				break;
			case "Lightning":

				builder.setMessage(getString(R.string.zooperExistsNoLightning));
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

						openPlayStore(ThemeConstants.LIGHTNING_PACKAGE);
						dialog.dismiss();
					}

				});
				break;
			case "BothMissing":
				builder.setTitle("Required Apps Missing!");
				builder.setMessage(getString(R.string.NoZooperNoLightning));
				// With both apps missing, YES only opens the Lightning listing.
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						openPlayStore(ThemeConstants.LIGHTNING_PACKAGE);
						dialog.dismiss();
					}
				});
		}

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Declining still opens ApplyTemplates when one of the two apps is present; with
				// both missing the dialog just closes.
				if (!scenario.equalsIgnoreCase("BothMissing"))
				{
					Intent lLIntent = new Intent(MainActivity.this, ApplyTemplates.class);
					startActivity(lLIntent);
				}
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}


	private void init()
	{
		Crouton.cancelAllCroutons();
		mSystemBarTintMngr = new SystemBarTintManager(this);
		mSystemBarConfig = mSystemBarTintMngr.getConfig();
		CommonUtil.setContext(this);
		ZooperUtil.setContext(getApplicationContext());
		DBUtil.setContext(getApplicationContext());

	}
	
	
	@Override
	protected void onResume()
	{
		Crouton.cancelAllCroutons();
		super.onResume();
	}


	@Override
	protected void onDestroy()
	{
		Crouton.cancelAllCroutons();
		// The load task may still be running; its progress dialog goes with this window.
		mLoadProgressDialog.dismiss();
		super.onDestroy();
	}



	
	
	@Override
	public void onNavigationDrawerItemSelected(int position)
	{

		// Drawer positions 1 to 5 map to the cases below; 0 and any other value do nothing.
		switch (position)
		{
			case 1:
				addTransWindowFlag();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=4emR28K83uE")));
				break;
			case 2:
				// Both required packages present opens ApplyTemplates directly; otherwise a dialog
				// names whichever one or both are missing.
				if (isAppInstalled(ThemeConstants.ZOOPER_PACKAGE) && isAppInstalled(ThemeConstants.LIGHTNING_PACKAGE))
				{
					Intent lLIntent = new Intent(this, ApplyTemplates.class);
					startActivity(lLIntent);
				}
				else
					if (isAppInstalled(ThemeConstants.ZOOPER_PACKAGE) && !isAppInstalled(ThemeConstants.LIGHTNING_PACKAGE))
					{
						askUserToInstallApp("Lightning");
					}
					else
						if (!isAppInstalled(ThemeConstants.ZOOPER_PACKAGE) && isAppInstalled(ThemeConstants.LIGHTNING_PACKAGE))
						{
							askUserToInstallApp("Zooper");
						}
						else
						{
							askUserToInstallApp("BothMissing");
						}
				break;
			case 3:
				Intent aboutIntent = new Intent(this, AboutActivity.class);
				startActivity(aboutIntent);
				break;
			case 4:
				Toast.makeText(getApplicationContext(), "Thank you!", Toast.LENGTH_LONG).show();
				openPlayStore(getPackageName());
				break;
			case 5:
				openPlayStore(ThemeConstants.DONATE_PACKAGE);
				break;
			default:
				break;

		}
	}

	public void restoreActionBar()
	{
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (!mNavigationDrawerFragment.isDrawerOpen())
		{
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings)
			return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// A press in DELETE or MODIFY mode only resets the button to ADD; the activity closes only
		// when back is pressed in ADD mode.
		if (!mFab.getFABMode().equalsIgnoreCase("ADD"))
		{
			CommonUtil.changeFABStatetoAdd(mFab, true);
		}
		else
		{
			super.onBackPressed();
		}
	}


	@Override
	public void onActionModeFinished(ActionMode mode)
	{
		// Ending the selection by any route also returns the button to ADD mode.
		if (!mFab.getFABMode().equalsIgnoreCase("ADD"))
		{
			CommonUtil.changeFABStatetoAdd(mFab, true);
		}

		super.onActionModeFinished(mode);
	}


	private int getCurrentAppVersionCode()
	{
		int versionCode = 0;
		try
		{
			// Stays 0 if the lookup fails, which also keeps the merge check in onPreExecute from
			// passing.
			versionCode = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return versionCode;
	}
	
	/**
	 * Drops from the new preset list each entry whose name matches an existing row, ignoring case,
	 * then inserts what remains. Example: with existing A and B and new a and C, a is dropped and
	 * only C is inserted.
	 */
	private void mergeDBwithNewPresets()
	{
		List<ColorVO> existingColorList = DBUtil.getColorListFromDB();
		List<ColorVO> newlyPresentColorlist = CommonUtil.formColorVOListFromPresets();
		for (Iterator<ColorVO> iter = existingColorList.iterator(); iter.hasNext();)
		{
			ColorVO excolor = iter.next();
			for (Iterator<ColorVO> iter2 = newlyPresentColorlist.iterator(); iter2.hasNext();)
			{
				ColorVO newColor = iter2.next();
				if (newColor.getPresetName().equalsIgnoreCase(excolor.getPresetName()))
				{
					Log.d(TAG, newColor.getPresetName() + " preset already present, adding to remove list");
					// Removing through the iterator lets the inner list shrink while it is being
					// walked.
					iter2.remove();
				}
			}

		}
		for (ColorVO colorVO : newlyPresentColorlist)
		{
			DBUtil.insertPresetintoDB(new StorableColorVO(colorVO));
		}
	}



	private class LoadPresetFromDBTask extends AsyncTask<String, Integer, List<Card>>
	{

		/**
		 * Built in doInBackground and read in onPostExecute, which runs after it.
		 */
		AnimationAdapter	animCardArrayAdapter;
		boolean				runMergeRoutine	= false;


		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before the background work; the merge is chosen only on a
			// later launch whose presets are not yet merged and whose version code is above 3,
			// such as 4.
			if (!CommonUtil.isFirstLaunch() && !CommonUtil.isPresetsMerged() && getCurrentAppVersionCode() > 3)
			{
				runMergeRoutine = true;
			}
		}


		@Override
		protected List<Card> doInBackground(String... params)
		{

			// A first launch loads all presets and clears the flag; otherwise the merge runs only
			// if onPreExecute chose it, and setting the merged flag stops later launches from
			// repeating it.
			if (CommonUtil.isFirstLaunch())
			{
				Log.i(TAG, "Initially load of presets into DB");
				DBUtil.loadPresetsIntoDB();
				CommonUtil.clearFirstTimeFlag();
			}
			else
				if (runMergeRoutine)
				{
					Log.i(TAG, "Running Merge Routine for new versions");
					mergeDBwithNewPresets();
					CommonUtil.setDBmergedFlag();
				}

			// In every case the grid is built from what the database holds after the load or
			// merge.
			List<Card> cardsFromDB = CommonUtil.getCardArrayfromDB();

			mCardArrayAdapter = new MyCustomCardGridAdapter(MainActivity.this, cardsFromDB);

			// Wraps the card adapter so cards scale in as they appear in the grid.
			animCardArrayAdapter = new ScaleInAnimationAdapter(mCardArrayAdapter);
			animCardArrayAdapter.setAbsListView(mPresetCardView);

			return cardsFromDB;
		}


		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(final List<Card> cardsFromDB)
		{

			// Runs on the UI thread: the grid gets both the animated wrapper and the plain
			// adapter, plus the multi-choice selection that the FAB delete and modify paths read.
			mPresetCardView.setExternalAdapter(animCardArrayAdapter, mCardArrayAdapter);
			mPresetCardView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
			mLoadProgressDialog.dismiss();

			super.onPostExecute(cardsFromDB);
		}
	}


}
