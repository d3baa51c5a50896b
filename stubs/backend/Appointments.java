/* Part of the backend stand-in: the Appointments paths. */
package backend;

public class Appointments {

	public static void register(BackendServer s) {
	}
}
