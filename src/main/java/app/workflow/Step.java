package app.workflow;

public abstract class Step {

    private final int kind;

    protected Step(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }

    /**
     * Always runs onPrepare then onCleanup, in that order. Subclasses change behaviour through the
     * hooks, since this method is final.
     */
    public final void execute() {
        onPrepare();
        onCleanup();
    }

    /**
     * Hook run first by execute().
     */
    protected void onPrepare() {

    }

    /**
     * Hook run last by execute().
     */
    protected void onCleanup() {

    }
}
