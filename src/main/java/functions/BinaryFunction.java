/*
 * Invocable that takes two arguments and returns one result.
 */
package functions;

import interop.Invocable;

public interface BinaryFunction extends Invocable
{
    Object apply(Object a0, Object a1);
}
