/*
 * Invocable that takes one argument and returns one result.
 */
package functions;

import interop.Invocable;

public interface UnaryFunction extends Invocable
{
    Object apply(Object a0);
}
