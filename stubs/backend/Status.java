/* Part of the backend stand-in: the Status paths. */
package backend;

public class Status {

	public static void register(BackendServer s) {
	}
}
