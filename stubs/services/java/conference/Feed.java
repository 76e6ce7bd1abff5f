/* Part of the conference web services stand-in: the methods of the app's Feed screens (StatusUpdatesService: the social
 * feed, its likes and comments; photoservice: the gallery, photo upload and delete). PostComment, DeleteComment, LikeComment
 * and UnlikeComment share their names with AgendaService's: a call carrying the status parameters is the feed's, any other
 * goes to the agenda's method. */
package conference;

import java.util.Base64;
import java.util.List;
import java.util.Map;

class Feed {

	static void register(Map<String, SoapMethod> m) {
		m.put("GetAllStatusUpdates", Feed::statusUpdates);
		m.put("PostStatusUpdate", c -> {
			Store.insert("INSERT INTO status_update (conferenceId, personId, status, posted, postToFacebook, postToTwitter, postToLinkedin)"
					+ " VALUES (?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?)", c.i("fkConferenceId"), c.i("fkPersonId"), c.s("status"),
					Boolean.parseBoolean(c.s("postToFacebook")), Boolean.parseBoolean(c.s("postToTwitter")),
					Boolean.parseBoolean(c.s("postToLinkedin")));
			return Reply.text(c.method, "Status posted successfully");
		});
		shared(m, "LikeComment", "fkStatusId", c -> {
			Store.update("MERGE INTO status_like (statusId, personId) KEY (statusId, personId) VALUES (?, ?)", c.i("fkStatusId"), c.i("fkPersonId"));
			return Reply.text(c.method, "Liked");
		});
		shared(m, "UnlikeComment", "fkStatusId", c -> {
			Store.update("DELETE FROM status_like WHERE statusId = ? AND personId = ?", c.i("fkStatusId"), c.i("fkPersonId"));
			return Reply.text(c.method, "Unliked");
		});
		m.put("GetCommentsbyStatusId", c -> Reply.dataSet(c.method, Store.query("SELECT sc.comment AS Comment, sc.id AS PKCommentID,"
				+ " FORMATDATETIME(sc.posted, 'yyyy-MM-dd''T''HH:mm:ss') AS \"Date\", FORMATDATETIME(sc.posted, 'MMM dd, yyyy hh:mm a') AS PostedDate,"
				+ " p.firstName AS FirstName, p.lastName AS LastName, '' AS Salutation, p.photo AS PhotoGuid,"
				+ " p.participationTypeId AS PKParticipationId, p.id AS PKPersonId"
				+ " FROM status_comment sc JOIN person p ON p.id = sc.personId JOIN status_update s ON s.id = sc.statusId"
				+ " WHERE sc.statusId = ? AND s.conferenceId = ? ORDER BY sc.posted, sc.id", c.i("statusId"), c.i("fkConferenceId"))));
		shared(m, "PostComment", "fkStatusId", c -> {
			Store.insert("INSERT INTO status_comment (statusId, personId, conferenceId, comment, posted) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)",
					c.i("fkStatusId"), c.i("fkPersonId"), c.i("fkConferenceID"), c.s("comment"));
			return Reply.text(c.method, "Comment posted successfully");
		});
		shared(m, "DeleteComment", "pkCommentId", c -> {
			Store.update("DELETE FROM status_comment WHERE id = ?", c.i("pkCommentId"));
			return Reply.text(c.method, "Comment deleted successfully");
		});
		m.put("GetPeopleByStatusLikes", Feed::peopleByStatusLikes);
		m.put("GetPhotoForGallery", c -> Reply.dataSet(c.method, Store.query("SELECT id AS PKImageId, thumbnailPath AS ThumbnailPath,"
				+ " originalPath AS OriginalPath, personId AS FKPersonId FROM photo WHERE conferenceId = ? ORDER BY uploaded DESC, id DESC",
				c.i("conferenceId"))));
		m.put("UploadJamPhoto", Feed::uploadPhoto);
		m.put("DeleteJamPhoto", c -> {
			int id = c.i("pkImageId");
			if (Store.update("DELETE FROM photo WHERE id = ? AND personId = ?", id, c.i("personId")) == 0)
				return Reply.text(c.method, "You can delete only your own photo.");
			Store.update("DELETE FROM status_update WHERE imageId = ?", id);
			return Reply.text(c.method, "Photo deleted successfully.");
		});
	}

	/** Registers a method whose name another service also has: calls carrying the given parameter are the feed's. */
	static void shared(Map<String, SoapMethod> m, String name, final String param, final SoapMethod feed) {
		final SoapMethod other = m.get(name);
		m.put(name, c -> {
			if (c.params.containsKey(param) || other == null)
				return feed.answer(c);
			return other.answer(c);
		});
	}

	/** The conference's posts, newest first, rows startIndex..endIndex (1-based), with the total as an out parameter. */
	static String statusUpdates(Call c) throws Exception {
		int conference = c.i("fkConferenceId"), person = c.i("personId");
		List<Map<String, Object>> rows = Store.query("SELECT PKStatusId, FKPersonId, PersonName, PhotoGuid, Status, PostedDate, LikedCount,"
				+ " CommentCount, Liked, ThumbnailPath, OriginalPath FROM (SELECT s.id AS PKStatusId, s.personId AS FKPersonId,"
				+ " p.firstName || ' ' || p.lastName AS PersonName, p.photo AS PhotoGuid, s.status AS Status,"
				+ " FORMATDATETIME(s.posted, 'MMM dd, yyyy hh:mm a') AS PostedDate,"
				+ " (SELECT COUNT(*) FROM status_like l WHERE l.statusId = s.id) AS LikedCount,"
				+ " (SELECT COUNT(*) FROM status_comment sc WHERE sc.statusId = s.id) AS CommentCount,"
				+ " CASE WHEN EXISTS (SELECT 1 FROM status_like l WHERE l.statusId = s.id AND l.personId = ?) THEN 'True' ELSE 'False' END AS Liked,"
				+ " ph.thumbnailPath AS ThumbnailPath, ph.originalPath AS OriginalPath,"
				+ " ROW_NUMBER() OVER (ORDER BY s.posted DESC, s.id DESC) AS rn"
				+ " FROM status_update s JOIN person p ON p.id = s.personId LEFT JOIN photo ph ON ph.id = s.imageId"
				+ " WHERE s.conferenceId = ?) t WHERE rn BETWEEN ? AND ? ORDER BY rn", person, conference, c.i("startIndex"), c.i("endIndex"));
		return Reply.dataSet(c.method, rows)
				+ Reply.field("totalCount", Store.count("SELECT COUNT(*) FROM status_update WHERE conferenceId = ?", conference));
	}

	/** The people who liked a post, narrowed by the keyword (name or company) when one is sent. */
	static String peopleByStatusLikes(Call c) throws Exception {
		String keyword = "%" + c.s("keyword").trim().toLowerCase() + "%";
		List<Map<String, Object>> rows = Store.query("SELECT p.photo AS PhotoGuid, p.firstName || ' ' || p.lastName AS PersonName,"
				+ " p.participationTypeId AS ParticipationTypeId, co.name AS CompanyName, p.city AS City, p.country AS Country,"
				+ " p.id AS PKPersonId, p.companyId AS FKCompanyId, p.description AS ProfileDescription, p.interest AS Lookingfor"
				+ " FROM status_like l JOIN person p ON p.id = l.personId LEFT JOIN company co ON co.id = p.companyId"
				+ " JOIN status_update s ON s.id = l.statusId"
				+ " WHERE l.statusId = ? AND s.conferenceId = ? AND (LOWER(p.firstName || ' ' || p.lastName) LIKE ? OR LOWER(co.name) LIKE ?)"
				+ " ORDER BY p.firstName", c.i("fkStatusId"), c.i("fkConferenceId"), keyword, keyword);
		for (Map<String, Object> row : rows) {
			Object id = row.get("PKPersonId");
			// As GetPersonById computes them; the request names no viewer.
			Map<String, Object> flags = People.flags(0, (Integer) id);
			for (String flag : new String[] { "MessagingAllowed", "MeetingRequestAllowed", "CanReceiveMeetingRequest" })
				row.put(flag, flags.get(flag));
			row.put("MeetingsRequestedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE organizerId = ?", id));
			row.put("MeetingsReceivedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE inviteeId = ?", id));
			row.put("MeetingsConfirmedCount", Login.count("SELECT COUNT(*) FROM meeting WHERE ? IN (organizerId, inviteeId) AND status = 'Confirmed'", id));
		}
		return Reply.array(c.method, "PersonDetails", rows);
	}

	/** Keeps the photo and its thumbnail (served back at their paths), adds it to the gallery and posts it on the feed. */
	static String uploadPhoto(Call c) throws Exception {
		byte[] original = Base64.getMimeDecoder().decode(c.s("originalImage"));
		byte[] thumbnail = Base64.getMimeDecoder().decode(c.s("thumbnailImage"));
		if (original.length == 0 || thumbnail.length == 0)
			return Reply.text(c.method, null);
		String ext = c.s("FileExtension").toLowerCase();
		int id = Store.insert("INSERT INTO photo (conferenceId, personId, caption, uploaded) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
				c.i("conferenceId"), c.i("personId"), c.s("caption"));
		String path = "/files/jam" + id + ext, thumbPath = "/files/jam" + id + "_thumb" + ext;
		Store.saveFile(path, original);
		Store.saveFile(thumbPath, thumbnail);
		Store.update("UPDATE photo SET originalPath = ?, thumbnailPath = ? WHERE id = ?", "http://images.example" + path,
				"http://images.example" + thumbPath, id);
		Store.insert("INSERT INTO status_update (conferenceId, personId, status, imageId, posted) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)",
				c.i("conferenceId"), c.i("personId"), c.s("caption"), id);
		return Reply.text(c.method, "Image uploaded successfully.");
	}
}
