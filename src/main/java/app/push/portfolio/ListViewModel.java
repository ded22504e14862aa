/*
 * Lets the user pick one of several CentreInfo options for a push message, shows a title built
 * from one of four string templates, and on confirm rewrites the message through PortfolioCheck
 * and saves it as a DelayedAction. The constructor chooses the title and preselects the first
 * option. createView builds a list only when there are at least two options. Each row is a
 * SearchState that shares the selectedOption and expanded LiveData. Changes to expanded re-sort
 * and re-filter the rows and animate the list height. postpone reports a receipt and dismisses the
 * dialog, while confirm applies the selection.
 */
package app.push.portfolio;

import session.UserSession;

import app.push.PushHandler;

import app.dialog.DialogItem;

import app.content.ItemStreamAdapter;

import app.list.ListItem;

import app.ui.list.FilterableItemGroup;
import app.ui.list.ItemGroupSource;
import app.ui.list.RecyclerHolder;

import app.content.CentreInfo;

import app.res.DelayedAction;

import app.text.SpanUtils;

import app.filter.ItemFilter;

import app.options.SearchState;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.List;

public class ListViewModel extends DialogItem {
	/**
	 * Passed to every SearchState row. The constructor sets it to the first option, and confirm
	 * reads it.
	 */
	private final MutableLiveData<CentreInfo> selectedOption = new MutableLiveData<>();
	/**
	 * Passed to every row and observed in createView. onExpandedChanged ignores its changes while
	 * controller is still null.
	 */
	private final MutableLiveData<Boolean> expanded = new MutableLiveData<>();
	private final CharSequence title;
	private final List<CentreInfo> options;

	/**
	 * Kept so that a new height animation can cancel the one still running.
	 */
	@Nullable
	private ValueAnimator heightAnimator;
	/**
	 * Non-null only after createView has built the list. onExpandedChanged depends on this to skip
	 * callbacks that arrive before setup.
	 */
	@Nullable
	private RecyclerHolder controller;

	private final PushMessage pushNotification;
	private final PortfolioCheck portfolioCheck;

	/**
	 * The title template depends on two tests: one option or many, and whether the target centre
	 * equals the current session's centre. For example, two options with centreId 7 and a session
	 * centreId of 7 select same_centre_multiple. With no options the title stays empty, nothing is
	 * selected and an issue is reported.
	 */
	public ListViewModel(PushMessage pushNotification, PortfolioCheck portfolioCheck, List<CentreInfo> options) {
		super(R.layout.dialog_portfolio_notification);
		this.pushNotification = pushNotification;
		this.portfolioCheck = portfolioCheck;

		CharSequence title = "";
		if (options.size() > 0) {
			UserSession current = AppState.getInstance().createSessionInfo();
			var first = options.get(0);
			var targetCentreId = first.centreId;
			// Only the first mismatching centreId is reported, and the title still uses the first
			// option's centre.
			for (var s : options) {
				if (s.centreId != targetCentreId) {
					MallcommApplication.reportIssue("PortfolioNotifications", "Switch options contain multiple target centre ids");
					break;
				}
			}
			if (options.size() == 1) {
				if (first.centreId == current.centreId)
					title = buildMessage(pushNotification, first, R.string.notifications_portfolio_hint_same_centre_single);
				else
					title = buildMessage(pushNotification, first, R.string.notifications_portfolio_hint_different_centre_single);
			} else {
				if (targetCentreId == current.centreId)
					title = buildMessage(pushNotification, first, R.string.notifications_portfolio_hint_same_centre_multiple);
				else
					title = buildMessage(pushNotification, first, R.string.notifications_portfolio_hint_different_centre_multiple);
			}
			// Preselecting the first option lets confirm work even if the user never touches the
			// list.
			selectedOption.setValue(first);
		} else {
			MallcommApplication.reportIssue("PortfolioNotifications", "Switch options contain no accounts");
		}
		this.title = title;
		this.options = options;
	}

	private void animateHeight(RecyclerView rvOptions, int height) {
		if (heightAnimator != null) {
			heightAnimator.cancel();
		}

		// The animation starts from the current measured height, so an interrupted animation
		// continues from where the view actually is.
		heightAnimator = ValueAnimator.ofInt(rvOptions.getMeasuredHeight(), height);
		heightAnimator.addUpdateListener(animation -> onHeightAnimated(rvOptions, animation));
		heightAnimator.setDuration(250);
		heightAnimator.start();
	}

	/**
	 * Fills every occurrence of each placeholder with the push title, the destination label, the
	 * centre name and a second string resource. SpanUtils.applyLinks then turns the text between
	 * {{b}} and {{/b}} into bold spans.
	 */
	private static CharSequence buildMessage(PushMessage payload, CentreInfo destination, int id) {
		String template = MallcommApplication.getStringRes(id);

		template = template.replace("{{notification.title}}", payload.title);
		template = template.replace("{{local.name}}", destination.label);
		template = template.replace("{{centre.name}}", destination.centreName);
		template = template.replace("{{@notifications_portfolio_local_entity_name}}", MallcommApplication.getStringRes(R.string.notifications_portfolio_local_entity_name));
		return SpanUtils.applyLinks(template, new SpanUtils.LinkRange(SpanUtils.SpanStyle.bold(), "{{b}}", "{{/b}}"));
	}

	private void onHeightAnimated(RecyclerView rvOptions, ValueAnimator animation) {
		setViewHeight(rvOptions, (int) animation.getAnimatedValue());
	}

	private static boolean isPostponed(ListItem item) {
		var state = item.payloadAs(SearchState.class);
		return state != null && state.isPostponed();
	}

	/**
	 * Puts postponed rows first, then orders the rest by the natural order of their sort keys. A
	 * pair in which either row has no SearchState payload compares as equal.
	 */
	private static int compareItems(ListItem a, ListItem b) {
		var p1 = a.payloadAs(SearchState.class);
		var p2 = b.payloadAs(SearchState.class);
		if (p1 != null && p2 != null) {
			if (p1.isPostponed())
				return -1;
			if (p2.isPostponed())
				return 1;
			return SpanUtils.naturalOrder.compare(p1.getSortKey(), p2.getSortKey());
		}
		return 0;
	}

	/**
	 * Expanding clears the filter and grows the list to the row height times at most four rows.
	 * With a row height of 60 px and 6 items, the target is 240 px. Collapsing sorts postponed
	 * rows first, puts the isPostponed filter back and shrinks the list to one row.
	 */
	private void onExpandedChanged(FilterableItemGroup group, ItemFilter filter, RecyclerView view, int height, Boolean value) {
		if (controller != null) {
			if (Boolean.TRUE.equals(value)) {
				group.applyFilter(null);
			} else {
				group.sortItems(ListViewModel::compareItems);
				group.applyFilter(filter);
			}
			animateHeight(view, height * (value ? Math.min(4, group.getItemCount()) : 1));
		}
	}

	private void setViewHeight(RecyclerView view, int height) {
		var params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	@Override
	public View createView(Context context, LifecycleOwner viewLifecycleOwner) {
		var view = super.createView(context, viewLifecycleOwner);
		if (options.size() > 1) {
			// multiple centre options, show list
			var rvOptions = (RecyclerView) view.findViewById(R.id.recycler_view);
			if (rvOptions != null) {
				rvOptions.setVisibility(View.VISIBLE);
				rvOptions.setItemAnimator(null);
				rvOptions.setHasFixedSize(true);

				// 45 + 15 dp converted to pixels and rounded to the nearest whole pixel. This
				// single-row height is also the unit for the expanded height.
				var height = (int) (DisplayUtils.dpToFloatPx(45 + 15, context) + 0.5f);
				setViewHeight(rvOptions, height);

				var adapter = new ItemStreamAdapter();
				var source = new ItemGroupSource();
				var group = source.addGroup();
				for (var option : options) {
					group.addItem(adapter.toItem(new SearchState(option, selectedOption, expanded)));
				}

				// The same filter instance is given to the adapter below and reapplied on every
				// collapse.
				final var filter = (ItemFilter) ListViewModel::isPostponed;
				// The list starts collapsed before the observer is attached.
				expanded.setValue(false);
				expanded.observe(viewLifecycleOwner, v -> onExpandedChanged(group, filter, rvOptions, height, v));

				// Assigned after the observer is registered, so any change delivered before this
				// line is ignored.
				controller = new RecyclerHolder(context, viewLifecycleOwner, rvOptions, adapter, source);
				controller.getAdapter().applyFilter(filter);
			}
		}
		return view;
	}

	public CharSequence getTitle() {
		return title;
	}

	/**
	 * A Postponed receipt is sent only when the handler reports that this message would be Shown.
	 * Any other outcome, or an exception, sends an error receipt instead. The dialog is dismissed
	 * in every case.
	 */
	public void postpone(View source) {
		try {
			var outcome = PushHandler.getInstance().getDisplayOutcome(source.getContext(), pushNotification);
			if (outcome == PushReceipt.ReceiptOutcome.Shown) {
				PushReceipt.report(pushNotification, PushReceipt.ReceiptOutcome.Postponed);
			} else {
				PushReceipt.reportError(pushNotification, new Exception("Portfolio Push Notification could not be Postponed"));
			}
		} catch (Exception ex) {
			MallcommApplication.reportException(ex);
			PushReceipt.reportError(pushNotification, ex);
		}
		dismiss();
	}

	/**
	 * Does nothing when no option is selected, which happens only when the options list was empty.
	 */
	public void confirm(View source) {
		var selectedOption = this.selectedOption.getValue();
		if (selectedOption != null) {
			// Must run before DelayedAction.fromPushNotification so the saved action carries the
			// rewritten action, category, stream and data. applyTo requires a SwitchOption with
			// this localId.
			portfolioCheck.applyTo(pushNotification, selectedOption.localId);
			var action = DelayedAction.fromPushNotification(pushNotification);
			action.save();
			AppState.getInstance().saveAccount(selectedOption);
		}
	}
}
