/*
 * Holds a single integer constant named anchor.
 */
package resources;

/** @noinspection ALL*/
public abstract class ResourceIds {
    public static final int anchor = 2131297184;
}
