/*
 * Hands out integer ids from one atomic counter, mixing ids read from JSON with generated ones.
 * Generated ids always come after any numeric id already seen, so they do not collide with it.
 * Each distinct non-numeric string gets one generated id, which later lookups reuse.
 */
package app.util;

import android.os.Build;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ItemStateStore {

    private final HashMap idsByKey = new HashMap();
    private final AtomicInteger counter = new AtomicInteger();

    public static int max(int operand, int value) {
        return larger(operand, value);
    }

    private static int larger(int max, int value) {
        return value >= max ? value : max;
    }

    public int readId(JSONObject json, String key) {
        // Text that fails Integer.parseInt goes to idFor and is keyed by its raw text. A numeric
        // value goes to observe.
        final String rawValue = JsonUtils.optStringOrEmpty(json, key);
        int rawNumber;

        try{
            rawNumber = Integer.parseInt(rawValue);
        }
        catch( Exception ignore ){
            return idFor(rawValue);
        }

        return observe( rawNumber );
    }

    public int next(){
        return counter.incrementAndGet();
    }

    public int observe(int value ) {
        // A non-zero value raises the counter to at least that value and is returned unchanged.
        // Zero yields a freshly generated id. Example: with the counter at 5, observe(40) returns
        // 40 and the next next() gives 41. Negative values leave the counter as it is.
        if( value != 0 ) {
            // Both branches perform the same atomic max. The compare-and-set loop retries until no
            // other update landed in between, and is used where updateAndGet (added in API 24) is
            // unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                counter.updateAndGet(new MaxOperator(value));
                return value;
            } else {
                while (true) {
                    int prev = counter.get();
                    int next = (prev >= value) ? prev : value;
                    if (counter.compareAndSet(prev, next)) {
                        break;
                    }
                }
                return value;
            }
        }
        else {
            return next();
        }
    }

    public int idFor(String text) {
        // Null or empty text skips the lookup, so every such call draws a new id. That id is still
        // stored under the text.
        if( text != null && text.length() > 0 &&  idsByKey.containsKey(text)) {
            Integer id = (Integer) idsByKey.get(text);
            if( id != null ) {
                return id;
            }
        }

        int newId = next();
        idsByKey.put(text,newId);
        return newId;
    }
}
