/* Part of the backend stand-in: the Doctors paths. */
package backend;

public class Doctors {

	public static void register(BackendServer s) {
	}
}
