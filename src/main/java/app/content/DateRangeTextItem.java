/*
 * Content item whose title is the content text and whose subtitle is an event start–end range.
 * formatRange picks one of three formats: a numeric date pattern for certain app ids, the shared
 * formatBetween output when the cached flag is on, and otherwise weekday, day, month and time.
 * getDayOfMonth and getMonthName read only the event start time.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class DateRangeTextItem extends ItemModel {

    public DateRangeTextItem(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.getContent();
    }

    public String formatDefaultRange() {
        return formatBetween(content.getEventStartTime(), content.getEventEndTime());
    }

    public String formatRange() {
        // The app id checks come before the cached flag, so those apps always get the numeric
        // form.
        if (DeviceHelper.isAppId32() || DeviceHelper.isAppId35() || DeviceHelper.isAppId44() || DeviceHelper.isAppId34()) {
            return formatNumericRange();
        }
        if (DeviceHelper.isFlagEnabledCached()) {
            return formatDefaultRange();
        }
        return formatDateRange();
    }

    public String formatNumericRange() {
        long startTime = content.getEventStartTime();
        long endTime = content.getEventEndTime();
        String dateFormat = MallHelper.getDateFormatPattern();

        // Zero or negative times count as unset, and an open side is shown as '*': start only
        // gives 'start - *', end only gives '* - end', and neither gives an empty string.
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
        long startTime = content.getEventStartTime();
        long endTime  = content.getEventEndTime();
        String format = MallcommApplication.getStringRes(R.string.cont_to);
        String spaced = " "  + format + " ";
        // With an empty cont_to string, spaced would be two spaces, so a single space is used
        // instead; otherwise the padded word sits between date and time, giving 'DAY DD MON <word>
        // HH:MM'.
        String newFormat = (spaced.length() != 2) ? spaced : " ";

        if(startTime > 0 && endTime > 0) {
            return MallHelper.formatTimestampUpperCase(startTime, "EEEE dd MMM") + newFormat + MallHelper.formatTimeHhMm(startTime) +
                    " - " + MallHelper.formatTimestampUpperCase(endTime, "EEEE dd MMM") + newFormat + MallHelper.formatTimeHhMm(endTime);
        } else if (startTime > 0) {
            return MallHelper.formatTimestampUpperCase(startTime, "EEEE dd MMM") + newFormat + MallHelper.formatTimeHhMm(startTime) + " - *";
        } else if (endTime > 0) {
            return "* - " + MallHelper.formatTimestampUpperCase(endTime, "EEEE dd MMM") + newFormat + MallHelper.formatTimeHhMm(endTime);
        } else {
            return "";
        }
    }

    public String getDayOfMonth() {
        return MallHelper.formatTimestampUpperCase(content.getEventStartTime(), "dd");
    }

    public String getMonthName() {
        return MallHelper.formatTimestampUpperCase(content.getEventStartTime(), "MMM");
    }

}
