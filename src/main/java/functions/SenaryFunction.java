/*
 * Invocable that takes six arguments and returns one result.
 */
package functions;

import interop.Invocable;

public interface SenaryFunction extends Invocable
{
    Object apply(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5);
}
