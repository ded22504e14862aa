/*
 * Attaches a suppressed exception by calling Throwable.addSuppressed through reflection. The
 * method is looked up once, when the nested holder class first loads, and if the lookup found
 * nothing the call does nothing. Anything thrown along the way is rethrown unwrapped through
 * sneakyThrow, and createStrategy returns a new Kotlin fallback Random on each call.
 */
package exceptions;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableSupport {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method;
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Reading this field first loads SuppressedMethods and runs its lookup, which happens
            // only once.
            method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                // An exception thrown by addSuppressed itself arrives wrapped in
                // InvocationTargetException, and that wrapper is what gets rethrown.
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public kotlin.random.Random createStrategy() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so no ClassCastException occurs and checked throwables
        // escape without being declared.
        throw (T) thrown;
    }

    // Throwable methods looked up by reflection; null where the runtime lacks them
    private static final class SuppressedMethods {
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method obj;
            Method obj2;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            int length = methods.length;
            int i = 0;
            while (true) {
                obj2 = null;
                if (i >= length) {
                    obj = null;
                    break;
                }
                obj = methods[i];
                if (Intrinsics.areEqual(obj.getName(), "addSuppressed")) {
                    Class[] parameterTypes = obj.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // singleOrNull gives the only parameter type or null, so only the one-argument
                    // Throwable overload matches.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = obj;
            // getSuppressed is matched by name alone; the first hit wins, and no hit leaves the
            // field null.
            for (Method obj3 : methods) {
                if (Intrinsics.areEqual(obj3.getName(), "getSuppressed")) {
                    obj2 = obj3;
                    break;
                }
            }
            getSuppressedMethod = obj2;
        }
    }
}
