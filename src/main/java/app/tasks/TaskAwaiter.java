/*
 * Suspends a Kotlin coroutine on a Play services Task and hands back its outcome. A task that is
 * already complete is read at once, with no suspension. Otherwise an OnCompleteListener resumes a
 * CancellableContinuationImpl with the result, the exception or a cancellation. The return value
 * follows the coroutine calling convention: either the result itself, or the COROUTINE_SUSPENDED
 * marker when the caller must wait for the resume.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import java.util.concurrent.CancellationException;

public abstract class TaskAwaiter
{
    /**
     * Passes no token source, so cancelling the awaiting coroutine does not cancel the task from
     * here.
     */
    public static final Object await(Task task, Continuation continuation) {
        return awaitInternal(task, null, continuation);
    }

    private static final Object awaitInternal(Task task, final CancellationTokenSource cancellationTokenSource, Continuation continuation) {
        // When isComplete() is true the outcome is read straight from the task. An exception from getException() takes
        // priority, then isCanceled() raises CancellationException, and only otherwise is getResult() returned.
        if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
                // sneakyThrow is typed to return a RuntimeException so this throw statement
                // compiles, but it throws the task's own exception before ever returning.
                throw sneakyThrow(exception);
            } else if (!task.isCanceled()) {
                return task.getResult();
            } else {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            }
        } else {
            // Wraps the intercepted continuation, so a resume coming from the listener's thread
            // goes back through the caller's dispatcher.
            final CancellableContinuationImpl cont = new CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
            // This must run before getResult so the continuation is tied to the caller's Job and
            // is cancelled along with it.
            cont.initCancellability();
            // DirectExecutor runs the listener on whatever thread completes the task, with no
            // extra hop.
            task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
                @Override
                public final void onComplete(Task value) {
                    // Checked in the same order as the immediate path: exception first, then isCanceled(),
                    // then the getResult() value.
                    Exception exception = value.getException();
                    if (exception == null) {
                        if (value.isCanceled()) {
                            // Cancelling the continuation makes the suspended caller see a
                            // CancellationException.
                            cont.cancel(null);
                        } else {
                            cont.resumeWith(value.getResult());
                        }
                    } else {
                        cont.resumeWith(ResultKt.createFailure(exception));
                    }
                }
            });
            // When a token source is given, cancelling the coroutine also cancels that source,
            // which passes the cancellation on to the task's producer.
            if (cancellationTokenSource != null) {
                final class CancelHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    CancelHandler() {
                        super(1);
                    }

                    final void onCancel(Throwable throwable) {
                        cancellationTokenSource.cancel();
                    }

                    @Override
                    public Object invoke(Object value) {
                        onCancel((Throwable) value);
                        return Unit.INSTANCE;
                    }
                }

                cont.invokeOnCancellation(new CancelHandler());
            }
            // Returns COROUTINE_SUSPENDED while the listener has not yet resumed the continuation,
            // or the outcome directly if it already has.
            Object result = cont.getResult();
            if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(continuation);
            }

            return result;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original Throwable is thrown unchanged,
        // whatever its type.
        throw (T) thrown;
    }
}
