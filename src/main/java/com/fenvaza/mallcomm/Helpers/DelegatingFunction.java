/*
 * Adapts a ListHelpers.ItemMapper to java.util.function.Function, so apply forwards each item to
 * the mapper.
 */
package com.fenvaza.mallcomm.Helpers;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DelegatingFunction implements Function {
    public final ListHelpers.ItemMapper delegate;

    public DelegatingFunction(ListHelpers.ItemMapper delegate) {
        this.delegate = delegate;
    }

    /**
     * Chaining uses the desugared default implementations from the j$ library.
     */
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return this.delegate.apply(obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
