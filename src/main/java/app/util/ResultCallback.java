/*
 * Callback that receives a single result through onResult; used raw, the result is untyped.
 */
package app.util;

public interface ResultCallback<T>{
    void onResult(T value);
}
