/*
 * Part of the conference web services stand-in: the methods of the app's People screens (profiles, people, companies,
 * products, documents, videos and sponsors), computed from the store.
 */
package conference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class People {

	static void register(Map<String, SoapMethod> m) {
		m.put("GetAllPeople_V2", People::allPeople);
		m.put("GetAllParticipationTypesForUser", c -> Reply.array(c.method, "ParticipationType", Store.query(
				"SELECT name AS ParticipationName, id AS PKParticipationId FROM participation_type ORDER BY id")));
		m.put("getAllClassification", c -> Reply.array(c.method, "Classification", Store.query(
				"SELECT name AS ClassificationName, id AS PKClassificationId FROM classification WHERE conferenceId = ? ORDER BY name",
				c.i("conferenceId"))));
		m.put("GetAllCompaniesBySearch", People::companies);
		m.put("GetCompanyById", People::company);
		m.put("GetAllProducts", People::products);
		m.put("GetAllProductTypes", c -> Reply.array(c.method, "ProductType", Store.query(
				"SELECT name AS ProductType1, id AS PKProductTypeId FROM product_type WHERE conferenceId = ? ORDER BY name",
				c.i("fkConferenceId"))));
		m.put("GetAllDocuments", c -> Reply.array(c.method, "PersonPDF", Store.query(
				"SELECT d.fileName AS PDFFileName, c.name AS CompanyName, d.showToCompany AS ShowToCompany, d.path AS Path,"
						+ " d.id AS PKPersonPDFId, d.personId AS FKPersonId, p.firstName || ' ' || p.lastName AS PersonName,"
						+ " d.companyId AS FKCompanyId FROM document d LEFT JOIN person p ON p.id = d.personId"
						+ " LEFT JOIN company c ON c.id = d.companyId WHERE d.conferenceId = ? ORDER BY d.id DESC",
				c.i("fkConferenceId"))));
		m.put("DeleteDocumentById", c -> Reply.text(c.method, Store.update("DELETE FROM document WHERE id = ?",
				c.i("documentId")) > 0 ? "Document deleted successfully" : "Document not found"));
		m.put("GetAllVideos", c -> Reply.dataSet(c.method, Store.query(
				"SELECT v.title AS Title, c.name AS CompanyName, p.firstName || ' ' || p.lastName AS PersonName,"
						+ " v.showToCompany AS ShowToCompany, v.path AS VideoPath, v.id AS PKVideoId, v.personId AS FKPersonId,"
						+ " v.companyId AS PKCompanyId, COALESCE(v.thumbnail, '') AS ThumbnailImage FROM video v"
						+ " LEFT JOIN person p ON p.id = v.personId LEFT JOIN company c ON c.id = v.companyId"
						+ " WHERE v.conferenceId = ? ORDER BY v.id DESC",
				c.i("conferenceId"))));
		m.put("DeleteVideoById", c -> Reply.text(c.method, Store.update("DELETE FROM video WHERE id = ?",
				c.i("videoId")) > 0 ? "Video deleted successfully" : "Video not found"));
		m.put("GetSessionsByPersonId", People::speakerSessions);
		m.put("GetAllConferenceSponsors", c -> Reply.dataSet(c.method, Store.query("SELECT level AS Name, name AS SponsorName,"
				+ " address AS Address, website AS Website, logo AS Logo, companyId AS CompanyId, description AS Description"
				+ " FROM sponsor WHERE conferenceId = ? ORDER BY rank, name", c.i("conferenceId"))));
	}

	static String like(String text) {
		return "%" + text.trim().toLowerCase() + "%";
	}

	/** The rows from startIndex to endIndex, 1-based and inclusive (0..15 gives rows 1 to 15). */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, int start, int end) {
		int from = Math.max(start, 1) - 1;
		int to = Math.min(end, rows.size());
		return from >= to ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(rows.subList(from, to));
	}

	/** People of the conference by name, company, participation type, alphabet, keyword, and context or tag. */
	static String allPeople(Call c) throws Exception {
		int me = c.i("personId");
		StringBuilder sql = new StringBuilder("SELECT p.firstName || ' ' || p.lastName AS PersonName, COALESCE(co.name, '') AS CompanyName,"
				+ " COALESCE(p.city, '') AS City, COALESCE(p.state, '') AS State, COALESCE(p.country, '') AS Country, p.id AS PKPersonId,"
				+ " p.companyId AS FKCompanyId, p.photo AS PhotoGuid, COALESCE(p.jobTitle, '') AS JobTitle,"
				+ " p.participationTypeId AS ParticipationTypeId FROM person p LEFT JOIN company co ON co.id = p.companyId"
				+ " WHERE p.conferenceId = ?");
		List<Object> args = new ArrayList<Object>();
		args.add(c.i("fkConferenceId"));
		if (!c.s("personName").trim().isEmpty()) {
			sql.append(" AND LOWER(p.firstName || ' ' || p.lastName) LIKE ?");
			args.add(like(c.s("personName")));
		}
		if (!c.s("companyName").trim().isEmpty()) {
			sql.append(" AND LOWER(co.name) LIKE ?");
			args.add(like(c.s("companyName")));
		}
		String type = c.s("participationType").trim();
		if (!type.isEmpty() && !type.equalsIgnoreCase("All")) {
			sql.append(" AND p.participationTypeId = ?");
			args.add(Integer.valueOf(type));
		}
		if (!c.s("alphabet").trim().isEmpty()) {
			sql.append(" AND UPPER(p.lastName) LIKE ?");
			args.add(c.s("alphabet").trim().toUpperCase() + "%");
		}
		if (!c.s("keyword").trim().isEmpty()) {
			sql.append(" AND LOWER(CONCAT_WS(' ', p.firstName, p.lastName, p.jobTitle, p.description, p.interest, co.name)) LIKE ?");
			args.add(like(c.s("keyword")));
		}
		String context = c.s("contextParam");
		if (context.equalsIgnoreCase("whoviewedme")) {
			sql.append(" AND p.id IN (SELECT viewerId FROM profile_view WHERE personId = ?)");
			args.add(me);
		} else if (context.equalsIgnoreCase("peopleprospects")) {
			int tag = c.i("tagId");
			sql.append(" AND p.id IN (SELECT targetId FROM favourite_person WHERE personId = ? AND (? = -1 OR tagId = ?))");
			args.add(me);
			args.add(tag);
			args.add(tag);
		}
		// orderby names the sort columns, e.g. "LastName,FirstName".
		StringBuilder order = new StringBuilder();
		for (String column : c.s("orderby").split(",")) {
			String col = column.trim().equalsIgnoreCase("LastName") ? "p.lastName" : column.trim().equalsIgnoreCase("FirstName")
					? "p.firstName" : column.trim().equalsIgnoreCase("CompanyName") ? "co.name" : null;
			if (col != null)
				order.append(col).append(", ");
		}
		sql.append(" ORDER BY ").append(order).append("p.id");
		List<Map<String, Object>> rows = Store.query(sql.toString(), args.toArray());
		List<Map<String, Object>> page = page(rows, c.i("startIndex"), c.i("endIndex"));
		for (Map<String, Object> row : page)
			row.putAll(flags(me, ((Number) row.get("PKPersonId")).intValue()));
		return Reply.array(c.method, "Person", page) + Reply.field("totalCount", rows.size());
	}

	/** Companies by name, participation type (of their people), classification name, keyword and alphabet. */
	static String companies(Call c) throws Exception {
		StringBuilder sql = new StringBuilder("SELECT co.name AS CompanyName, co.id AS PKCompanyId, COALESCE(co.city, '') AS City,"
				+ " COALESCE(co.state, '') AS State, COALESCE(co.country, '') AS Country, co.logo AS LogoGuid,"
				+ " COALESCE(co.website, '') AS Website FROM company co LEFT JOIN classification cl ON cl.id = co.classificationId"
				+ " WHERE 1 = 1");
		List<Object> args = new ArrayList<Object>();
		if (!c.s("companyName").trim().isEmpty()) {
			sql.append(" AND LOWER(co.name) LIKE ?");
			args.add(like(c.s("companyName")));
		}
		String type = c.s("participationType").trim();
		if (!type.isEmpty() && !type.equalsIgnoreCase("All")) {
			sql.append(" AND co.id IN (SELECT companyId FROM person WHERE conferenceId = ? AND participationTypeId = ?)");
			args.add(c.i("fkConferenceId"));
			args.add(Integer.valueOf(type));
		}
		String classification = c.s("classification").trim();
		if (!classification.isEmpty() && !classification.equalsIgnoreCase("All")) {
			sql.append(" AND cl.name = ?");
			args.add(classification);
		}
		if (!c.s("keywordserach").trim().isEmpty()) {
			sql.append(" AND LOWER(CONCAT_WS(' ', co.name, co.description, co.dataPoints, co.city, co.country, cl.name)) LIKE ?");
			args.add(like(c.s("keywordserach")));
		}
		if (!c.s("alphabet").trim().isEmpty()) {
			sql.append(" AND UPPER(co.name) LIKE ?");
			args.add(c.s("alphabet").trim().toUpperCase() + "%");
		}
		sql.append(" ORDER BY co.name, co.id");
		List<Map<String, Object>> rows = Store.query(sql.toString(), args.toArray());
		List<Map<String, Object>> page = page(rows, c.i("startIndex"), c.i("endIndex"));
		return Reply.array(c.method, "Company", page) + Reply.field("TotalCount", rows.size());
	}

	/** One company with its documents and videos ("name^link^size~..."), the user's note and favourite flag. */
	static String company(Call c) throws Exception {
		int id = c.i("pkCompanyId");
		int me = c.i("CurrentUserId");
		Map<String, Object> co = Store.one("SELECT name, city, state, country, logo, description, dataPoints, website"
				+ " FROM company WHERE id = ?", id);
		if (co == null)
			throw new IllegalArgumentException("No company " + id);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("PKCompanyId", id);
		row.put("CompanyName", co.get("name"));
		row.put("City", value(co.get("city")));
		row.put("State", value(co.get("state")));
		row.put("Country", value(co.get("country")));
		row.put("LogoGuid", co.get("logo"));
		row.put("Profile", value(co.get("description")));
		row.put("DataPoints", value(co.get("dataPoints")));
		row.put("Website", value(co.get("website")));
		// No element at all when there are none: the app takes an empty element for "has some".
		row.put("Documents", documents("companyId", id));
		row.put("Videos", videos("companyId", id));
		row.put("IsProspect", Store.count("SELECT COUNT(*) FROM favourite_company WHERE personId = ? AND targetId = ?", me, id) > 0);
		row.put("MyNotes", companyNote(me, id));
		return Reply.object(c.method, row);
	}

	/** The documents of a person or company (by column) as "name^link^size~...", or null when there are none. */
	static String documents(String column, int id) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> d : Store.query("SELECT fileName, path, sizeKb FROM document WHERE " + column + " = ? ORDER BY fileName", id))
			sb.append(sb.length() == 0 ? "" : "~").append(d.get("fileName")).append('^').append(d.get("path")).append('^').append(d.get("sizeKb"));
		return sb.length() == 0 ? null : sb.toString();
	}

	/** The videos of a person or company (by column) as "title^link^size^thumbnail~...", or null when there are none. */
	static String videos(String column, int id) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> v : Store.query("SELECT title, path, sizeKb, thumbnail FROM video WHERE " + column + " = ? ORDER BY title", id))
			sb.append(sb.length() == 0 ? "" : "~").append(v.get("title")).append('^').append(v.get("path")).append('^')
					.append(v.get("sizeKb")).append('^').append(v.get("thumbnail"));
		return sb.length() == 0 ? null : sb.toString();
	}

	/** What the user may do towards another person (message, request a meeting) and the meetings between them. */
	static Map<String, Object> flags(int me, int other) throws Exception {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		boolean reachable = me != other && Store.count("SELECT COUNT(*) FROM person WHERE id = ? AND CURRENT_DATE <= accessEnd", other) > 0;
		f.put("MessagingAllowed", reachable);
		f.put("MeetingRequestAllowed", me != other);
		f.put("CanReceiveMeetingRequest", reachable);
		f.put("MeetingsRequestedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE organizerId = ? AND inviteeId = ? AND status = 'Awaiting'", me, other));
		f.put("MeetingsReceivedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE organizerId = ? AND inviteeId = ? AND status = 'Awaiting'", other, me));
		f.put("MeetingsConfirmedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE ((organizerId = ? AND inviteeId = ?)"
				+ " OR (organizerId = ? AND inviteeId = ?)) AND status = 'Confirmed'", me, other, other, me));
		return f;
	}

	/** The user's note on a company (the notes' table), or null when there is none. */
	static Object companyNote(int me, int companyId) throws Exception {
		try {
			return Store.value("SELECT notes FROM note WHERE personId = ? AND type = 'Company' AND targetId = ? ORDER BY id DESC LIMIT 1",
					me, companyId);
		} catch (java.sql.SQLException e) {
			return null;
		}
	}

	/**
	 * The sessions a speaker speaks at (the agenda's tables), by date and time, as a DataSet whose rows carry the
	 * diffgram's attributes (the app reads each row's first attribute for its table's name).
	 */
	static String speakerSessions(Call c) throws Exception {
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US);
		java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'-05:00'", java.util.Locale.US);
		StringBuilder rows = new StringBuilder();
		int n = 0;
		for (Map<String, Object> s : Store.query("SELECT s.id, s.title, s.location, s.summary, s.sessionDate, s.startTime, s.endTime,"
				+ " s.isLink, (SELECT COUNT(*) FROM my_schedule m WHERE m.sessionId = s.id AND m.personId = ?) AS scheduled"
				+ " FROM session s JOIN session_speaker ss ON ss.sessionId = s.id WHERE ss.personId = ? AND s.conferenceId = ?"
				+ " ORDER BY s.sessionDate, s.startTime, s.id", c.i("personId"), c.i("speakerId"), c.i("conferenceId"))) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("PKNewsAndEventsId", s.get("id"));
			row.put("Title", value(s.get("title")));
			row.put("Location", value(s.get("location")));
			row.put("Summary", value(s.get("summary")));
			row.put("StartTime", time.format((java.util.Date) s.get("startTime")));
			row.put("EndTime", " - " + time.format((java.util.Date) s.get("endTime")));
			row.put("IsLink", s.get("isLink"));
			row.put("NewsDate", date.format((java.util.Date) s.get("sessionDate")));
			row.put("CheckSchedule", s.get("scheduled"));
			n++;
			rows.append("<Table diffgr:id=\"Table" + n + "\" msdata:rowOrder=\"" + (n - 1) + "\">" + Reply.fields(row) + "</Table>");
		}
		return "<" + c.method + "Result><xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\"/>"
				+ "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">"
				+ "<NewDataSet>" + rows + "</NewDataSet></diffgr:diffgram></" + c.method + "Result>";
	}

	/** "" for a missing value, so that the app reads an empty element ("anyType{}") as none. */
	static Object value(Object v) {
		return v == null ? "" : v;
	}

	/** Products by name, company, type name and keyword; tagId -2 all, -1 the user's favourites, 0 untagged ones, or a tag. */
	static String products(Call c) throws Exception {
		StringBuilder sql = new StringBuilder("SELECT pr.id AS PKProductId, pr.name AS ProductName, COALESCE(t.name, '') AS ProductType,"
				+ " COALESCE(co.name, '') AS CompanyName, pr.companyId AS FKCompanyId, COALESCE(pr.description, '') AS Description"
				+ " FROM product pr LEFT JOIN product_type t ON t.id = pr.productTypeId LEFT JOIN company co ON co.id = pr.companyId"
				+ " WHERE pr.conferenceId = ?");
		List<Object> args = new ArrayList<Object>();
		args.add(c.i("conferenceId"));
		if (!c.s("productName").trim().isEmpty()) {
			sql.append(" AND LOWER(pr.name) LIKE ?");
			args.add(like(c.s("productName")));
		}
		if (!c.s("companyName").trim().isEmpty()) {
			sql.append(" AND LOWER(co.name) LIKE ?");
			args.add(like(c.s("companyName")));
		}
		String type = c.s("productType").trim();
		if (!type.isEmpty() && !type.equalsIgnoreCase("All")) {
			sql.append(" AND t.name = ?");
			args.add(type);
		}
		if (!c.s("keyword").trim().isEmpty()) {
			sql.append(" AND LOWER(CONCAT_WS(' ', pr.name, pr.description, t.name, co.name)) LIKE ?");
			args.add(like(c.s("keyword")));
		}
		String tag = c.s("tagId").trim();
		if (!tag.isEmpty() && !tag.equals("-2")) {
			int t = Integer.parseInt(tag);
			sql.append(" AND pr.id IN (SELECT targetId FROM favourite_product WHERE personId = ? AND (? = -1 OR tagId = ?))");
			args.add(Integer.valueOf(c.s("personId").trim()));
			args.add(t);
			args.add(t);
		}
		sql.append(" ORDER BY pr.name, pr.id");
		List<Map<String, Object>> rows = Store.query(sql.toString(), args.toArray());
		return Reply.dataSet(c.method, page(rows, c.i("StartIndex"), c.i("EndIndex")));
	}
}
