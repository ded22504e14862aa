/*
 * Content item whose title is the raw content field and whose date range comes from the job start
 * and end times. formatRange uses the numeric date pattern for one app id, the shared
 * formatBetween output when the cached flag is on, and otherwise a weekday, day, month and time
 * form. Both explicit formats show a missing side as '*' and return an empty string when neither
 * time is positive.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class StreamViewModel extends ItemModel {

    public StreamViewModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.content;
    }

    public String formatDefaultRange() {
        return formatBetween(content.getJobStartTime(), content.getJobEndTime());
    }

    public String formatRange() {
        // The app id check comes before the cached flag, so that app never gets formatBetween
        // output.
        if (DeviceHelper.isAppId32()) {
            return formatNumericRange();
        }
        if (DeviceHelper.isFlagEnabledCached()) return formatDefaultRange();
        return formatDateRange();
    }

    public String formatNumericRange() {
        long startTime = content.getJobStartTime();
        long endTime = content.getJobEndTime();

        String dateFormat = MallHelper.getDateFormatPattern();

        // Example: both times set gives 'start - end' in the pattern from getDateFormatPattern;
        // only an end gives '* - end'.
        if (startTime > 0 && endTime > 0) {
            return MallHelper.formatTimestamp(startTime, dateFormat) + " - " + MallHelper.formatTimestamp(endTime, dateFormat);
        } else if (startTime > 0) {
            return MallHelper.formatTimestamp(startTime, dateFormat) + " - *";
        } else if (endTime > 0) {
            return "* - " + MallHelper.formatTimestamp(endTime, dateFormat);
        } else {
            return "";
        }
    }

    public String formatDateRange() {
        long startTime = content.getJobStartTime();
        long endTime = content.getJobEndTime();

        // Unlike DateRangeTextItem, an empty cont_to string is not collapsed here, so date and
        // time are then separated by two spaces.
        String format = " " + MallcommApplication.getStringRes(R.string.cont_to) + " ";

        if (startTime > 0 && endTime > 0) {
            return MallHelper.formatTimestampUpperCase(startTime, "EEEE dd MMM") + format + MallHelper.formatTimeHhMm(startTime) +
                    " - " + MallHelper.formatTimestampUpperCase(endTime, "EEEE dd MMM") + format + MallHelper.formatTimeHhMm(endTime);
        } else if (startTime > 0) {
            return MallHelper.formatTimestampUpperCase(startTime, "EEEE dd MMM") + format + MallHelper.formatTimeHhMm(startTime) + " - *";
        } else if (endTime > 0) {
            return "* - " + MallHelper.formatTimestampUpperCase(endTime, "EEEE dd MMM") + format + MallHelper.formatTimeHhMm(endTime);
        } else {
            return "";
        }
    }

}
