/*
 * Invocable that takes three arguments and returns one result.
 */
package functions;

import interop.Invocable;

public interface TernaryFunction extends Invocable
{
    Object apply(Object a0, Object a1, Object a2);
}
