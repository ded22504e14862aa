/*
 * Supplies one int on demand; IntValues reads sources into arrays.
 */
package app.util;

public interface IntSource {

    int value();

}
