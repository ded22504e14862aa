/*
 * Hosts the about screen. onCreate builds the action bar: a back button, a logo title and a tap
 * handler. It then inflates the content layout and loads a filtered option menu into the bar.
 * Clicks routed to onClick go to the AboutFragment in the fragment container. Taps on the action
 * bar open DevModeActivity when DeveloperMode is already enabled, and are otherwise passed to
 * DeveloperMode.registerTap.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import app.prelogin.PolicyAwareActivity;
import app.res.ActionBarBaseActivity;

public class AboutActivity
	extends ActionBarBaseActivity
{
	private MenuHelper menuHelper = null;

	/********************************
	 * ActionBar buttons
	 ********************************/

	private void onBackClick(View view)
	{
		onBackPressed();
	}

	/********************************
	 * All gestures to here to see if the user has any exciting
	 * but potentially hidden options available
	 ********************************/

	public void onClick(View view)
	{
		// Forwards only when the container currently holds an AboutFragment; with any other
		// fragment, or none, the click is dropped.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
		if (fragment instanceof AboutFragment)
			((AboutFragment) fragment).onClick(view);
	}

	public void onClickToolBar(View view)
	{
		DeveloperMode devMode = DeveloperMode.getInstance();
		if(devMode.isEnabled()){
			Intent in = new Intent(this, DevModeActivity.class);
			startActivity(in);
		}else {
			devMode.registerTap();
		}
	}

	/********************************
	 * Standard activity functions
	 ********************************/

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActionBarView actionBar = getActionBarView(true);
		actionBar.setLeftButton(new ActionBarButton.ActionBarButtonItem(
			getString(R.string.text_back),
			R.drawable.img_back_arrow,
			this::onBackClick));
    	actionBar.setTitle(R.drawable.img_about_logo, getString(R.string.about_title));
    	actionBar.setOnClickListener(this::onClickToolBar);

		// A background colour of 0 is treated as unset, so the orange fallback colour and the bar
		// padding are applied only in that case.
		if (actionBar.getBackgroundColour() == 0)
		{
			setActionBarColour(getResources().getColor(R.color.mallcomm_orange));
			setBarPadding(false, true);
		}

    	setActionBarBackground(R.drawable.img_background);
		// The wrapper is given only so the view gets matching layout params; it is not attached
		// here (false), and addContentView attaches it.
		View view = getLayoutInflater().inflate(R.layout.activity_privacy_policy, findViewById(R.id.activity_wrapper), false);
		addContentView(view);

    	applyBackgroundColour(actionBar.getBackgroundColour());
		// The unanchored PopupMenu serves only as a source of an empty Menu. Passing it to
		// onCreateOptionsMenu is what creates menuHelper, so this call must come before menuHelper
		// is used on the next lines.
		PopupMenu popupMenu = new PopupMenu(this, null);
		onCreateOptionsMenu(popupMenu.getMenu());
		menuHelper.applyFilter(AboutActivity::acceptCategory, MenuHelper.MenuAction.Information);
		actionBar.setMenuItems(this, menuHelper.getMenu());
	}

	/**
	 * Returns true for any category, so the filter predicate rejects nothing.
	 */
	private static boolean acceptCategory(MenuHelper.MenuAction category){
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.about_options_menu, menu);
		menuHelper = new MenuHelper(menu);
		for(int i = 0; i < menu.size(); i++){
			Drawable menuIcon = menu.getItem(i).getIcon();
			if(menuIcon != null){
				menuIcon.mutate();
				menuIcon.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home goes straight to the base back handling. The live-site item opens a link through
		// PolicyAwareActivity. Other ids fall through to the base class.
		switch(id){
			case android.R.id.home:
				super.onBackPressed();
				return true;
			case R.id.menu_ext_links_live_site:
				PolicyAwareActivity.openExternalLink(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
