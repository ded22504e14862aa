package interop;

/**
 * Common type of the function interfaces in functions, whatever their number of arguments.
 */
public interface Invocable {
}
