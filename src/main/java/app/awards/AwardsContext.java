/*
 * Holds the state of one award context. That state covers the draft award being composed, caches
 * of award types, the user's own summary, recent awards and single awards, and avatar settings
 * loaded once before callers are served. Each fetch method returns a LazyTask whose helper calls
 * AwardsApi only when its cache is empty or a refresh is asked for; if that call fails, the helper
 * falls back to the cached value. Draft reads and writes go through synchronized methods.
 * Navigation to the five giving steps is posted to the main looper, and runWhenReady holds callers
 * back until the one-time settings load is done.
 */
package app.awards;

import app.content.Category;
import app.content.UserProfile;

import app.menu.AvatarSource;
import app.menu.FragmentAction;

import app.rewards.items.ItemModel2;

import app.rewards.screens.AwardsFailureFragment;
import app.rewards.screens.AwardsHistoryFragment;
import app.rewards.screens.AwardsReceivedTeamFragment;
import app.rewards.screens.AwardsReceivedTypesFragment;
import app.rewards.screens.StepFiveFragment;
import app.rewards.screens.StepFourFragment;
import app.rewards.screens.StepOneFragment;
import app.rewards.screens.StepThreeFragment;
import app.rewards.screens.StepTwoFragment;

import app.awards.model.AwardRecord;
import awarddata.AwardDraft;
import awarddata.AwardType;
import app.awards.model.ReceiverAwardsSummary;

import app.json.JsonList;

import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.api.ApiEndpoints;

import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

import app.util.ResultCallback;
import app.rewards.events.RewardsChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * AwardsContextRegistry.withContext keeps one instance per context id and hands it out through
 * runWhenReady.
 */
public class AwardsContext {
	/**
	 * Also the back-stack entry that clearBackStack pops to. showStepOne and showStepFive pop to
	 * the literal value instead, so all three only agree while this field keeps its initial value.
	 */
	public static String ACTION_PREFIX = "AWARDS_GIVE";

	/**
	 * For step "ONE" this gives "AWARDS_GIVE_STEP_ONE_FRAGMENT".
	 */
	public static String stepFragmentTag(String step) {
		return ACTION_PREFIX + "_STEP_" + step + "_FRAGMENT";
	}

	/**
	 * Adds "/" and the category id to the step tag. A category with id 42 gives
	 * "AWARDS_GIVE_STEP_ONE_FRAGMENT/42", so each award gets its own tag.
	 */
	public static String stepFragmentTagForAward(String step, Category award) {
		return ACTION_PREFIX + "_STEP_" + step + "_FRAGMENT" + "/" + award.getId();
	}

	private static void clearBackStack() {
		NavigationController.getInstance().popBackStackTo(ACTION_PREFIX);
	}

	/**
	 * Pops back to the giving flow's entry before pushing step one, so restarting the flow does
	 * not stack a second copy. Nothing opens when no category exists for this context id.
	 */
	private void showStepOne() {
		NavigationController.getInstance().popBackStackTo("AWARDS_GIVE");
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					StepOneFragment.newInstance(award));
		}
	}

	private void showFailureFragment() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					AwardsFailureFragment.newInstance(award));
		}
	}

	/**
	 * Steps two to four push on top of the current stack without popping first.
	 */
	private void showStepTwo() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					StepTwoFragment.newInstance(award));
		}
	}

	private void showStepThree() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					StepThreeFragment.newInstance(award));
		}
	}

	private void showStepFour() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					StepFourFragment.newInstance(award));
		}
	}

	/**
	 * Pops like showStepOne does, so step five replaces the earlier steps instead of stacking over
	 * them.
	 */
	private void showStepFive() {
		NavigationController.getInstance().popBackStackTo("AWARDS_GIVE");
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator().navigateTo(
					StepFiveFragment.newInstance(award));
		}
	}

	/**
	 * Also the id that getCurrentAward looks up in CategoryManager.
	 */
	private final int contextId;
	/**
	 * Read from AppState once, at construction; later profile changes are not seen here.
	 */
	private final UserProfile currentUser;
	/**
	 * These caches stay null until their first successful fetch and are replaced by each later
	 * successful fetch.
	 */
	private JsonList awardTypes;
	private ReceiverAwardsSummary myAwards;
	private JsonList recentAwards;
	/**
	 * A single permit that guards the settings load; see runWhenReady.
	 */
	private final java.util.concurrent.Semaphore initLock = new Semaphore(1);

	/**
	 * Maps an award id to its AwardRecord and is filled by getAwardById. Entries are only added or
	 * replaced here.
	 */
	private final Map awardsById = new HashMap<>();
	/**
	 * Read and written through synchronized methods. startGiveAward swaps in a fresh draft.
	 */
	private AwardDraft awardsState = new AwardDraft();
	private final AvatarSource settings = new AvatarSource();
	/**
	 * Set at the end of loadSettings even when the avatar request failed.
	 */
	private boolean setUp = false;

	public AwardsContext(int contextId) {
		this.contextId = contextId;
		this.currentUser = AppState.getInstance().profile;
	}

	public LazyTask fetchAward(final boolean refresh, final String awardId) {
		return new LazyTask(
				() -> getAwardById(awardId, refresh)
		);
	}

	/**
	 * Fetches when nothing is cached for awardId or when refresh is true. A failed fetch returns
	 * its error only if nothing was cached; otherwise the stale entry comes back as success.
	 * Unknown is returned only when a fetch succeeds but its data is null, which also stores null
	 * under the id.
	 */
	private ApiResponse getAwardById(String awardId, boolean refresh) {
		AwardRecord cached = (AwardRecord) awardsById.get(awardId);
		if (cached == null || refresh) {
			ApiResponse f = AwardsApi.getAward(this, awardId).get();
			if (f.isSuccess()) {
				cached = (AwardRecord) f.getData();
				awardsById.put(awardId, cached);
			} else if (cached == null) {
				return ApiResponse.error(f.getError());
			}
		}
		if (cached != null) {
			return PolicyResult.Success.toResponse().withData(cached);
		}
		return PolicyResult.Unknown.toResponse();
	}

	public synchronized AwardDraft getAwardsState() {
		return this.awardsState;
	}
	public synchronized AwardType getSelectedItem() {
		return this.awardsState.getType();
	}
	public synchronized String getSelectedReason() {
		return this.awardsState.getReason();
	}
	public synchronized UserProfile getSelectedRecipient() {
		return this.awardsState.getRecipient();
	}

	public LazyTask fetchAwardTypes(boolean refresh) {
		return new LazyTask(() -> getAwardTypes(refresh));
	}

	/**
	 * Same cache-or-fetch rule as getAwardById, applied to the whole list of award types.
	 */
	private ApiResponse getAwardTypes(boolean refresh) {
		if (awardTypes == null || refresh) {
			ApiResponse f = AwardsApi.getAwardTypes(this).get();
			if (f.isSuccess()) {
				awardTypes = (JsonList) f.getData();
			} else if (awardTypes == null) {
				return ApiResponse.error(f.getError());
			}
		}
		if (awardTypes != null) {
			return PolicyResult.Success.toResponse().withData(awardTypes);
		}
		return PolicyResult.Unknown.toResponse();
	}

	public Category getCurrentAward() {
		return CategoryManager.getInstance().getCategory(getContextId());
	}

	public int getContextId() {
		return this.contextId;
	}

	public UserProfile getCurrentUser() {
		return currentUser;
	}

	public LazyTask fetchMyAwards(boolean refresh) {
		return new LazyTask(() -> getMyAwards(refresh));
	}

	/**
	 * Same rule, applied to the current user's award summary.
	 */
	private ApiResponse getMyAwards(boolean refresh) {
		if (myAwards == null || refresh) {
			ApiResponse f = AwardsApi.getMyAwardCount(this).get();
			if (f.isSuccess()) {
				myAwards = (ReceiverAwardsSummary) f.getData();
			} else if (myAwards == null) {
				return ApiResponse.error(f.getError());
			}
		}
		if (myAwards != null) {
			return PolicyResult.Success.toResponse().withData(myAwards);
		}
		return PolicyResult.Unknown.toResponse();
	}

	public LazyTask fetchRecentAwards(boolean refresh) {
		return new LazyTask(() -> getRecentAwards(refresh));
	}

	/**
	 * Same rule. Recent awards are fetched for the current user with a limit of 10.
	 */
	private ApiResponse getRecentAwards(boolean refresh) {
		if (recentAwards == null || refresh) {
			ApiResponse f = AwardsApi.getRecentAwards(this, 10).get();
			if (f.isSuccess()) {
				recentAwards = (JsonList) f.getData();
			} else if (recentAwards == null) {
				return ApiResponse.error(f.getError());
			}
		}
		if (recentAwards != null) {
			return PolicyResult.Success.toResponse().withData(recentAwards);
		}
		return PolicyResult.Unknown.toResponse();
	}

	/**
	 * These checks delegate to the draft. The lock keeps them from reading a draft while
	 * startGiveAward is replacing it.
	 */
	public synchronized boolean canGive() {
		return this.awardsState.canGive();
	}
	public synchronized boolean canReview() {
		return this.awardsState.canReview();
	}
	public synchronized boolean canSend() {
		return this.awardsState.canSend();
	}

	/**
	 * u must be non-null, and the current user's id must be non-null because equals is called on
	 * it.
	 */
	public boolean isCurrentUser(UserProfile u) {
		return currentUser.getId().equals(u.getId());
	}

	/**
	 * Actions not listed fall through to default and are ignored. The two knowledge-base actions
	 * open help pages through AwardsContextRegistry, and InviteTeam navigates directly.
	 */
	public void handleAction(ItemModel2.ActionKind action) {
		switch (action) {
			case GiveAnAward:
				startGiveAward();
				break;
			case GoBackToAwards:
				goBackToAwards();
				break;
			case KnowledgeBase:
				AwardsContextRegistry.openAwardsHelp();
				break;
			case KnowledgeBaseCrossStore:
				AwardsContextRegistry.openCrossStoreHelp();
				break;
			case ViewAllMyAwards:
				viewAllMyAwards();
				break;
			case ViewMyTeamAwards:
				viewMyTeamAwards();
				break;
			case ViewSentHistory:
				viewSentHistory();
				break;
			case InviteTeam:
				FragmentAction.INVITE_BY_CONTACTS.navigate(NavigationController.getInstance().getNavigator(), null, 0, 0);
				break;
			default:
				break;
		}
	}

	private void notifyResult(ResultCallback callback) {
		callback.onResult(this);
	}

	/**
	 * Runs on a worker thread that holds the permit taken in runWhenReady. A failure in
	 * loadSettings is reported and swallowed, which leaves setUp false so a later runWhenReady
	 * loads again. The callback is still posted and the permit released either way, so waiting
	 * callers are not blocked for good.
	 */
	private void initInBackground(ResultCallback callback) {
		try {
			loadSettings();
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}

		new Handler(Looper.getMainLooper()).post(() -> notifyResult(callback));

		initLock.release();
	}

	// the semaphore guards the one-time settings load; callers that find it taken wait for it
	public void runWhenReady(ResultCallback callback) {
		// For example, the first caller takes the permit and, since setUp is false, loads on a new
		// thread. A caller arriving during that load fails tryAcquire and waits on its own thread.
		// Once setUp is true, a caller takes the permit and runs the callback at once on its own
		// thread, without posting it to the main looper.
		if (initLock.tryAcquire()) {
			if (setUp) {
				callback.onResult(this);
				initLock.release();
			} else {
				new Thread(() -> initInBackground(callback)).start();
			}
		} else {
			new Thread(() -> waitThenNotify(callback)).start();
		}
	}

	private void notifyResultOnMain(ResultCallback callback) {
		callback.onResult(this);
	}

	/**
	 * Blocks until the loading thread releases the permit. It then posts the callback to the main
	 * thread even if setUp is still false, only logging a warning, and releases the permit for the
	 * next caller.
	 */
	private void waitThenNotify(ResultCallback callback) {
		initLock.acquireUninterruptibly();
		if (!setUp) {
			Logger.warn("AwardsContext", "AwardsContext is not setup");
		}
		new Handler(Looper.getMainLooper()).post(() -> notifyResultOnMain(callback));

		initLock.release();
	}

	/**
	 * Only a successful response updates settings. setUp becomes true either way, so a failed
	 * avatar request is not tried again.
	 */
	private void loadSettings() {
		LazyTask task = ApiEndpoints.AvatarEndpoints.getAvatar(0L);
		ApiResponse response = task.get();
		if (response.isSuccess()) {
			JSONObject json = response.getObject();
			this.settings.update(json);
		}
		setUp = true;
	}

	public synchronized void setSelectedItem(AwardType item) {
		awardsState.setType(item);
	}

	public synchronized void setSelectedReason(String selectedReason) {
		awardsState.setReason(selectedReason);
	}

	public synchronized void setSelectedRecipient(UserProfile selectedStaff) {
		awardsState.setRecipient(selectedStaff);
	}

	/**
	 * Each call returns a new AvatarSource built from settings. Call it after runWhenReady has
	 * delivered its callback, so the loaded values are used.
	 */
	public AvatarSource createForm(String formType) {
		AvatarSource src = new AvatarSource(settings);
		src.setFormType(formType);
		return src;
	}

	/**
	 * Discards any earlier selections before step one opens. The draft is swapped under the lock,
	 * and the navigation is posted to run later on the main thread.
	 */
	public synchronized void startGiveAward() {
		awardsState = new AwardDraft();
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showStepOne);
	}

	public void openAwardDetail() {
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showFailureFragment);
	}

	public synchronized void openNominees() {
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showStepTwo);
	}

	public synchronized void openAwardTypes() {
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showStepThree);
	}

	public synchronized void openHistory() {
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showStepFour);
	}

	/**
	 * Posts RewardsChangedEvent on the default EventBus before step five is queued on the main
	 * thread.
	 */
	public synchronized void openMyAwards() {
		EventBus.getDefault().post(new RewardsChangedEvent());
		AwardsContext ctx = this;
		new Handler(Looper.getMainLooper()).post(ctx::showStepFive);
	}

	/**
	 * Sends the current draft. Its fields become request parameters at this call, so it must
	 * follow the setSelected calls.
	 */
	public LazyTask createAward() {
		return AwardsApi.createAward(this, awardsState);
	}

	public synchronized void goBackToAwards() {
		new Handler(Looper.getMainLooper()).post(AwardsContext::clearBackStack);
	}

	/**
	 * Uses the cached summary if present, otherwise fetches it in the background; the screen opens
	 * on the main thread once it is there. Nothing opens when the award or summary is null.
	 */
	public synchronized void viewAllMyAwards() {
		// award is read before the fetch starts, so the screen uses the category that is current
		// at call time.
		Category award = getCurrentAward();
		fetchMyAwards(false).subscribe(response -> {
			ReceiverAwardsSummary summary = (ReceiverAwardsSummary) response.getData();
			if (award != null && summary != null) {
				NavigationController.getInstance().getNavigator().navigateTo(
						AwardsReceivedTypesFragment.newInstance(award, summary));
			}
		});
	}

	/**
	 * Opens immediately on the calling thread, unlike the giving steps, which are posted; without
	 * a category nothing opens.
	 */
	public synchronized void viewMyTeamAwards() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator()
					.navigateTo(AwardsReceivedTeamFragment.newInstance(award));
		}
	}

	public synchronized void viewSentHistory() {
		Category award = getCurrentAward();
		if (award != null) {
			NavigationController.getInstance().getNavigator()
					.navigateTo(AwardsHistoryFragment.newInstance(award));
		}
	}
}
