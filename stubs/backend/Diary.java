/* Part of the backend stand-in: the Diary paths. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.SortedMap;
import java.util.TreeMap;

public class Diary {

	public static void register(BackendServer s) {
	}

	/** One patient's diaries by date (yyyy-MM-dd), as the Status area reads them; none kept here yet. */
	public static SortedMap<String, JSONObject> diariesOf(String patientId) {
		return new TreeMap<String, JSONObject>();
	}
}
