/* Part of the backend stand-in: patients' archives. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Archives {
	/** Every patient by its id (userPatientInfoId); its userAccountGroupId names its account. Other areas read them here. */
	public static final Map<String, JSONObject> patients = new HashMap<String, JSONObject>();

	public static void register(BackendServer s) {
		for (Object seed : Seed.load("patients")) {
			JSONObject patient = (JSONObject) seed;
			patients.put(patient.getString("userPatientInfoId"), patient);
		}
	}
}
