/* Part of the backend stand-in: the Chat paths. */
package backend;

public class Chat {

	public static void register(BackendServer s) {
	}
}
