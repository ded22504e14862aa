package menu;

import android.os.Parcel;
import android.os.Parcelable;

import app.menu.MenuAction;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import org.json.JSONObject;

/**
 * A menu action carried by an intent (for example a tapped local notification) until the main
 * screen can run it.
 */
public class PendingAction implements Parcelable {

    private final MenuAction action;

    public PendingAction(JSONObject json) {
        this.action = MenuAction.fromJson(json);
    }

    protected PendingAction(Parcel in) {
        this.action = in.readParcelable(MenuAction.class.getClassLoader());
    }

    /**
     * Runs the action; true when it navigated somewhere.
     */
    public boolean apply(NavigationTarget target) {
        return action != null && action.navigate(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(action, flags);
    }

    public static final Parcelable.Creator<PendingAction> CREATOR = new Parcelable.Creator<PendingAction>() {
        @Override
        public PendingAction createFromParcel(Parcel source) {
            return new PendingAction(source);
        }

        @Override
        public PendingAction[] newArray(int size) {
            return new PendingAction[size];
        }
    };
}
