/*
 * Builds the drawer's list of six titled rows and reports a tapped row's position to the host
 * activity after closing the drawer. onAttach requires the activity to implement
 * NavigationDrawerCallbacks. setUp must be called by the activity once the view exists: it records
 * the drawer layout and the fragment container and wires the home button through an
 * ActionBarDrawerToggle. Until then, isDrawerOpen reports false and selecting a row only notifies
 * the activity.
 */
package com.talrotia.lltemplate.playtheme;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrotia.lltemplate.playtheme.adapters.DrawerListAdapter;

/**
 * The navigation drawer: a promo image above the list of destinations. Selecting a row closes the
 * drawer and tells the activity its position.
 */
public class NavigationDrawerFragment extends Fragment
{

	public interface NavigationDrawerCallbacks
	{
		void onNavigationDrawerItemSelected(int position);
	}

	/**
	 * Public so the activity can reach the promo image directly.
	 */
	public View						mPromoImg;

	private NavigationDrawerCallbacks	mCallbacks;
	private ActionBarDrawerToggle		mDrawerToggle;
	private DrawerLayout				mDrawerLayout;
	private ListView					mDrawerListView;
	private View						mFragmentContainerView;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The cast throws ClassCastException if the activity does not implement the callback
		// interface.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this the fragment's onOptionsItemSelected is not called, and the toggle never
		// sees the home button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View drawerView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mPromoImg = drawerView.findViewById(R.id.promoImg);
		mDrawerListView = (ListView) drawerView.findViewById(R.id.side_drawer_list);
		// The order is the one MainActivity's switch and the adapter's icons read.
		mDrawerListView.setAdapter(new DrawerListAdapter(getActivity(), R.layout.drawer_row_layout, new String[] {
				getString(R.string.title_chooseTheme), getString(R.string.title_showTutorial), getString(R.string.title_applytheme),
				getString(R.string.title_aboutme), getString(R.string.title_ratethisapp), getString(R.string.title_donate) }));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectItem(position);
			}
		});
		return drawerView;
	}

	public boolean isDrawerOpen()
	{
		// Gives false instead of failing when setUp has not run yet.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Lets the action bar's home button open and close the drawer.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout)
	{
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Matches the toggle's indicator to whether the drawer is open right now.
		mDrawerToggle.syncState();
	}

	private void selectItem(int position)
	{
		// Closes first, so the drawer is already shutting when the activity reacts to the
		// position.
		if (mDrawerLayout != null)
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		if (mCallbacks != null)
			mCallbacks.onNavigationDrawerItemSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle consumes home-button taps by opening or closing the drawer; any other item
		// falls through to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
