/*
 * Callback invoked once for each item a Visitable walks over.
 */
package app.util;

public interface Visitor {
    void visit(Object item);
}
