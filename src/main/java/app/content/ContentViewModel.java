/*
 * Content item for dated news: its title is the content text and its range comes from the news
 * start and end times. formatRange returns formatAsTitle for one app id, the shared formatBetween
 * output when the cached flag is on, and otherwise the weekday, day, month and time form.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class ContentViewModel extends ItemModel {

    public ContentViewModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.getContent();
    }

    public String formatDefaultRange() {
        return formatBetween(content.getNewsStartTime(), content.getNewsEndTime());
    }


    public String formatRange() {
        if (DeviceHelper.isAppId32()) {
            return formatAsTitle();
        }
        if (DeviceHelper.isFlagEnabledCached()) return formatDefaultRange();
        return formatDateRange();
    }

    public String formatDateRange() {
        long startTime = content.getNewsStartTime();
        long endTime = content.getNewsEndTime();
        // The cont_to text is padded with a space on each side so it sits between the date and the
        // time.
        String format = " " + MallcommApplication.getStringRes(R.string.cont_to) + " ";

        // A side with a zero or negative time is shown as '*', and with neither time set the
        // result is empty; for example, start only gives 'DAY DD MON <cont_to> HH:MM - *'.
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
