/*
 * Reads a review prompt's texts, button colours and date range from one flat JSON object into
 * final fields at construction. The button colours fall back to colour resources, while the start
 * and end dates are read as longs with no fallback argument and are not checked against each
 * other.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.json.JSONObject;

public class ReviewPrompt {

    public final String reviewInfoText;
    public final String reviewSubtitleText;
    public final String dismissButtonText;
    public final String submitButtonText;
    public final String updateButtonText;
    public final String deleteButtonText;
    public final int buttonColour;
    public final int buttonTextColour;
    public final long startDate;
    public final long endDate;

    public ReviewPrompt(JSONObject dto) {
        reviewInfoText = JsonUtils.getText(dto, "review_info_text");
        reviewSubtitleText = JsonUtils.getText(dto, "review_subtitle_text");
        dismissButtonText = JsonUtils.getText(dto, "review_dismiss_btn_text");
        submitButtonText = JsonUtils.getText(dto, "review_submit_btn_text");
        updateButtonText = JsonUtils.getText(dto, "review_update_btn_text");
        deleteButtonText = JsonUtils.getText(dto, "review_delete_btn_text");
        // The resource defaults are looked up on every construction, even when the keys are
        // present, because arguments are evaluated before getInt runs.
        buttonColour = JsonUtils.getInt(dto, "review_button_colour", MallcommApplication.getColourRes(R.color.toolbox_green));
        buttonTextColour = JsonUtils.getInt(dto, "review_button_text_colour", MallcommApplication.getColourRes(R.color.toolbox_white));
        startDate = JsonUtils.getLong(dto, "review_start_date");
        endDate = JsonUtils.getLong(dto, "review_end_date");
    }
}
