package com.fenvaza.mallcomm.storage.management;

import androidx.lifecycle.MutableLiveData;

/**
 * One kind of stored data on the storage screen: how much of it there is (size and item count as
 * text) and whether the user ticked it for removal.
 */
public class StorageCategory {

    public enum Kind {
        imageCache,
        icons,
        documents,
        database
    }

    public final Kind kind;
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);
    public final MutableLiveData<String> sizeText = new MutableLiveData<>();
    public final MutableLiveData<String> detailText = new MutableLiveData<>();

    public StorageCategory(Kind kind) {
        this.kind = kind;
    }
}
