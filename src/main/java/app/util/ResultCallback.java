/*
 * Callback that receives a single untyped result through onResult.
 */
package app.util;

public interface ResultCallback{
    void onResult(Object value);
}
