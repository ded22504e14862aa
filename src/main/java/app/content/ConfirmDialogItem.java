/*
 * Wraps one yes or no answer to an offer as a list row, copying that answer's button label and
 * response text from the offer. When shown, it logs the chosen answer and then displays the
 * response in a dialog.
 */
package app.content;

import android.content.DialogInterface;

import app.api.ApiEndpoints;
import app.core.ListRow;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

public class ConfirmDialogItem implements ListRow {
    
    public enum Answer {
        NO, YES
    }
    
    public final ContentItem offer;
    public final Answer answer;
    
    public final String title;
    public final String message;
    public final char code;
    
    public ConfirmDialogItem(ContentItem offer, Answer answer) {
        this.offer = offer;
        this.answer = answer;
        
        switch (answer) {
            case NO: {
                title = offer.buttonNo;
                message = offer.buttonNoResponse;
                code = 'N';
                break;
            }
            
            case YES: {
                title = offer.buttonYes;
                message = offer.buttonYesResponse;
                code = 'Y';
                break;
            }
            
            // Needed so the final fields are definitely assigned on every path; a non-null answer
            // always matches one of the two cases above.
            default: {
                title = "";
                message = "";
                code = ' ';
                break;
            }
        }
    }
    
    @Override
    public int getViewType() {
        // NO maps to view type 0 and YES to view type 1.
        return answer == Answer.NO ? 0 : 1;
    }
    
    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    
    public void showDialog() {
        MainActivity activity = MainActivity.getInstance2();
        // Without a current activity nothing is logged or shown.
        if (activity == null) {
            return;
        }
        
        try {
            // Logging runs first inside the same try block, so if it throws, the dialog is skipped
            // and the exception is reported instead.
            ApiEndpoints.AnalyticsEndpoints.logAction(offer.id, title, code).execute();
            AlertDialogs.createTitledDialog(activity, activity.getString(2131886515), message, false, activity.getString(2131886671), ConfirmDialogItem::cancelDialog).show();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }
}
