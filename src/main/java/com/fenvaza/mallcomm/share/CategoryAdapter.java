/*
 * Feeds a list of Category objects into a RecyclerView of data-bound progress_card tiles and
 * reports taps to an OnCategoryClickListener. onCreateViewHolder inflates a card tied to the
 * lifecycle owner, and onBindViewHolder goes through bindCategory to CategoryViewHolder.bind. bind
 * sets the category on the binding, then looks up a TabItemBinder in selectionStates by category
 * id and stores a new one when the lookup misses. The static accessors give the inner holder the
 * adapter's fields.
 */
package com.fenvaza.mallcomm.share;

import badges.BadgeTreeCache;

import app.ui.binding.ProgressCardBinding;

import app.content.Category;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.TabItemBinder;
import com.fenvaza.mallcomm.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private OnCategoryClickListener listener;
    /**
     * Raw List read by position; the holder casts each element to Category, so every entry must be
     * one.
     */
    private List categories;
    private LifecycleOwner lifecycleOwner;

    /**
     * Cache of TabItemBinder objects, filled lazily as tiles are bound; nothing in this class
     * clears it.
     */
    private SparseArray selectionStates;

    interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    CategoryAdapter(Context context, LifecycleOwner lifecycleOwner, List categories, OnCategoryClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.lifecycleOwner = lifecycleOwner;
        this.listener = clickListener;
        this.categories = categories;

        this.selectionStates = new SparseArray<>();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ProgressCardBinding binding;

        CategoryViewHolder(ProgressCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        //BIND POSITION TO CATEGORY AND STORED VIEW
        void bind(int position) {
            View view = binding.getRoot();
            // position must be below categories.size(), which getItemCount reports, or get throws.
            Category category = (Category) getCategories(CategoryAdapter.this).get(position);
            binding.setVariable(2, category);

            //GET STATE BY CATEGORY ID, BUILDING ONE IF NOT ALREADY THERE
            TabItemBinder stateCache = (TabItemBinder) getSelectionStates(CategoryAdapter.this).get(category.id);
            // A miss creates a binder for this position and category, stored under the binder's
            // own getIndex key.
            if (stateCache == null) {
                stateCache = new TabItemBinder(position, (Category) getCategories(CategoryAdapter.this).get(position));
                getSelectionStates(CategoryAdapter.this).put(stateCache.getIndex(), stateCache);
            }

            //BIND VIEW
            stateCache.bindView(view, 0, BadgeTreeCache.buttonSource(true));

            //SET CLICK LISTENER ON THE WHOLE ITEM VIEW
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so the one passed to the constructor
            // must be non-null.
            getListener(CategoryAdapter.this).onCategoryClick(binding.getStatus());
        }
    }

    /**
     * Static accessors let the inner CategoryViewHolder reach the adapter's private fields through
     * CategoryAdapter.this.
     */
    static SparseArray getSelectionStates(CategoryAdapter adapter) {
        return adapter.selectionStates;
    }

    static List getCategories(CategoryAdapter adapter) {
        return adapter.categories;
    }

    static OnCategoryClickListener getListener(CategoryAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //BUILD CONTAINER AND BIND IT TO THE LIFECYCLE OWNER
        ProgressCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.progress_card, parent, false);
        // Without a lifecycle owner, LiveData bound in the layout would not update the card.
        binding.setLifecycleOwner(lifecycleOwner);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //BIND TILE STATE AND CATEGORY TO VIEW
        bindCategory((CategoryAdapter.CategoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void bindCategory(CategoryViewHolder holder, final int pos) {
        holder.bind(pos);
    }
}
