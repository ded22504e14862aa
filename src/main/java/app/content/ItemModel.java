package app.content;

import android.app.Activity;
import android.text.format.DateUtils;

import app.core.ListRow;
import app.menu.ItemInfo;
import app.res.AnalyticsTracker;
import app.res.BaseActivity;

import com.fenvaza.mallcomm.DataBaseWithORM.Document;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;

import tasks.DocumentLoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one stream item: its texts, its attached document, and the rows shown with it
 * (the action buttons, the yes/no answers and the linked streams). Subclasses give the title and
 * date range of each kind of item.
 */
public class ItemModel extends ItemSelectionHandler {

    /**
     * Kept from buildHeader, which the detail screen calls first; the action rows navigate with it.
     */
    private NavigationTarget navigator;

    public ItemModel(int id, Category category, ContentItem contentItem) {
        super(id, category, contentItem);
    }

    /**
     * The dated kinds show their date range here.
     */
    public String getSubtitle() {
        return formatRange();
    }

    public String formatRange() {
        return content.getSubtitle();
    }

    public String getBody() {
        return content.getContent();
    }

    public String getHtml() {
        return content.getContent();
    }

    public boolean isTitleVisible() {
        String title = getTitle();
        return title != null && title.length() > 0;
    }

    public boolean hasPreview() {
        return true;
    }

    public boolean hasFooter() {
        return true;
    }

    /**
     * The publish date in the app's date pattern.
     */
    public String formatAsTitle() {
        return MallHelper.formatTimestamp(content.getPublishTime(), MallHelper.getDateFormatPattern());
    }

    /**
     * The system's date and time range form; a side that is not set (zero or less) is left out,
     * and with neither set the result is empty.
     */
    protected String formatBetween(long startTime, long endTime) {
        if (startTime <= 0 && endTime <= 0) {
            return "";
        }
        long start = startTime > 0 ? startTime : endTime;
        long end = endTime > 0 ? endTime : startTime;
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH;
        return DateUtils.formatDateRange(MallcommApplication.getAppContext(), start, end, flags);
    }

    // Attachment

    public boolean hasAttachment() {
        String file = content.getFile();
        return file != null && file.length() > 0;
    }

    /**
     * The attachment's file in the document cache, or null when it has not been downloaded.
     */
    public File getCachedFile() {
        if (!hasAttachment()) {
            return null;
        }
        Document document = Document.find(0, 0, content.getFile());
        if (document == null || document.getFileName() == null) {
            return null;
        }
        return DocumentLoadTask.getDocumentFile(MallcommApplication.getAppContext(), document.getFileName());
    }

    public void downloadFile(DocumentLoadTask.DocumentCallback callback) {
        BaseActivity activity = currentActivity();
        if (activity != null && hasAttachment()) {
            DocumentLoadTask.openDocumentByIdWithCallback(activity, content.getFile(), 0, callback);
        }
    }

    /**
     * Opens the attached document.
     */
    public void openItem() {
        BaseActivity activity = currentActivity();
        if (activity != null && hasAttachment()) {
            DocumentLoadTask.openDocumentById(activity, content.getFile(), 0);
        }
    }

    private static BaseActivity currentActivity() {
        Activity activity = MallcommApplication.getCurrentActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * The detail screen offers its Document action while this is true.
     */
    public boolean isPlaying() {
        return hasAttachment();
    }

    /**
     * The Document action: opens the attachment.
     */
    public void stop() {
        openItem();
    }

    /**
     * Called each time the detail comes into view: the item counts as read and its view is
     * reported.
     */
    public void pause() {
        if (read != null) {
            readState.setValue(true);
        }
        AnalyticsTracker.trackContentItem(content);
    }

    // Rows shown with the detail

    public List<ListRow> buildHeader(NavigationTarget navigator, Object kind, int padding) {
        this.navigator = navigator;
        return new ArrayList<>();
    }

    /**
     * The item's action items, two to a row; an odd last one gets a row of its own.
     */
    public List<ListRow> buildButtons() {
        List<ListRow> result = new ArrayList<>();
        List actions = content.reactions.actionItems;
        int count = actions.size();
        for (int i = 0; i < count; i += 2) {
            if (i + 1 < count) {
                result.add(new SeguePair(navigator, content, (ItemInfo) actions.get(i), (ItemInfo) actions.get(i + 1)));
            } else {
                result.add(new SegueItem(navigator, content, (ItemInfo) actions.get(i)));
            }
        }
        return result;
    }

    /**
     * The yes/no answers, when the item has both buttons and shows a footer.
     */
    public List<ListRow> buildFooter(NavigationTarget navigator, Object kind, int padding) {
        List<ListRow> result = new ArrayList<>();
        if (hasFooter() && content.buttonYes != null && content.buttonYes.length() > 0
                && content.buttonNo != null && content.buttonNo.length() > 0) {
            result.add(new YesNoItemPair(content));
        }
        return result;
    }

    /**
     * One row for each linked stream.
     */
    public List<ListRow> buildDetails(int userId, Category category, List subitems) {
        List<ListRow> result = new ArrayList<>();
        if (subitems != null) {
            for (Object subitem : subitems) {
                result.add(new ListItemModel(userId, category, (ContentItem) subitem));
            }
        }
        return result;
    }
}
