package app.tasks;

import G5.k_2;
import G5.l_2;
import G5.p_2;

import K1.b_2;
import K1.e_2;
import K1.j_2;

import K5.d_2;

import M5.h_2;

import d6.m_2;
import d6.n_2;

import java.util.concurrent.CancellationException;

public abstract class TaskAwaiter
{
    public static final Object await(j_2 task, d_2 continuation) {
        // Passes null for the cancellation source, so no cancel handler is registered.
        return awaitInternal(task, null, continuation);
    }

    private static final Object awaitInternal(j_2 task, final b_2 cancellationTokenSource, d_2 continuation) {
        // When m() is true the outcome is read straight from the task. An exception from i() takes
        // priority, then l() raises CancellationException, and only otherwise is j() returned.
        if (task.m()) {
            Exception exception = task.i();
            if (exception != null) {
                // sneakyThrow never returns normally. This throw only satisfies the compiler, and
                // the original exception reaches the caller unwrapped.
                throw sneakyThrow(exception);
            } else if (!task.l()) {
                return task.j();
            } else {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            }
        } else {
            final n_2 cont = new n_2(L5.b_2.b(continuation), 1);
            cont.D();
            // The listener runs on the thread that invokes it, with no executor hop before cont is
            // resumed.
            task.c(DirectExecutor.INSTANCE, new e_2() {
                @Override
                public final void a(j_2 value) {
                    // Checked in the same order as the immediate path: exception first, then l(),
                    // then the j() value.
                    Exception exception = value.i();
                    if (exception == null) {
                        if (value.l()) {
                            m_2.a_2.a(cont, null, 1, null);
                        } else {
                            cont.j(k_2.a(value.j()));
                        }
                    } else {
                        cont.j(k_2.a(l_2.a(exception)));
                    }
                }
            });
            if (cancellationTokenSource != null) {
                final class CancelHandler extends U5.n_2 implements T5.l_2 {
                    CancelHandler() {
                        super(1);
                    }

                    final void onCancel(Throwable throwable) {
                        cancellationTokenSource.a();
                    }

                    @Override
                    public Object k(Object value) {
                        onCancel((Throwable) value);
                        return p_2.a;
                    }
                }

                cont.q(new CancelHandler());
            }
            Object result = cont.A();
            if (result == L5.b_2.c()) {
                h_2.c(continuation);
            }

            return result;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
