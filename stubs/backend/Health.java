/* Part of the backend stand-in: the Health paths. */
package backend;

public class Health {

	public static void register(BackendServer s) {
	}
}
