/* Part of the backend stand-in: the Accounts paths. */
package backend;

public class Accounts {

	public static void register(BackendServer s) {
	}
}
