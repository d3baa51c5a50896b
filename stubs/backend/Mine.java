/* Part of the backend stand-in: the Mine paths. */
package backend;

public class Mine {

	public static void register(BackendServer s) {
	}
}
