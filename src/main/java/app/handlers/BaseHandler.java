/*
 * Holds one target object and hands it back cast to a requested class, or null when it is not an
 * instance of that class.
 */
package app.handlers;

import app.core.AppSettings;

public abstract class BaseHandler {

    public final AppSettings target;

    public BaseHandler(AppSettings t) {
        target = t;
    }

    public Object castTo(Class clz) {
        return clz.isInstance(target) ? clz.cast(target): null;
    }

}
