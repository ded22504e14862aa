/*
 * Invocable that takes four arguments and returns one result.
 */
package functions;

import interop.Invocable;

public interface QuaternaryFunction extends Invocable
{
    Object apply(Object a0, Object a1, Object a2, Object a3);
}
