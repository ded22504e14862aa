/*
 * Adapts a ListHelpers.ItemPredicate to java.util.function.Predicate. and, negate and or come from
 * the default implementations of Predicate.
 */
package com.fenvaza.mallcomm.Helpers;

import java.util.function.Predicate;

public final class DelegatingPredicate implements Predicate {
    public final ListHelpers.ItemPredicate delegate;

    public DelegatingPredicate(ListHelpers.ItemPredicate delegate) {
        this.delegate = delegate;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return this.delegate.get(obj);
    }
}
