package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.ItemDelegate;
import app.list.ListItem;
import app.list.ListDiffAdapter;

/**
 * A recycler view that shows a bound list of rows. The bindings hand it a lifecycle owner, an item
 * factory and the data (a List) in any order; once it has the owner and the factory it builds its
 * adapter, lets the factory attach to it, and shows the latest data. A new owner or factory builds
 * a new adapter.
 */
public class ListView extends RecyclerView {
    private LifecycleOwner lifecycleOwner;
    private ItemDelegate factory;
    private List data;
    private ListDiffAdapter adapter;

    public ListView(Context context) {
        super(context);
        init(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(createLayoutManager(context));
        setHasFixedSize(false);
    }

    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner != lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            updateAdapter();
        }
    }

    public void setFactory(ItemDelegate factory) {
        if (this.factory != factory) {
            this.factory = factory;
            updateAdapter();
        }
    }

    /**
     * Anything but a List (null included) shows no rows.
     */
    public void setData(Object data) {
        this.data = data instanceof List ? (List) data : null;
        if (adapter != null) {
            adapter.submitList(items());
        }
    }

    /** The rows as the adapter shows them: each model made into its list item by the factory. */
    private List items() {
        if (data == null) {
            return null;
        }
        List items = new java.util.ArrayList();
        for (Object value : data) {
            items.add(value instanceof ListItem ? value : factory.toItem(value));
        }
        return items;
    }

    private void updateAdapter() {
        adapter = null;
        if (lifecycleOwner != null && factory != null) {
            adapter = new ListDiffAdapter(getContext(), lifecycleOwner, factory);
            factory.attach(getContext(), this, adapter);
            adapter.submitList(items());
        }
        setAdapter(adapter);
    }
}
