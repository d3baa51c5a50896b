/* Part of the backend stand-in: the Medication paths. */
package backend;

public class Medication {

	public static void register(BackendServer s) {
	}
}
