/*
 * Hosts a MallcommWebView and hands its loading, state and navigation to a WebViewHelper that
 * onCreate builds from the arguments. The lifecycle methods forward to the helper in order:
 * onCreateView attaches the view, onActivityCreated configures it and restores or loads, onPause
 * and onResume notify it, onDestroyView saves state and onDestroy detaches. For the keyboard, a
 * global layout listener checks whether the input method accepts text and tells MainActivity when
 * that flips. A hidden focus view takes focus when the keyboard closes and hands it back to the
 * web view after 100 ms. Listeners are added in onResume and removed in onDestroyView, guarded by
 * listenerAttached.
 */
package app.fragments;

import app.content.Category;

import app.push.portfolio.PushData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.fenvaza.mallcomm.Helpers.MallcommWebView;
import com.fenvaza.mallcomm.Helpers.Analytics;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.DebugLog;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MenuHelper.MenuAction;
import com.fenvaza.mallcomm.R;

public class WebViewFragment extends BaseFragment {

	/**
	 * Main-looper handler that gives focus back to the web view after a short delay.
	 */
	private final Handler handler = new Handler(android.os.Looper.getMainLooper());
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		
		// Last state seen, so MainActivity is told only when the keyboard flips rather than on
		// every layout pass.
		boolean keyboardVisible = false;
		@Override
		public void onGlobalLayout() {
			Activity activity = WebViewFragment.this.getActivity();
			if(activity != null && WebViewFragment.this.listenerAttached) {
				
			    InputMethodManager m = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			    if(m != null) {
				    // Checked on each layout change; with SOFT_INPUT_ADJUST_RESIZE the window
				    // resizes when the keyboard opens or closes, which triggers this listener.
				    boolean visible = m.isAcceptingText();
				    
				    if(this.keyboardVisible != visible){
						this.keyboardVisible = visible;
	
						if(this.keyboardVisible) {					
							WebViewFragment.this.showKeyboard();
						} else {	
							// Focus moves to the hidden focus view, whose listener hands it back
							// to the web view 100 ms later.
							WebViewFragment.this.focusView.requestFocus();						
							WebViewFragment.this.hideKeyboard();
						}
					}
			    }
			}
		}
	};
	/**
	 * Guards attachListeners and detachListeners so the layout listener is added once and removed
	 * only if it was added; the listener also checks it to ignore callbacks after detaching.
	 */
	private boolean listenerAttached = false;

	private WebViewHelper webHelper;
	private MallcommWebView webView;
	private int categoryId;
	private View focusView;

	public static WebViewFragment newInstance(String title, Category category, PushData callback, String postData, boolean runCategoriesAnalytics){
		WebViewFragment fragment = new WebViewFragment();
		// Set on the new instance and also stored under "categoryid", so onCreate can read it back
		// after recreation.
		fragment.categoryId = category.id;
		
		Bundle args = new Bundle();
		// Falls back to the category name when no title is given.
		args.putString("title", (title != null ? title : category.name));
		args.putInt("categoryid", category.id);
		args.putString("pushData", callback != null ? callback.getString() : null);
		args.putBoolean("runCategoriesAnalytics", runCategoriesAnalytics);

		Analytics.getInstance().putObject(category, "categoryObject");
		// postData is not put directly; it goes through Analytics.putBundle together with the
		// arguments under the key "postData".
		Analytics.getInstance().putBundle(postData, args, "postData");
		fragment.setArguments(args);
		return fragment;
	}

 	public static WebViewFragment newCategoryInstance(String title, Category category, PushData callback, boolean runCategoriesAnalytics) {
		return newInstance(title, category, callback, null, runCategoriesAnalytics);
	}

	public static WebViewFragment newUrlInstance(String title, String url) {
		Logger.d("WebViewFragment", "new instance");
		WebViewFragment fragment = new WebViewFragment();
		// -1 marks a fragment without a category; getScreenName then builds a "document/" name.
		fragment.categoryId = -1;
		Bundle args = new Bundle();
		if(title != null) args.putString("title", title);
		args.putString("url", url);
		args.putInt("categoryid", fragment.categoryId);

		// without category, runCategoriesAnalytics is always false
		args.putBoolean("runCategoriesAnalytics", false);

		fragment.setArguments(args);

		Logger.d("WebViewFragment", "new instance is ready");
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("WebViewFragment", "onCreateView");

		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.web_view, null);

		this.webView = (MallcommWebView) v.findViewById(R.id.content);
		final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		this.focusView = (View) v.findViewById(R.id.focus_hijacker);

		this.focusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean b) {
				if (b) {
					// Focus returns to the web view 100 ms after the focus view receives it.
					WebViewFragment.this.handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (WebViewFragment.this.webView != null) {
								WebViewFragment.this.webView.requestFocus();
							}
						}
					}, 100);
				}
			}
		});

		// give the focus to the web view
		this.webView.requestFocus();

		// webHelper is created in onCreate, which runs before onCreateView, so this normally binds
		// the new web view and progress bar to it.
		if (this.webHelper != null) this.webHelper.attachView(this.webView, progressBar);

		Logger.d("WebViewFragment", "end onCreateView");
		return v;
	}
	
	protected void attachListeners() {
		// Called on every resume; the flag makes repeated calls no-ops, and without a web view
		// nothing is attached and the flag stays false.
		if(this.listenerAttached == true) return;
		
		if(this.webView != null){
			final WebViewFragment fragment = this;
			
			this.webView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
			
			this.webView.setOnKeyPreImeListener(new MallcommWebView.KeyPreImeListener() {
				@Override
				public void onKeyPreIme(int keyCode, KeyEvent event) {
					// On release of the back key, focus moves to the focus view and a script blurs
					// the focused page element, so the page drops its input focus.
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {					     
					    	if (event.getAction() == KeyEvent.ACTION_UP){
					    		try { 	
					    			fragment.focusView.requestFocus();
					    			fragment.webView.loadUrl("javascript: if (document.activeElement != document.body) document.activeElement.blur();");
					    		} catch(Exception e) {
					    			e.printStackTrace();
					    		}
					    	}
					}
				}
			});
			
			this.listenerAttached = true;
		}
	}

	@Override
	public void onDestroy() {

		if (this.webHelper != null) {
			this.webHelper.detachView();
		}

		super.onDestroy();
	}

	protected void detachListeners() {
		if(listenerAttached) {
			if(webView != null){
				webView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
				this.listenerAttached = false;
			}
		}
		// The activity is told the keyboard is hidden even when no listener was attached.
		this.hideKeyboard();
	}

	public int getLinkedCategoryId() {
		return this.categoryId;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(this.webHelper != null) {
			// The helper saves its state before the listeners come off and before onDestroy
			// detaches the view.
			this.webHelper.saveState();
		}
		this.detachListeners();
	}

	/**
	 * Notifies the activity that the keyboard was hidden.
	 */
	protected void hideKeyboard() {
		Logger.d("WebViewFragment", "onHideKeyboard");
		MainActivity activity = MainActivity.getInstance2();
		if (activity != null) activity.onKeyboardHidden();
	}
	
	/**
	 * Notifies the activity that the keyboard was shown.
	 */
	protected void showKeyboard() {
		Logger.d("WebViewFragment", "onShowKeyboard");
		MainActivity activity = MainActivity.getInstance2();
		if (activity != null) activity.onKeyboardShown();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(this.webHelper != null) this.webHelper.notifyPause();
	}


	@Override
	
	public void onResume() {
	    super.onResume();
	    // The helper is attached to getActivity() before it is told to resume, and the listeners come after.
	    if(this.webHelper != null){
			this.webHelper.handleCategoryAlert(this.getActivity());
			this.webHelper.notifyResume();
		}
		this.attachListeners();
	}

	@Override
	public void onLongRefresh() {
		if(this.webHelper != null) this.webHelper.clearAndReload();
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Web state is kept by the helper, not in outState; TabFragment.saveCurrentState relies on
		// this when it calls this method with a throwaway Bundle.
		if(this.webHelper != null) this.webHelper.saveWebState();
	}

	@Override
	public String getScreenName() {
		// Category id 5 gives CategoryFragment.categoryTag(5); without a category the name is
		// "document/" plus the current time in seconds, so 1234567 ms gives "document/1234".
		// TabFragment uses this name as the fragment tag and back stack name.
		if(this.categoryId >= 0)
			return CategoryFragment.categoryTag(this.categoryId);
		else
			return "document/" + System.currentTimeMillis() / 1000L;
	}


	@Override
	public void handleMenuAction(MenuAction action) {
		super.handleMenuAction(action);

		// In debug mode the Orders action opens the debug log dialog; canHandleMenuAction reports
		// this same case as handled.
		if (WebViewHelper.isDebugMode()) {
			if (action == MenuAction.Orders) {
				DebugLog.showDialog(this.getHostActivity());
			}
		}
	}

	@Override
	public int getSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	}
	
	@Override
	public String getHeaderTitle() {
		return this.webHelper != null ? this.webHelper.getTitleText() : "";
	}

	@Override
	public boolean isRootScreen() {
		return this.webHelper != null && this.webHelper.getPageType().isRoot();
	}

	@Override
	public boolean allowsShortRefresh() {
		return false;
	}

	@Override
	public boolean allowsLongRefresh() {
		return false;
	}

	/**
	 * Both refresh gestures are off, yet TabFragment.dispatchAction can still call refreshData
	 * (clearFragmentState) or onLongRefresh (clearStack) on this fragment.
	 */
	@Override
	public boolean isRefreshable() {
		return true;
	}
	
	@Override
	public boolean allowsBackNavigation(){
		// The helper decides whether back is consumed; when this returns true,
		// TabFragment.allowsBackNavigation returns true without popping its stack.
		if(this.webHelper != null) return this.webHelper.handleCategoryAlertBack();
		return false;
	}

	@Override
	public void refreshData() {
		if(this.webHelper != null) this.webHelper.reload();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(this.webHelper != null){
			
			// Configuration runs before restoreOrLoad, so the web view is set up before content is
			// restored or loaded.
			this.webHelper.initActivity();
			this.webHelper.configureWebView();
			this.webHelper.restoreOrLoad();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
			if(this.webHelper != null) this.webHelper.onActivityResultForWeb(requestCode, resultCode, data);
	}
	
	@Override
	public boolean canHandleMenuAction(MenuAction action) {
		if(super.canHandleMenuAction(action)) return true;
		
		if (WebViewHelper.isDebugMode()) {
			if (action == MenuAction.Orders) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading "categoryid" with the field as default restores the id after recreation, when
		// the field is back at 0; URL instances keep -1.
		if (this.getArguments() != null) this.categoryId = this.getArguments().getInt("categoryid", this.categoryId);

		Logger.d("WebViewFragment", "onCreate");
		// The helper is built once per instance from the arguments.
		if(this.webHelper == null){			
			this.webHelper = new WebViewHelper(this);
			this.webHelper.readArguments(this.getArguments());
		}
		Logger.d("WebViewFragment", "end onCreate");
	}


}
