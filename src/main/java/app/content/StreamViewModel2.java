/*
 * Content item for offers, with its range taken from the offer start and end times. formatRange
 * gives the numeric date form for one app id, an end-only label for two others, formatBetween when
 * the cached flag is on, and the numeric form again as the fallback.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class StreamViewModel2 extends ItemModel {

    public StreamViewModel2(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.getContent();
    }

    public String formatDefaultRange() {
        return formatBetween(content.getOfferStartTime(), content.getOfferEndTime());
    }

    public String formatRange() {
        if (DeviceHelper.isAppId32()) {
            return formatNumericRange();
        }
        if (DeviceHelper.isAppId40() || DeviceHelper.isAppId35()) {
            return formatEndOnly();
        }
        if (DeviceHelper.isFlagEnabledCached()) return formatDefaultRange();
        return formatNumericRange();
    }

    public String formatNumericRange() {
        String dateFormat = MallHelper.getDateFormatPattern();
        long startTime = content.getOfferStartTime();
        long endTime = content.getOfferEndTime();

        // Non-positive times count as unset and are shown as '*'; with neither time set the result
        // is an empty string.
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

    /**
     * The result always starts with the series_end_label text; the end date is appended only when
     * the end time is positive, as 'label - date'.
     */
    public String formatEndOnly() {
        String dateFormat = MallHelper.getDateFormatPattern();
        String endSeries = MallcommApplication.getStringRes(R.string.series_end_label);

        long endTime = content.getOfferEndTime();

        if (endTime > 0) {
            return endSeries + " - " + MallHelper.formatTimestamp(endTime, dateFormat);

        } else {
            return endSeries;
        }
    }

}
