/*
 * Base for handlers that act on a list fragment holding their target.
 */
package app.handlers;

import app.list.BaseItemFragment;

import app.core.AppSettings;

public abstract class ActionHandler extends BaseHandler {

    public ActionHandler(AppSettings t) {
        super(t);
    }

    public abstract void handle(BaseItemFragment list);

}
