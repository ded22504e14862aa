package com.fenvaza.mallcomm;

/**
 * Binding property ids of the app's data binding. The binding classes write their variable ids as
 * numbers (3 for the item, 5 for the factory, ...); by name they use only _all, the id that stands
 * for every property of an observed value, which the runtime passes to onFieldChange.
 */
public class BR {
    public static final int _all = 0;
}
