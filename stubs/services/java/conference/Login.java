/* Part of the conference web services stand-in: the login flow's methods (LoginService, PeopleService's GetPersonById,
 * MobileConferenceUrlService, TrackMobileUserService). */
package conference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Login {

	static void register(Map<String, SoapMethod> m) {
		m.put("GetAuthenticateUser_V3", Login::authenticate);
		m.put("GetProfilesCount", Login::profilesCount);
		m.put("GetPersonById", Login::personById);
		m.put("GetConferenceUrls", c -> Reply.dataSet(c.method, Store.query(
				"SELECT keyName AS KeyName, value AS Value FROM conference_url WHERE conferenceId = ? AND (? = '' OR keyName = ?)",
				c.i("conferenceId"), c.s("KeyName"), c.s("KeyName"))));
		m.put("UpdateOneTimePasswords", c -> Reply.text(c.method, Store.update(
				"UPDATE person SET password = ?, oneTimePassword = FALSE WHERE id = ?", c.s("password"), c.i("personId")) == 1
				? "Your password has been changed." : "Your password could not be changed."));
		m.put("SendLoginCredentials", Login::sendLogin);
		m.put("UpdatePersonProfile", c -> Reply.text(c.method, Store.update("UPDATE person SET firstName = ?, lastName = ?,"
				+ " jobTitle = ?, email = ?, description = ? WHERE id = ?", c.s("firstName"), c.s("lastName"), c.s("jobTitle"),
				c.s("email"), c.s("profileDescription"), c.i("personId")) == 1 ? "Profile updated successfully." : ""));
		m.put("UpdatePersonPhoto", Login::updatePhoto);
		// The push server's form POSTs (CommonUtilities.SERVER_URL + "/register" and "/unregister"): keep or drop the device's registration id.
		m.put("register", c -> {
			Store.update("INSERT INTO push_registration (regId) VALUES (?)", c.s("regId"));
			return "OK";
		});
		m.put("unregister", c -> {
			Store.update("DELETE FROM push_registration WHERE regId = ?", c.s("regId"));
			return "OK";
		});
		m.put("TrackMobileUserData", c -> {
			Store.update("INSERT INTO mobile_track VALUES (?, ?, ?, ?, ?)", c.i("personId"), c.i("conferenceId"),
					c.s("pageName"), c.s("deviceType"), c.s("visitedMomentOnMobile"));
			return Reply.text(c.method, "1");
		});
	}

	/** The person's row when the login name and password match; IsUserAccess is 1 only inside the person's access period. */
	static String authenticate(Call c) throws Exception {
		Map<String, Object> p = Store.one("SELECT p.*, c.allowAfterHours, c.allowCustomDuration, c.sponsorRoom, c.nonSponsorRoom,"
				+ " c.privateRoom, c.semiPrivateRoom, c.tables, c.meetingPoint, c.suggestedLocation, c.name AS conferenceName, c.website AS confWebsite, c.email AS confEmail,"
				+ " c.logo AS conferenceLogo, c.floorPlanUrl AS confFloorPlan, c.splash AS splash, c.endDate AS confEnd,"
				+ " t.name AS participationName, co.name AS companyName, co.website AS companyWebsite,"
				+ " CASE WHEN CURRENT_DATE BETWEEN p.accessStart AND p.accessEnd THEN 1 ELSE 0 END AS access"
				+ " FROM person p JOIN conference c ON c.id = p.conferenceId LEFT JOIN participation_type t ON t.id = p.participationTypeId"
				+ " LEFT JOIN company co ON co.id = p.companyId WHERE p.loginName = ? AND p.password = ?", c.s("username"), c.s("password"));
		if (p == null)
			return Reply.dataSet(c.method, new java.util.ArrayList<Map<String, Object>>()) + Reply.field("IsAuthenticated", false);
		Store.update("UPDATE person SET loginCount = loginCount + 1 WHERE id = ?", p.get("id"));
		SimpleDateFormat offset = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'-05:00'");
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("UserId", p.get("id"));
		row.put("UserName", p.get("loginName"));
		row.put("Role", "User");
		row.put("Name", p.get("firstName") + " " + p.get("lastName"));
		row.put("FKConferenceId", p.get("conferenceId"));
		row.put("ConferenceName", p.get("conferenceName"));
		row.put("ParticipationName", p.get("participationName"));
		row.put("Email", p.get("email"));
		row.put("FKCompanyId", p.get("companyId"));
		row.put("LoginCount", p.get("loginCount"));
		row.put("ConfCount", 1);
		row.put("StartDate", offset.format((Date) p.get("accessStart")));
		row.put("EndDate", offset.format((Date) p.get("confEnd")));
		row.put("JobTitle", p.get("jobTitle"));
		row.put("Interest", p.get("interest"));
		row.put("CanRequestMeeting", p.get("canRequestMeeting"));
		row.put("PKParticipationId", p.get("participationTypeId"));
		row.put("EnableInternalMessaging", true);
		row.put("CanUploadDocument", true);
		row.put("CanUploadVideo", true);
		row.put("SponsorRoom", p.get("sponsorRoom"));
		row.put("Non_SponsorRoom", p.get("nonSponsorRoom"));
		row.put("PrivateRoom", p.get("privateRoom"));
		row.put("Semi_PrivateRoom", p.get("semiPrivateRoom"));
		row.put("Tables", p.get("tables"));
		row.put("MeetingPoint", p.get("meetingPoint"));
		row.put("MeetingStartDate", offset.format(new Date(((Date) p.get("confEnd")).getTime() - 3L * 24 * 3600 * 1000)));
		row.put("PersonWebsite", p.get("companyWebsite"));
		row.put("CompanyName", p.get("companyName"));
		row.put("ConfWebsite", p.get("confWebsite"));
		row.put("FloorPlanUrl", p.get("confFloorPlan"));
		row.put("CanSendMeetingRequest", p.get("canSendMeetingRequest"));
		row.put("AllowAfterHours", p.get("allowAfterHours"));
		row.put("AllowCustomDuration", p.get("allowCustomDuration"));
		for (String show : new String[] { "ShowProfiles", "ShowMessages", "ShowMeetings", "ShowRecentActivity", "ShowProspects",
				"ShowSearch", "ShowCommunityBoard", "ResearchDataAvailable", "GISBrowserAvailable" })
			row.put(show, true);
		row.put("LastLoginDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		row.put("IsCommunity", false);
		row.put("ConfEmail", p.get("confEmail"));
		row.put("LicensingCenterAvailable", false);
		row.put("IsTravelPlanAvailable", false);
		row.put("FKClientId", 1);
		row.put("IsSurveysAvailable", true);
		row.put("SuggestedLocation", p.get("suggestedLocation"));
		row.put("IsModeratedGroup", false);
		row.put("IsTestimonialsAvailable", false);
		row.put("IsDinnersAvailable", false);
		row.put("MeetingModule", true);
		row.put("ServerDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		row.put("IsOneTimePassword", p.get("oneTimePassword"));
		row.put("IsTemporaryPassword", false);
		row.put("IsUserAccess", p.get("access"));
		row.put("ConferenceLogo", p.get("conferenceLogo"));
		row.put("IsSplashAvaiable", p.get("splash"));
		return Reply.dataSet(c.method, java.util.Collections.singletonList(row)) + Reply.field("IsAuthenticated", true);
	}

	/** The counters of the home screen and the lists, as out parameters. */
	static String profilesCount(Call c) throws Exception {
		int person = c.i("personId"), conference = c.i("conferenceId");
		StringBuilder sb = new StringBuilder(Reply.text(c.method, 1));
		sb.append(Reply.field("whoViewMeCount", count("SELECT COUNT(DISTINCT viewerId) FROM profile_view WHERE personId = ?", person)));
		sb.append(Reply.field("companyCount", count("SELECT COUNT(*) FROM company")));
		sb.append(Reply.field("personalCount", count("SELECT COUNT(*) FROM person WHERE conferenceId = ?", conference)));
		sb.append(Reply.field("PersonPushNotificationUnreadCount", count("SELECT COUNT(*) FROM alert WHERE personId = ? AND conferenceId = ? AND NOT isRead", person, conference)));
		sb.append(Reply.field("productCount", count("SELECT COUNT(*) FROM product WHERE conferenceId = ?", conference)));
		sb.append(Reply.field("UpdatedVideosCount", count("SELECT COUNT(*) FROM video WHERE conferenceId = ?", conference)));
		sb.append(Reply.field("UpdatedDocumentsCount", count("SELECT COUNT(*) FROM document WHERE conferenceId = ?", conference)));
		sb.append(Reply.field("awaitingConfirmationCount", count("SELECT COUNT(DISTINCT meetingId) FROM meeting WHERE inviteeId = ? AND status = 'Awaiting'", person)));
		sb.append(Reply.field("confirmedCount", count("SELECT COUNT(DISTINCT meetingId) FROM meeting WHERE ? IN (organizerId, inviteeId) AND status = 'Confirmed'", person)));
		sb.append(Reply.field("requestedCount", count("SELECT COUNT(DISTINCT meetingId) FROM meeting WHERE organizerId = ? AND status = 'Awaiting'", person)));
		sb.append(Reply.field("unReadMessageCount", count("SELECT COUNT(*) FROM message WHERE ownerId = ? AND conferenceId = ? AND folder = 'Inbox' AND NOT isRead", person, conference)));
		sb.append(Reply.field("favCompaniesCount", count("SELECT COUNT(*) FROM favourite_company WHERE personId = ?", person)));
		sb.append(Reply.field("favPersonalCount", count("SELECT COUNT(*) FROM favourite_person WHERE personId = ?", person)));
		sb.append(Reply.field("favPersonProductCount", count("SELECT COUNT(*) FROM favourite_product WHERE personId = ?", person)));
		StringBuilder types = new StringBuilder(), allowed = new StringBuilder();
		for (Map<String, Object> t : Store.query("SELECT t.id, t.name, (SELECT COUNT(*) FROM person p WHERE p.participationTypeId = t.id"
				+ " AND p.conferenceId = ?) AS n FROM participation_type t ORDER BY t.id", conference)) {
			types.append(types.length() == 0 ? "" : "~").append(t.get("name")).append('-').append(t.get("n")).append('-').append(t.get("id"));
			allowed.append(Reply.field("int", t.get("id")));
		}
		sb.append(Reply.field("participationCount", types.toString()));
		sb.append(Reply.element("profilesViewsAllowedId", allowed.toString()));
		return sb.toString();
	}

	/** A count from an area's table; 0 while that area's table is not in the store. */
	static int count(String sql, Object... args) throws Exception {
		try {
			return Store.count(sql, args);
		} catch (java.sql.SQLException e) {
			return 0;
		}
	}

	static String personById(Call c) throws Exception {
		int id = c.i("pkPersonId"), viewer = c.i("CurrentUserId");
		Map<String, Object> p = Store.one("SELECT p.*, co.name AS companyName, t.name AS typeName FROM person p"
				+ " LEFT JOIN company co ON co.id = p.companyId LEFT JOIN participation_type t ON t.id = p.participationTypeId"
				+ " WHERE p.id = ?", id);
		if (p == null)
			return Reply.object(c.method, null);
		if (id != viewer)
			Store.update("INSERT INTO profile_view VALUES (?, ?)", viewer, id);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("PKPersonId", p.get("id"));
		row.put("FirstName", p.get("firstName"));
		row.put("LastName", p.get("lastName"));
		row.put("PersonName", p.get("firstName") + " " + p.get("lastName"));
		row.put("JobTitle", p.get("jobTitle"));
		row.put("EmailId", p.get("email"));
		row.put("PhotoGuid", p.get("photo"));
		row.put("ProfileDescription", p.get("description"));
		row.put("FKCompanyId", p.get("companyId"));
		row.put("CompanyName", p.get("companyName"));
		row.put("ParticipationType", p.get("typeName"));
		row.put("Interest", p.get("interest"));
		row.put("City", p.get("city"));
		row.put("Country", p.get("country"));
		row.put("Documents", People.documents("personId", id));
		row.put("Videos", People.videos("personId", id));
		row.put("IsProspects", count("SELECT COUNT(*) FROM favourite_person WHERE personId = ? AND targetId = ?", viewer, id) > 0);
		row.putAll(People.flags(viewer, id));
		return Reply.object(c.method, row);
	}

	/** Mails the login of the person with this address (kept in login_mail); 1 when sent, 0 for an unknown address. */
	static String sendLogin(Call c) throws Exception {
		Map<String, Object> p = Store.one("SELECT id, loginName FROM person WHERE LOWER(email) = LOWER(?)", c.s("emailId").trim());
		if (p == null)
			return Reply.text(c.method, 0);
		Store.update("INSERT INTO login_mail (personId, email, loginName) VALUES (?, ?, ?)", p.get("id"), c.s("emailId").trim(),
				p.get("loginName"));
		return Reply.text(c.method, 1);
	}

	/** Stores the uploaded photo as the person's new photo; answers its URL ("" when nothing came). */
	static String updatePhoto(Call c) throws Exception {
		byte[] image = java.util.Base64.getMimeDecoder().decode(c.s("originalImage"));
		if (image.length == 0 || Store.count("SELECT COUNT(*) FROM person WHERE id = ?", c.i("personId")) == 0)
			return Reply.text(c.method, "");
		String path = "/files/photo_" + c.i("personId") + "_" + System.currentTimeMillis() + c.s("FileExtension").toLowerCase();
		Store.saveFile(path, image);
		Store.update("UPDATE person SET photo = ? WHERE id = ?", "http://images.example" + path, c.i("personId"));
		return Reply.text(c.method, "http://images.example" + path);
	}
}
