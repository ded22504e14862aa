/*
 * Step of kind 0 that keeps the base class's empty hooks.
 */
package app.workflow;

public class DefaultStep extends Step {

    public DefaultStep() {
        super(0);
    }
}
