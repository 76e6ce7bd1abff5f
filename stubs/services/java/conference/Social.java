/* Part of the conference web services stand-in: the methods of the app's Social screens (MobileConferenceUrlService's
 * GetTwitterFeed: the conference's tweets as the JSON array of statuses the app reads). The conference's page links are
 * GetConferenceUrls rows (Login), and the blog's feed document is a stored file made from the blog posts (social.sql). */
package conference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class Social {

	static void register(Map<String, SoapMethod> m) {
		m.put("GetTwitterFeed", c -> {
			SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
			twitter.setTimeZone(TimeZone.getTimeZone("UTC"));
			StringBuilder json = new StringBuilder("[");
			for (Map<String, Object> t : Store.query("SELECT * FROM tweet WHERE conferenceId = ? ORDER BY createdAt DESC", c.i("conferenceId"))) {
				json.append(json.length() > 1 ? "," : "").append("{\"id_str\":").append(quote(t.get("id")))
						.append(",\"text\":").append(quote(t.get("text")))
						.append(",\"created_at\":").append(quote(twitter.format((Date) t.get("createdAt"))))
						.append(",\"user\":{\"screen_name\":").append(quote(t.get("screenName")))
						.append(",\"description\":").append(quote(t.get("userDescription")))
						.append(",\"profile_image_url\":").append(quote(t.get("profileImage"))).append("}}");
			}
			return Reply.text(c.method, json.append("]").toString());
		});
	}

	static String quote(Object value) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : String.valueOf(value).toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < 0x20)
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		}
		return sb.append('"').toString();
	}
}
