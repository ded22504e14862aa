/*
 * Backs the award information dialog: setRecord derives the dialog's state, action label and
 * action visibility from one award record into LiveData the layout observes, while the text
 * getters read the current record directly. A click on the action sends an unflag or flag call
 * chosen by the record's flagged state; a successful answer that carries an award replaces the
 * record through setRecord and posts a RewardsChangedEvent so award lists reload.
 */
package app.rewards.items;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.model.AwardRecord;
import app.dialog.DialogItem;
import app.dialog.DialogPresenter;
import app.report.ReportViewModel;
import app.rewards.events.RewardsChangedEvent;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One award opened from its row: the information dialog with its type, giver, reason and date.
 * The award's receiver may flag it (awards/flag) and take the flag back (awards/unflag); the
 * dialog follows the award the server answers with.
 */
public class AwardDetailsItem extends DialogItem implements ReportViewModel {
    private final AwardsContext session;
    /**
     * Not final: replaced by the server's answer after each successful flag or unflag, so the text
     * getters and onActionClick read the latest award.
     */
    private AwardRecord record;
    private final MutableLiveData<ReportState> state = new MutableLiveData<>();
    private final MutableLiveData<String> actionText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionsVisible = new MutableLiveData<>();

    public AwardDetailsItem(AwardsContext session, AwardRecord record) {
        super(R.layout.dialog_awards_award_information);
        this.session = session;
        // Must come after session is assigned, because setRecord asks the session whether the
        // receiver is the current user.
        setRecord(record);
    }

    /**
     * Shows the award in a dialog over the main screen.
     */
    public static void open(AwardsContext session, AwardRecord record) {
        // Without a main activity instance the call shows nothing.
        MainActivity activity = MainActivity.getInstance2();
        if (activity != null) {
            DialogPresenter.create(new AwardDetailsItem(session, record)).show(activity);
        }
    }

    private void setRecord(AwardRecord record) {
        this.record = record;
        state.setValue(record.isFlagged() ? ReportState.Revocable : ReportState.Reportable);
        actionText.setValue(MallcommApplication.getStringRes(record.isFlagged() ? R.string.award_flagged : R.string.award_flag_action));
        // Only the award's receiver sees the action; an award without a receiver hides it.
        actionsVisible.setValue(record.getReceiver() != null && session.isCurrentUser(record.getReceiver().getMember()));
    }

    @Override
    public LiveData<ReportState> getState() {
        return state;
    }

    @Override
    public LiveData<String> getActionText() {
        return actionText;
    }

    @Override
    public LiveData<Boolean> getActionsVisible() {
        return actionsVisible;
    }

    @Override
    public CharSequence getTitle() {
        return record.getType() != null ? record.getType().getTitle() : null;
    }

    @Override
    public CharSequence getSubtitle() {
        return record.getGiver() != null ? record.getGiver().getMember().name() : null;
    }

    @Override
    public String getImageUrl() {
        return record.getType() != null ? record.getType().getIcon() : null;
    }

    @Override
    public CharSequence getDescription() {
        return record.getReason();
    }

    @Override
    public CharSequence getDetails() {
        return null;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public boolean hasNote() {
        return false;
    }

    /**
     * Flags an unflagged award and takes the flag off a flagged one.
     */
    @Override
    public void onActionClick(View view) {
        (record.isFlagged() ? AwardsApi.unflagAward(session, record) : AwardsApi.flagAward(session, record, null)).subscribe(response -> {
            // A failed call, or one without an award in its answer, leaves the dialog unchanged
            // and posts no event.
            if (response.isSuccess() && response.getData() != null) {
                setRecord((AwardRecord) response.getData());
                EventBus.getDefault().post(new RewardsChangedEvent());
            }
        });
    }
}
