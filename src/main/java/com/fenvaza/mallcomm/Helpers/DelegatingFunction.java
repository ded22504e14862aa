/*
 * Adapts a ListHelpers.ItemMapper to java.util.function.Function, so apply forwards each item to
 * the mapper.
 */
package com.fenvaza.mallcomm.Helpers;

import java.util.function.Function;

public final class DelegatingFunction implements Function {
    public final ListHelpers.ItemMapper delegate;

    public DelegatingFunction(ListHelpers.ItemMapper delegate) {
        this.delegate = delegate;
    }

    /**
     * Chaining uses the default implementations of Function.
     */
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        return this.delegate.apply(obj);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
