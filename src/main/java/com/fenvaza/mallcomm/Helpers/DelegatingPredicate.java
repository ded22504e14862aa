/*
 * Adapts a ListHelpers.ItemPredicate to java.util.function.Predicate. and, negate and or come from
 * the desugared default implementations.
 */
package com.fenvaza.mallcomm.Helpers;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class DelegatingPredicate implements Predicate {
    public final ListHelpers.ItemPredicate delegate;

    public DelegatingPredicate(ListHelpers.ItemPredicate delegate) {
        this.delegate = delegate;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return this.delegate.get(obj);
    }
}
