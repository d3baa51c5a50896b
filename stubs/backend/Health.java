/*
 * Part of the backend stand-in: health articles. The categories and their articles come from
 * seed/health.json; each category's banner is a plain placeholder picture of its own colour, and each
 * article has its HTML page at /rdmp/pages/article/<id>.html.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Health {
	private static final String API = "/rdmp/api/healthInfo/";
	private static final String PAGES = "/rdmp/pages/article/";
	/** Each category's article rows, by healthInfoTypeId. */
	public static final Map<String, JSONArray> articles = new HashMap<String, JSONArray>();

	public static void register(BackendServer s) {
		final JSONArray types = new JSONArray();
		for (Object one : Seed.load("health")) {
			JSONObject seed = (JSONObject) one;
			JSONObject type = new JSONObject();
			type.put("healthInfoTypeId", seed.getString("healthInfoTypeId"));
			type.put("name", seed.getString("name"));
			type.put("picUrl", Uploads.put("health_" + seed.getString("healthInfoTypeId") + ".png",
					Uploads.png(Integer.parseInt(seed.getString("color"), 16))));
			types.add(type);
			JSONArray rows = new JSONArray();
			for (Object a : seed.getJSONArray("articles")) {
				final JSONObject article = (JSONObject) a;
				JSONObject row = new JSONObject();
				row.put("title", article.getString("title"));
				row.put("createDate", article.getString("createDate"));
				row.put("healthInfoUrl", "http://www.health-portal.example" + PAGES + article.getString("healthInfoId") + ".html");
				rows.add(row);
				s.on(PAGES + article.getString("healthInfoId") + ".html", new BackendServer.Route() {
					@Override
					public Object answer(BackendServer.Req req) {
						StringBuilder page = new StringBuilder();
						page.append("<html><head><meta charset=\"utf-8\"><title>").append(article.getString("title"))
								.append("</title></head><body><h3>").append(article.getString("title")).append("</h3><p>")
								.append(article.getString("createDate")).append("</p>");
						for (Object paragraph : article.getJSONArray("paragraphs")) {
							page.append("<p>").append(paragraph).append("</p>");
						}
						return page.append("</body></html>").toString();
					}
				});
			}
			articles.put(seed.getString("healthInfoTypeId"), rows);
		}
		s.on(API + "getHealthInfoType.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = Accounts.suc("");
				answer.put("rows", types);
				return answer;
			}
		});
		s.on(API + "getHealthInfoByHeaInfoTypeId.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = Accounts.suc("");
				answer.put("rows", articles.containsKey(req.get("healthInfoTypeId")) ? articles.get(req.get("healthInfoTypeId")) : new JSONArray());
				return answer;
			}
		});
	}
}
