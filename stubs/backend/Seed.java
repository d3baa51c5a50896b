/* Part of the backend stand-in: reads its seed data, the plain JSON files in seed/. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Seed {

	/** The array in seed/NAME.json. */
	public static JSONArray load(String name) {
		return JSON.parseArray(text("/backend/seed/" + name + ".json"));
	}

	public static String text(String resource) {
		try {
			InputStream in = Seed.class.getResourceAsStream(resource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException("no seed " + resource, e);
		}
	}
}
