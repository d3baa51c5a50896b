/* Part of the backend stand-in: the Archives paths. */
package backend;

public class Archives {

	public static void register(BackendServer s) {
	}
}
