/*
 * Holds three named integer resource-id constants for other code to reference.
 */
package resids;

public abstract class ResourceIds {
	public static final int ID_PRIMARY = 2131296691;
	public static final int ID_SECONDARY = 2131297108;
	public static final int ID_TERTIARY = 2131297269;
}
