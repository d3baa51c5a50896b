/* Part of the backend stand-in: the Diary paths. */
package backend;

public class Diary {

	public static void register(BackendServer s) {
	}
}
