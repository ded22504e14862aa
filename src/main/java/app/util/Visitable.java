/*
 * Implemented by types that walk a Visitor over themselves, as Mall and Category do.
 */
package app.util;

public interface Visitable {
    void accept(Visitor visitor);
}
