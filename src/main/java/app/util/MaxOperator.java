/*
 * Wraps ItemStateStore.max as an IntUnaryOperator so an AtomicInteger can be raised to a fixed
 * floor atomically.
 */
package app.util;

import java.util.function.IntUnaryOperator;

/**
 * An IntUnaryOperator that selects the larger between the already passed in `operand` and whatever
 * value is passed.
 */
public final class MaxOperator implements IntUnaryOperator {
    public final int operand;

    public MaxOperator(int operand) {
        this.operand = operand;
    }

    @Override
    public final int applyAsInt(int value) {
        // With operand 40, an input of 5 gives 40 and an input of 50 gives 50.
        return ItemStateStore.max(operand, value);
    }
}
