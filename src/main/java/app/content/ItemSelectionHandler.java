package app.content;

import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiEndpoints;
import app.model.ColorScheme;
import app.handlers.ListHandler;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.views.WebImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * List row of one content stream item for the user with the given profile id: its favourite, read
 * and like records, the texts a row shows, and a tap that posts a ListHandler to open it.
 */
public class ItemSelectionHandler extends BaseItemViewModel {

    public final ContentItem content;
    public final ContentItem item;

    private final MutableLiveData<WebImageView.ImageLoader> image = new MutableLiveData<>();

    public ItemSelectionHandler(int id, Category model, ContentItem content) {
        super(id, model, () -> loadFavourite(id, content), () -> DBRead.forItem(id, content), new LikesSource() {
            @Override
            public DBLikes get() {
                return DBLikes.forItem(id, content);
            }

            @Override
            public ItemStatus getStatus() {
                return content.getReactionState();
            }
        });
        this.content = content;
        this.item = content;
        image.setValue(view -> WebImageView.setImageUrl(view, content.getImage()));
    }

    /**
     * A record is made when none is stored, so the base class always gets one.
     */
    private static DBFavourite loadFavourite(int id, ContentItem content) {
        DBFavourite favourite = DBFavourite.findStream(id, content);
        return favourite == null ? new DBFavourite(id, content) : favourite;
    }

    @Override
    public int getViewType() {
        return content.itemType.ordinal();
    }

    @Override
    public boolean matchesValue(String filter) {
        return contains(filter);
    }

    @Override
    public boolean contains(String value) {
        String text = value != null ? value.toLowerCase() : "";
        return getTitle().toLowerCase().contains(text) || content.getSubtitle().toLowerCase().contains(text);
    }

    @Override
    public ColorScheme createSource() {
        return ColorScheme.of(content);
    }

    /**
     * Items of a category for approved users only can be opened only when logged in.
     */
    public boolean requiresLogin() {
        return model.approvedUsersOnly;
    }

    public String getTitle() {
        return content.getTitle();
    }

    public CharSequence getDescription() {
        return content.getSubtitle();
    }

    public String getLabel() {
        return content.subtitleHead;
    }

    public boolean isLabelVisible() {
        return content.subtitleHead != null && content.subtitleHead.length() > 0;
    }

    public String getText() {
        return content.getContent();
    }

    public String getValueText() {
        return content.subtitleTail;
    }

    /**
     * Unread items stand out.
     */
    public boolean isHighlighted() {
        return read != null && !read.isRead();
    }

    public boolean isSelected() {
        return favourite.isFavourite();
    }

    public LiveData<Boolean> getToggled() {
        return favouriteState;
    }

    public LiveData<WebImageView.ImageLoader> getImage() {
        return image;
    }

    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    /** The user's settled vote goes to the server, as StreamManager.updateLikes sends a newer local one. */
    @Override
    public void onLikeChanged(ItemStatusValue oldValue, ItemStatusValue newValue) {
        StreamStatuses.Reaction status = StreamStatuses.Reaction.between(oldValue, newValue);
        if (status != null) {
            ApiEndpoints.AnalyticsEndpoints.streamLikes(item.id, item.analyticsId, status).inBackground();
        }
    }

    public void onItemClick() {
        EventBus.getDefault().post(new ListHandler(this));
    }

    public void onItemClicked() {
        onItemClick();
    }
}
