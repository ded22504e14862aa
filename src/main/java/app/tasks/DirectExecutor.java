package app.tasks;

import java.util.concurrent.Executor;

/**
 * An executor that runs each command immediately on the calling thread.
 */
final class DirectExecutor implements Executor
{
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {}

    /**
     * Runs the command inline. Any exception it throws reaches the caller of execute.
     */
    @Override public void execute(final Runnable command)
    {
        command.run();
    }
}
