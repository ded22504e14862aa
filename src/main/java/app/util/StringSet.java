/*
 * Minimal string set contract with only add and membership checks.
 */
package app.util;

public interface StringSet {
    boolean add(String s);

    boolean contains(String s);
}
