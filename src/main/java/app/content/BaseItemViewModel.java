/*
 * Holds the shared state of a content list row: favourite, read and like records, each fetched
 * once from a supplied source and mirrored in a LiveData whose observer hands every change to the
 * matching handler class. The click methods change those LiveData values with postValue, so the
 * handlers run on a later main-thread pass. Like changes also go through a five-second debounce
 * before onLikeChanged is called. A null read or likes record leaves its LiveData empty and
 * unobserved, and an empty likeState makes the like clicks do nothing. Subclasses supply
 * createSource, and getSource caches its result.
 */
package app.content;

import android.os.Handler;

import app.model.ColorScheme;
import app.core.Filterable;
import app.core.ListRow;
import app.handlers.FavouriteHandler;
import app.handlers.LikeHandler;
import app.handlers.ReadHandler;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.Helpers.AppState;

public abstract class BaseItemViewModel implements ListRow, Filterable {
    
    public interface FavouriteSource {
        DBFavourite get();
    }
    
    public interface ReadSource {
        DBRead get();
    }
    
    /**
     * getStatus is read only when get returns a non-null record, and its result is combined with
     * the stored vote to seed ratingState.
     */
    public interface LikesSource {
        DBLikes get();
        ItemStatus getStatus();
    }
    
    public final Category model;
    
    public final DBFavourite favourite;
    public final DBRead read;
    public final DBLikes likes;
    
    public final androidx.lifecycle.MutableLiveData<Boolean> favouriteState;
    public final androidx.lifecycle.MutableLiveData<Boolean> readState;
    public final androidx.lifecycle.MutableLiveData<ItemStatusValue> likeState;
    public final androidx.lifecycle.MutableLiveData<ItemStatus> ratingState;
    
    private ColorScheme cachedSource = null;
    
    private Handler handler = null;
    private Runnable pendingRunnable = null;
    
    public BaseItemViewModel(int id, Category model, FavouriteSource favouriteSource, ReadSource readSource, LikesSource likesSource) {
        this.model = model;
        
        // Each source is called exactly once. The favourite record must not be null because its
        // value is read just below, while the read and likes records may be null.
        this.favourite = favouriteSource.get();
        this.read = readSource.get();
        this.likes = likesSource.get();
        
        favouriteState = new androidx.lifecycle.MutableLiveData<>();
        // The value is set before observeForever is attached, and LiveData delivers a stored value
        // to a newly added observer, so applyFavourite runs once during construction with the
        // loaded state.
        favouriteState.setValue(favourite.isFavourite());
        favouriteState.observeForever(this::applyFavourite);
        
        readState = new androidx.lifecycle.MutableLiveData<>();
        if (read != null) {
            readState.setValue(read.isRead());
            readState.observeForever(this::applyRead);
        }
        
        likeState = new androidx.lifecycle.MutableLiveData<>();
        ratingState = new androidx.lifecycle.MutableLiveData<>();
        
        if (likes != null) {
            likeState.setValue(likes.getLikeState());
            likeState.observeForever(this::applyLike);
            
            // Nothing in this class writes ratingState after this seed.
            ratingState.setValue(likesSource.getStatus().withVote(likes.getLikeState()));
        } else {
            ratingState.setValue(ItemStatus.None);
        }
    }
    
    private void applyFavourite(Boolean newValue) {
        FavouriteHandler.applyFavourite(this, favourite, newValue);
    }
    
    private void applyRead(Boolean newValue) {
        ReadHandler.applyRead(this, read, newValue);
    }
    
    private void applyLike(ItemStatusValue newValue) {
        LikeHandler.applyLike(this, likes, newValue);
    }
    
    // Debounces like changes: only the last change within five seconds is reported
    private void scheduleLikeUpdate(ItemStatusValue oldValue, ItemStatusValue newValue) {
        // The Handler is created on first use and binds to the calling thread's Looper, so the
        // first like click must come from a thread that has one, such as the main thread.
        if (handler == null) {
            handler = new Handler();
        }
        
        // Cancelling the earlier runnable is what makes the debounce work: two clicks three
        // seconds apart produce one onLikeChanged call, five seconds after the second click.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        
        pendingRunnable = () -> onDelayedLike(oldValue, newValue);
        handler.postDelayed(pendingRunnable, 5000);
    }
    
    private void onDelayedLike(ItemStatusValue oldValue, ItemStatusValue newValue) {
        onLikeChanged(oldValue, newValue);
    }
    
    /**
     * Called at most once per instance through getSource, unless it returns null, in which case it
     * is called again on the next getSource.
     */
    public abstract ColorScheme createSource();
    
    public boolean isLoggedIn() {
        return AppState.isSignedIn();
    }
    
    public androidx.lifecycle.MutableLiveData<Boolean> getFavouriteState() {
        return favouriteState;
    }
    
    public ColorScheme getSource() {
        if (cachedSource == null) {
            cachedSource = createSource();
        }
        
        return cachedSource;
    }
    
    public ColorScheme getColorScheme() { return getSource(); }

    public void onThirdToggleClick() { toggleFavourite(); }

    public void onFirstToggleClick() {
        // With no likes record likeState never gets a value, so the click does nothing. The new
        // value is posted, so LikeHandler sees it later, while the debounce is scheduled at once
        // with the old and new values.
        ItemStatusValue value = likeState.getValue();
        if (value != null) {
            ItemStatusValue newValue = value.toggleLike();
            likeState.postValue(newValue);
            
            scheduleLikeUpdate(value, newValue);
        }
    }
    
    public void onSecondToggleClick() {
        ItemStatusValue value = likeState.getValue();
        if (value != null) {
            ItemStatusValue newValue = value.toggleDislike();
            likeState.postValue(newValue);
            
            scheduleLikeUpdate(value, newValue);
        }
    }
    
    /**
     * Empty hook, called by the debounce with the values of the last click in a burst; overriding
     * it is the way to react to settled like changes.
     */
    public void onLikeChanged(ItemStatusValue oldValue, ItemStatusValue newValue) {
    }
    
    public void toggleFavourite() {
        if (isLoggedIn()) {
            Boolean value = favouriteState.getValue();
            // A missing value counts as false, so the first toggle sets true, and the observer
            // then passes the new value to FavouriteHandler.
            favouriteState.postValue(value == null || !value);
        } else {
            // Signed-out users get a login prompt and the favourite state is left unchanged.
            AppState.promptLogin();
        }
    }
}
