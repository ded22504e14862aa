/*
 * Concrete handler that only holds a target, adding no behaviour.
 */
package app.handlers;

import app.core.AppSettings;

public class SimpleHandler extends BaseHandler {

    public SimpleHandler(AppSettings t) {
        super(t);
    }

}
