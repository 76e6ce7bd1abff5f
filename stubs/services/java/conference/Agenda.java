/*
 * Part of the conference web services stand-in: the methods of the app's Agenda screens (sessions by date and by track,
 * the searches, my schedule with its sessions and confirmed meetings, the device-calendar links, the agenda and schedule emails, speakers, ratings, presentations,
 * session notes, session and speaker comments with their likes and replies, who liked, the session evaluation) and
 * the home screen's current sessions. Tables: stubs/services/agenda.sql.
 */
package conference;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class Agenda {

	static final String HOST = "http://www.alrira.com";
	static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

	/** The agenda rows ("AG13") of a conference's sessions; the filters and their values follow "WHERE". */
	static final String SESSIONS = "SELECT s.id AS PKNewsAndEventsId, s.title AS Title, s.summary AS Summary, s.startTime AS StartTime,"
			+ " s.endTime AS EndTime, s.location AS Location, s.isActive AS IsActive, s.websiteUrl AS WebsiteUrl, s.isLink AS IsLink,"
			+ " COALESCE(s.trackId, -1) AS TrackId, t.name AS TrackName,"
			+ " (SELECT COUNT(*) FROM my_schedule m WHERE m.sessionId = s.id AND m.personId = ?) AS CheckSchedule,"
			+ " (SELECT COUNT(*) FROM session_comment c WHERE c.sessionId = s.id) AS CommentCount, s.medicalTourismId AS MedicalTourismId"
			+ " FROM session s LEFT JOIN agenda_track t ON t.id = s.trackId WHERE s.conferenceId = ? AND s.sessionDate = ?";
	static final String BY_TIME = " ORDER BY s.startTime, s.id";
	static final String BY_TRACK = " ORDER BY CASE WHEN t.name IS NULL THEN 1 ELSE 0 END, t.name, s.startTime, s.id";
	static final String SPEAKER_NAMES = "(SELECT LISTAGG(p.firstName || ' ' || p.lastName, ', ') WITHIN GROUP (ORDER BY p.lastName)"
			+ " FROM session_speaker ss JOIN person p ON p.id = ss.personId WHERE ss.sessionId = s.id)";

	static void register(Map<String, SoapMethod> m) {
		m.put("GetAgendaDates", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : Store.query("SELECT DISTINCT sessionDate FROM session WHERE conferenceId = ? ORDER BY sessionDate",
					c.i("conferenceId")))
				rows.add(row("NewsDate", usDate(r.get("sessionDate"))));
			return Reply.dataSet(c.method, rows);
		});
		m.put("GetAllAgendaByDate", c -> Reply.dataSet(c.method, agenda(c, false, false, BY_TIME)));
		m.put("GetAllAgendaByTrack", c -> Reply.dataSet(c.method, agenda(c, false, false, BY_TRACK)));
		m.put("GetAllMedicalAgendaByDate", c -> Reply.dataSet(c.method, agenda(c, true, false, BY_TIME)));
		m.put("GetAllMedicalAgendaByTrack", c -> Reply.dataSet(c.method, agenda(c, true, false, BY_TRACK)));
		m.put("GetAllAgendaByDate_V2", c -> Reply.dataSet(c.method, agenda(c, false, true, BY_TIME)));
		m.put("GetAllAgendaByTrack_V2", c -> Reply.dataSet(c.method, agenda(c, false, true, BY_TRACK)));
		m.put("GetConferenceNames_V2", c -> Reply.dataSet(c.method, Store.query(
				"SELECT name AS ConferenceName, ? || logo AS ImageUrl FROM agenda_event WHERE conferenceId = ? ORDER BY id",
				HOST, c.i("conferenceId"))));
		m.put("GetAllAgendaByConferenceId", c -> {
			List<Map<String, Object>> rows = Store.query("SELECT s.title AS Title, s.startTime AS StartTime, s.endTime AS Endtime,"
					+ " s.location AS Location, s.sessionDate AS \"Date\", t.name AS TrackName, " + SPEAKER_NAMES + " AS Speakers"
					+ " FROM session s LEFT JOIN agenda_track t ON t.id = s.trackId WHERE s.conferenceId = ?"
					+ " ORDER BY s.sessionDate, s.startTime, s.id", c.i("conferenceId"));
			for (Map<String, Object> r : rows) {
				times(r, "StartTime", "Endtime");
				r.put("Date", r.get("Date") + "T00:00:00");
				r.put("TrackName", r.get("TrackName") == null ? "" : r.get("TrackName"));
				r.put("Speakers", r.get("Speakers") == null ? "" : r.get("Speakers"));
			}
			return Reply.dataSet(c.method, rows);
		});
		m.put("SendAgendaAsEmail", c -> {
			StringBuilder body = new StringBuilder();
			for (Map<String, Object> r : Store.query("SELECT sessionDate, startTime, endTime, title, location FROM session"
					+ " WHERE conferenceId = ? ORDER BY sessionDate, startTime", c.i("conferenceId")))
				body.append(usDate(r.get("sessionDate"))).append(' ').append(time(r.get("startTime"))).append(" - ")
						.append(time(r.get("endTime"))).append(' ').append(r.get("title")).append(" (").append(r.get("location")).append(")\n");
			String address = c.s("email").trim();
			if (address.isEmpty())
				return Reply.text(c.method, "No email address to send the agenda to.");
			// The agenda is not mailed here. This stub only stores the text it builds as an
			// 'Agenda' row in agenda_email, yet it still replies that the agenda has been sent.
			Store.update("INSERT INTO agenda_email (kind, conferenceId, address, body) VALUES ('Agenda', ?, ?, ?)",
					c.i("conferenceId"), address, body.toString());
			return Reply.text(c.method, "The agenda has been sent to " + address + ".");
		});

		// My schedule
		m.put("AddEventToSchedule", c -> {
			int session = c.i("pkNewsAndEventId"), person = c.i("fkPersonId");
			if (Store.count("SELECT COUNT(*) FROM session WHERE id = ?", session) == 0)
				return Reply.text(c.method, "");
			if (Store.count("SELECT COUNT(*) FROM my_schedule WHERE personId = ? AND sessionId = ?", person, session) > 0)
				return Reply.text(c.method, "This event is already in your schedule");
			Store.update("INSERT INTO my_schedule VALUES (?, ?, ?)", person, session, c.i("fkConferenceId"));
			return Reply.text(c.method, "Event added to your schedule successfully");
		});
		m.put("RemoveFromSchedule", c -> {
			int n = Store.update("DELETE FROM my_schedule WHERE personId = ? AND sessionId = ?", c.i("fkPersonId"), c.i("pkNewsAndEventsId"));
			return Reply.text(c.method, n > 0 ? "Event removed from your schedule successfully." : "This event is not in your schedule.");
		});
		m.put("GetMySchedule", c -> {
			String day = String.valueOf(date(c.s("date")));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : schedule(c.i("conferenceId"), c.i("personId")))
				if (r.get("MeetingDate").toString().startsWith(day + "T"))
					rows.add(r);
			return Reply.dataSet(c.method, rows);
		});
		m.put("GetMyScheduleByConferenceId", c -> Reply.dataSet(c.method, schedule(c.i("conferenceId"), c.i("personId"))));
		m.put("SendPersonalScheduleAsMail", c -> {
			int person = Integer.parseInt(c.s("personId").trim()), conference = Integer.parseInt(c.s("conferenceId").trim());
			StringBuilder body = new StringBuilder();
			for (Map<String, Object> r : schedule(conference, person))
				body.append(r.get("MeetingDate").toString().substring(0, 10)).append(' ').append(r.get("SlotTime")).append(' ')
						.append(r.get("Subject")).append('\n');
			Object address = Store.value("SELECT email FROM person WHERE id = ?", person);
			if (address == null || body.length() == 0)
				return Reply.text(c.method, "There is no personal schedule to send.");
			// The schedule is not mailed here either. This stub only stores it as a 'Schedule' row
			// in agenda_email, using the person's stored email address, yet it still replies that
			// the schedule has been sent.
			Store.update("INSERT INTO agenda_email (kind, personId, conferenceId, address, body) VALUES ('Schedule', ?, ?, ?, ?)",
					person, conference, address, body.toString());
			return Reply.text(c.method, "Your personal schedule has been sent to " + address + ".");
		});
		m.put("InsertMobileCalendar", c -> {
			Element root = xml(c.s("calendarEventsXML"));
			NodeList events = root.getElementsByTagName("Event");
			for (int i = 0; i < events.getLength(); i++) {
				Element e = (Element) events.item(i);
				Store.update("MERGE INTO mobile_calendar (personId, conferenceId, eventType, eventId, calendarId, deviceId)"
						+ " KEY (personId, eventType, eventId) VALUES (?, ?, ?, ?, ?, ?)",
						Integer.parseInt(text(e, "PersonId")), Integer.parseInt(text(e, "ConferenceId")), text(e, "EventType"),
						Long.parseLong(text(e, "EventId")), Long.parseLong(text(e, "CalendarId")), text(e, "DeviceId"));
			}
			return Reply.text(c.method, events.getLength() == 0 ? "No events to add."
					: events.getLength() + " event(s) added to your calendar successfully.");
		});
		m.put("RemoveFromMobileCalendar", c -> {
			String type = c.s("eventType");
			int n = Store.update("DELETE FROM mobile_calendar WHERE personId = ? AND eventType = ? AND eventId = ?",
					Integer.parseInt(c.s("personId").trim()), type.contains("~") ? type.substring(0, type.indexOf('~')) : type,
					Long.parseLong(c.s("eventId").trim()));
			return Reply.text(c.method, n > 0 ? "Event removed from your calendar successfully." : "The event was not in your calendar.");
		});

		// A session's speakers, attendees, presentations and ratings
		m.put("GetAllSpeakersByNewsId_V2", c -> {
			int session = c.i("newsId"), me = c.i("personId");
			boolean speakers = !"attendee".equalsIgnoreCase(c.s("status"));
			String from = speakers ? "session_speaker" : "my_schedule";
			List<Map<String, Object>> rows = page(Store.query("SELECT p.id AS PKPersonId, p.firstName AS FirstName, p.lastName AS LastName,"
					+ " co.name AS CompanyName, x.sessionId AS FKNewsAndEventsId, p.photo AS PhotoGuid,"
					+ " COALESCE((SELECT r.rating FROM speaker_rating r WHERE r.sessionId = x.sessionId AND r.speakerId = p.id AND r.personId = ?), 0) AS Rating,"
					+ " ? AS Role, p.jobTitle AS JobTitle FROM " + from + " x JOIN person p ON p.id = x.personId"
					+ " LEFT JOIN company co ON co.id = p.companyId WHERE x.sessionId = ? ORDER BY p.lastName, p.id",
					me, speakers ? "speaker" : "attendee", session), c.i("startIndex"), c.i("endIndex"));
			int total = Store.count("SELECT COUNT(*) FROM " + from + " WHERE sessionId = ?", session);
			for (Map<String, Object> r : rows) {
				Map<String, Object> note = speakerNote(me, ((Number) r.get("PKPersonId")).intValue());
				r.put("Message", note == null ? "" : note.get("Message"));
				r.put("NotesId", note == null ? 0 : note.get("NotesId"));
				r.put("MembersCount", total);
			}
			return Reply.dataSet(c.method, rows);
		});
		m.put("GetAgendaPresentationsByNewsId", c -> Reply.dataSet(c.method, Store.query(
				"SELECT fileName AS FileName, ? || filePath AS FilePath FROM session_presentation WHERE sessionId = ? ORDER BY id",
				HOST, c.i("newsId"))));
		m.put("InsertSessionSpeakerRating", c -> {
			int rating = c.i("Rating");
			if (rating < 1 || rating > 5)
				return Reply.text(c.method, 0);
			Store.update("MERGE INTO speaker_rating (sessionId, speakerId, personId, rating) KEY (sessionId, speakerId, personId) VALUES (?, ?, ?, ?)",
					c.i("NewsandEventsId"), c.i("speakerId"), c.i("personId"), rating);
			return Reply.text(c.method, "UPDATE".equalsIgnoreCase(c.s("tranType")) ? 2 : 1);
		});

		// Session notes, kept with the person's other notes (type Session, about the session)
		m.put("GetSessionNotesBySessionId", c -> Reply.dataSet(c.method, Store.query(
				"SELECT notes AS Message, id AS Id FROM note WHERE type = 'Session' AND targetId = ? AND personId = ? ORDER BY id",
				c.i("NewsandEventsId"), c.i("personId"))));
		m.put("InsertUpdateSessionNotes", c -> {
			int session = c.i("NewsandEventsId"), person = c.i("personId");
			Object id = Store.value("SELECT id FROM note WHERE type = 'Session' AND targetId = ? AND personId = ?", session, person);
			if (id == null)
				return Reply.text(c.method, Store.insert("INSERT INTO note (conferenceId, personId, type, targetId, title, notes)"
						+ " SELECT conferenceId, ?, 'Session', id, title, ? FROM session WHERE id = ?", person, c.s("message"), session));
			Store.update("UPDATE note SET notes = ?, modified = CURRENT_TIMESTAMP WHERE id = ?", c.s("message"), id);
			return Reply.text(c.method, id);
		});

		// Session comments, their likes and replies
		m.put("GetAllCommentsByNewId", c -> {
			int session = c.i("newsId"), me = c.i("personId");
			List<Map<String, Object>> rows = page(Store.query("SELECT p.firstName || ' ' || p.lastName AS PersonName, c.message AS Message,"
					+ " (SELECT COUNT(*) FROM session_comment_like l WHERE l.commentId = c.id) AS LikedCount, c.postedAt AS PostedDate,"
					+ " c.personId AS PersonId, c.id AS Id, 'attendee' AS Role, p.photo AS PhotoGuid,"
					+ " CASE WHEN EXISTS (SELECT 1 FROM session_comment_like l WHERE l.commentId = c.id AND l.personId = ?) THEN 'True' ELSE 'False' END AS Liked,"
					+ " (SELECT COUNT(*) FROM session_inner_comment i WHERE i.commentId = c.id) AS CommentCount"
					+ " FROM session_comment c JOIN person p ON p.id = c.personId WHERE c.sessionId = ? ORDER BY c.postedAt DESC, c.id DESC",
					me, session), c.i("startIndex"), c.i("endIndex"));
			for (Map<String, Object> r : rows)
				r.put("PostedDate", ago(r.get("PostedDate")));
			return Reply.dataSet(c.method, rows)
					+ Reply.field("totalCount", Store.count("SELECT COUNT(*) FROM session_comment WHERE sessionId = ?", session));
		});
		m.put("PostComment", c -> {
			if (c.s("comment").trim().isEmpty())
				return Reply.text(c.method, "Please enter comment");
			Store.update("INSERT INTO session_comment (sessionId, personId, message, postedAt) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
					c.i("newsId"), c.i("personId"), c.s("comment").trim());
			return Reply.text(c.method, "Comment posted successfully.");
		});
		m.put("DeleteComment", c -> {
			int id = c.i("commentId");
			Store.update("DELETE FROM session_comment_like WHERE commentId = ?", id);
			Store.update("DELETE FROM session_inner_comment WHERE commentId = ?", id);
			int n = Store.update("DELETE FROM session_comment WHERE id = ?", id);
			return Reply.text(c.method, n > 0 ? "Comment deleted successfully." : "The comment was already deleted.");
		});
		m.put("LikeComment", c -> {
			Store.update("MERGE INTO session_comment_like (commentId, personId) KEY (commentId, personId) VALUES (?, ?)",
					c.i("commentId"), c.i("personId"));
			return Reply.text(c.method, "Liked");
		});
		m.put("UnlikeComment", c -> {
			Store.update("DELETE FROM session_comment_like WHERE commentId = ? AND personId = ?", c.i("commentId"), c.i("personId"));
			return Reply.text(c.method, "Unliked");
		});
		m.put("GetAllInnerCommentsById", c -> {
			int comment = c.i("Id");
			List<Map<String, Object>> rows = page(Store.query("SELECT p.firstName || ' ' || p.lastName AS PersonName, i.message AS Comment,"
					+ " i.postedAt AS PostedDate, i.id AS Id, i.personId AS PKPersonId, p.photo AS PhotoGuid"
					+ " FROM session_inner_comment i JOIN person p ON p.id = i.personId WHERE i.commentId = ? ORDER BY i.postedAt, i.id",
					comment), c.i("startIndex"), c.i("endIndex"));
			for (Map<String, Object> r : rows)
				r.put("PostedDate", ago(r.get("PostedDate")));
			return Reply.dataSet(c.method, rows)
					+ Reply.field("totalCount", Store.count("SELECT COUNT(*) FROM session_inner_comment WHERE commentId = ?", comment));
		});
		m.put("PostInnerComment", c -> {
			Store.update("INSERT INTO session_inner_comment (commentId, personId, message, postedAt) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
					c.i("commentId"), c.i("personId"), c.s("innerComment").trim());
			return Reply.text(c.method, "Comment posted successfully.");
		});
		m.put("DeleteInnerComment", c -> {
			int n = Store.update("DELETE FROM session_inner_comment WHERE id = ?", c.i("innerCommentId"));
			return Reply.text(c.method, n > 0 ? "Comment deleted successfully." : "The comment was already deleted.");
		});
		m.put("GellAllPersonLikeDetails", c -> Reply.dataSet(c.method, likers("session_comment_like", c.i("commentId"))));
		m.put("GellAllSpeakerPersonLikeDetails", c -> Reply.dataSet(c.method, likers("speaker_comment_like", c.i("speakerCommentId"))));

		// Speaker comments, their likes and replies
		m.put("GetAllSpeakerComments", c -> {
			int session = c.i("newsId"), speaker = c.i("speakerId"), me = c.i("personId");
			List<Map<String, Object>> rows = page(Store.query("SELECT c.id AS Id, c.personId AS PersonId,"
					+ " p.firstName || ' ' || p.lastName AS PersonName, p.photo AS PhotoGuid, c.message AS Comment,"
					+ " CASE WHEN EXISTS (SELECT 1 FROM speaker_comment_like l WHERE l.commentId = c.id AND l.personId = ?) THEN 'True' ELSE 'False' END AS Liked,"
					+ " (SELECT COUNT(*) FROM speaker_comment_like l WHERE l.commentId = c.id) AS LikedCount,"
					+ " (SELECT COUNT(*) FROM speaker_inner_comment i WHERE i.commentId = c.id) AS CommentCount, c.postedAt AS PostedDate"
					+ " FROM speaker_comment c JOIN person p ON p.id = c.personId WHERE c.sessionId = ? AND c.speakerId = ?"
					+ " ORDER BY c.postedAt DESC, c.id DESC", me, session, speaker), c.i("startIndex"), c.i("endIndex"));
			for (Map<String, Object> r : rows)
				r.put("PostedDate", ago(r.get("PostedDate")));
			return Reply.dataSet(c.method, rows) + Reply.field("totalCount",
					Store.count("SELECT COUNT(*) FROM speaker_comment WHERE sessionId = ? AND speakerId = ?", session, speaker));
		});
		m.put("GetAllSpeakerInnerCommentsUsingSpeakerCommentId", c -> {
			List<Map<String, Object>> rows = Store.query("SELECT i.personId AS PKPersonId, p.firstName AS FirstName, p.lastName AS LastName,"
					+ " i.message AS Comment, i.postedAt AS PostedDate, i.id AS Id, p.photo AS PhotoGuid"
					+ " FROM speaker_inner_comment i JOIN person p ON p.id = i.personId WHERE i.commentId = ? ORDER BY i.postedAt, i.id",
					c.i("speakerCommentId"));
			for (Map<String, Object> r : rows)
				r.put("PostedDate", ago(r.get("PostedDate")));
			return Reply.dataSet(c.method, rows);
		});
		m.put("InsertDeleteSessionSpeakerComment", c -> {
			int id = c.i("speakerCommentId"), person = c.i("personId");
			String kind = c.s("type").toUpperCase(Locale.US) + " " + c.s("transType").toUpperCase(Locale.US);
			int n;
			switch (kind) {
			case "COMMENT INSERT":
				n = Store.insert("INSERT INTO speaker_comment (sessionId, speakerId, personId, message, postedAt) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)",
						c.i("newsId"), c.i("speakerId"), person, c.s("comment").trim());
				break;
			case "COMMENT DELETE":
				Store.update("DELETE FROM speaker_comment_like WHERE commentId = ?", id);
				Store.update("DELETE FROM speaker_inner_comment WHERE commentId = ?", id);
				n = Store.update("DELETE FROM speaker_comment WHERE id = ? AND personId = ?", id, person);
				break;
			case "LIKE INSERT":
				n = Store.update("MERGE INTO speaker_comment_like (commentId, personId) KEY (commentId, personId) VALUES (?, ?)", id, person);
				break;
			case "UNLIKE DELETE":
				n = Store.update("DELETE FROM speaker_comment_like WHERE commentId = ? AND personId = ?", id, person);
				break;
			case "INNERCOMMENT INSERT":
				n = Store.insert("INSERT INTO speaker_inner_comment (commentId, personId, message, postedAt) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
						id, person, c.s("comment").trim());
				break;
			case "INNERCOMMENT DELETE":
				n = Store.update("DELETE FROM speaker_inner_comment WHERE id = ?", id);
				break;
			default:
				n = 0;
			}
			return Reply.text(c.method, n);
		});

		// The session evaluation
		m.put("GetConferenceSessionSurvey", c -> {
			int session = Integer.parseInt(c.s("sessionId").trim()), person = c.i("personId");
			Map<String, Object> survey = Store.one("SELECT id, title FROM session_survey WHERE conferenceId = ? ORDER BY id", c.i("conferenceId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			int taken = 0;
			if (survey != null) {
				taken = Store.count("SELECT COUNT(*) FROM session_survey_answer WHERE surveyId = ? AND sessionId = ? AND personId = ?",
						survey.get("id"), session, person) > 0 ? 1 : 0;
				for (Map<String, Object> q : Store.query("SELECT id, question, answerType FROM session_survey_question WHERE surveyId = ? ORDER BY position",
						survey.get("id"))) {
					Map<String, Object> r = row("Title", survey.get("title"), "Id", survey.get("id"));
					r.put("QuestionId", q.get("id"));
					r.put("Question", q.get("question"));
					r.put("AnswerType", q.get("answerType"));
					rows.add(r);
					for (Map<String, Object> o : Store.query("SELECT id, text FROM session_survey_option WHERE questionId = ? ORDER BY id", q.get("id")))
						rows.add(row("Title", survey.get("title"), "Id", survey.get("id"), "QuestionId", q.get("id"),
								"OptionId", o.get("id"), "OptionText", o.get("text")));
				}
				// the closing row, with no question, that tells the app the last question's options are complete
				rows.add(row("Title", survey.get("title"), "Id", survey.get("id")));
			}
			return Reply.dataSet(c.method, rows) + Reply.field("RetVal", taken);
		});
		m.put("UpdateUserResponseforSessionSurvey", c -> {
			int survey = Integer.parseInt(c.s("surveyId").trim()), session = Integer.parseInt(c.s("sessionId").trim()), person = c.i("personid");
			if (Store.count("SELECT COUNT(*) FROM session_survey_answer WHERE surveyId = ? AND sessionId = ? AND personId = ?",
					survey, session, person) > 0)
				return Reply.text(c.method, 999);
			int n = 0;
			for (String answers : new String[] { c.s("ResponseXML"), c.s("AnswerText") }) {
				if (answers.trim().isEmpty())
					continue;
				NodeList options = xml(answers).getElementsByTagName("Option");
				for (int i = 0; i < options.getLength(); i++) {
					Element o = (Element) options.item(i);
					Store.update("INSERT INTO session_survey_answer (surveyId, sessionId, personId, questionId, optionId, answerText) VALUES (?, ?, ?, ?, ?, ?)",
							survey, session, person, Integer.parseInt(o.getAttribute("SurveyQuestionId")),
							o.hasAttribute("SurveyOptionId") ? Integer.valueOf(o.getAttribute("SurveyOptionId")) : null,
							o.hasAttribute("AnswerText") ? o.getAttribute("AnswerText") : null);
					n++;
				}
			}
			return Reply.text(c.method, n);
		});

		// The home screen's current sessions: today's sessions of the conference
		m.put("GetCurrentSessions", c -> {
			List<Map<String, Object>> rows = Store.query("SELECT title AS Title, sessionDate AS \"Date\", summary AS Summary, location AS Location,"
					+ " id AS PKNewsAndEventsId, startTime AS StartTime, endTime AS EndTime, 0 AS CheckSchedule FROM session"
					+ " WHERE conferenceId = ? AND sessionDate = CURRENT_DATE ORDER BY startTime, id", c.i("conferenceId"));
			for (Map<String, Object> r : rows) {
				r.put("Date", usDate(r.get("Date")));
				times(r, "StartTime", "EndTime");
			}
			return Reply.dataSet(c.method, rows);
		});
	}

	/** The sessions of one day (the date parameter, MM/dd/yyyy), with the event and search filters the method takes. */
	static List<Map<String, Object>> agenda(Call c, boolean byEvent, boolean search, String order) throws Exception {
		LocalDate day = date(c.s("date"));
		if (day == null)
			return new ArrayList<Map<String, Object>>();
		StringBuilder sql = new StringBuilder(SESSIONS);
		List<Object> args = new ArrayList<Object>();
		args.add(c.i("personId"));
		args.add(c.i("conferenceId"));
		args.add(java.sql.Date.valueOf(day));
		if (byEvent && !c.s("conferenceName").trim().isEmpty()) {
			sql.append(" AND s.eventName = ?");
			args.add(c.s("conferenceName").trim());
		}
		if (search) {
			like(sql, args, c.s("title"), "s.title");
			like(sql, args, c.s("location"), "s.location");
			like(sql, args, c.s("speaker"), SPEAKER_NAMES);
			like(sql, args, c.s("keyword"), "CONCAT_WS(' ', s.title, s.summary, s.location, t.name, " + SPEAKER_NAMES + ")");
		}
		List<Map<String, Object>> rows = Store.query(sql.append(order).toString(), args.toArray());
		for (Map<String, Object> r : rows) {
			times(r, "StartTime", "EndTime");
			if (!byEvent)
				r.remove("MedicalTourismId");
		}
		return rows;
	}

	static void like(StringBuilder sql, List<Object> args, String text, String column) {
		if (text.trim().isEmpty())
			return;
		sql.append(" AND LOWER(COALESCE(").append(column).append(", '')) LIKE ?");
		args.add("%" + text.trim().toLowerCase(Locale.US) + "%");
	}

	/** A person's schedule in a conference: the sessions added and the confirmed meetings, by date and time. */
	static List<Map<String, Object>> schedule(int conference, int person) throws Exception {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : Store.query("SELECT s.id, s.title, s.summary, s.location, s.sessionDate, s.startTime, s.endTime, s.isLink,"
				+ " mc.calendarId FROM my_schedule m JOIN session s ON s.id = m.sessionId"
				+ " LEFT JOIN mobile_calendar mc ON mc.personId = m.personId AND mc.eventType = 'Agenda' AND mc.eventId = s.id"
				+ " WHERE m.personId = ? AND s.conferenceId = ?", person, conference))
			rows.add(row("MeetingId", r.get("id"), "RequestType", "Agenda", "OrganizerName", "", "OrganizerId", "0", "BoothNumberId", "",
					"MeetingType", "", "SlotTime", time(r.get("startTime")) + " - " + time(r.get("endTime")), "IsLink", r.get("isLink"),
					"Subject", r.get("title"), "Description", r.get("summary"), "IsGroupMeeting", r.get("isLink"), "Participants", "",
					"Location", r.get("location"), "MeetingCategory", "Agenda", "MeetingInvitationId", "0",
					"MeetingDate", r.get("sessionDate") + "T00:00:00", "CalendarId", r.get("calendarId") == null ? 0 : r.get("calendarId"),
					"EventStatus", r.get("calendarId") != null, "EventTitle", r.get("title")));
		if (Store.count("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'meeting'") > 0)
			for (Map<String, Object> r : Store.query("SELECT DISTINCT m.meetingId, m.organizerId, o.firstName || ' ' || o.lastName AS organizerName,"
					+ " m.boothId, m.category, m.slotTime, m.subject, m.description, m.isGroupMeeting, m.location, m.meetingDate, mc.calendarId"
					+ " FROM meeting m JOIN person o ON o.id = m.organizerId"
					+ " LEFT JOIN mobile_calendar mc ON mc.personId = ? AND mc.eventType = 'Meeting' AND mc.eventId = m.meetingId"
					+ " WHERE m.conferenceId = ? AND m.status = 'Confirmed' AND ? IN (m.organizerId, m.inviteeId)", person, conference, person)) {
				StringBuilder others = new StringBuilder();
				for (Map<String, Object> p : Store.query("SELECT firstName || ' ' || lastName AS name FROM person WHERE id <> ? AND (id = ?"
						+ " OR id IN (SELECT inviteeId FROM meeting WHERE meetingId = ? AND status = 'Confirmed')) ORDER BY lastName",
						person, r.get("organizerId"), r.get("meetingId")))
					others.append(others.length() == 0 ? "" : "^").append(p.get("name"));
				rows.add(row("MeetingId", r.get("meetingId"), "RequestType", "Meeting", "OrganizerName", r.get("organizerName"),
						"OrganizerId", r.get("organizerId"), "BoothNumberId", r.get("boothId"), "MeetingType", r.get("category"),
						"SlotTime", r.get("slotTime"), "IsLink", false, "Subject", r.get("subject"), "Description", r.get("description"),
						"IsGroupMeeting", r.get("isGroupMeeting"), "Participants", others.toString(), "Location", r.get("location"),
						"MeetingCategory", r.get("category"), "MeetingInvitationId", "0", "MeetingDate", r.get("meetingDate") + "T00:00:00",
						"CalendarId", r.get("calendarId") == null ? 0 : r.get("calendarId"), "EventStatus", r.get("calendarId") != null,
						"EventTitle", r.get("subject")));
			}
		rows.sort((a, b) -> {
			int day = a.get("MeetingDate").toString().compareTo(b.get("MeetingDate").toString());
			return day != 0 ? day : Integer.compare(minutes(a.get("SlotTime")), minutes(b.get("SlotTime")));
		});
		return rows;
	}

	/** Minutes since midnight of the start of a slot such as "9:00 AM - 10:00 AM" or "2:00PM - 2:30PM". */
	static int minutes(Object slot) {
		try {
			String start = slot.toString().split("-")[0].replace(" ", "").toUpperCase(Locale.US);
			return java.time.LocalTime.parse(start, DateTimeFormatter.ofPattern("h:mma", Locale.US)).toSecondOfDay() / 60;
		} catch (Exception e) {
			return 0;
		}
	}

	/** My note about a speaker (Message, NotesId), or null: the person's note about that person. */
	static Map<String, Object> speakerNote(int me, int speaker) throws Exception {
		return Store.one("SELECT notes AS Message, id AS NotesId FROM note WHERE personId = ? AND targetId = ? AND type IN ('Person', 'Speaker')"
				+ " ORDER BY type, id", me, speaker);
	}

	static List<Map<String, Object>> likers(String table, int comment) throws Exception {
		return Store.query("SELECT p.photo AS PhotoGuid, p.firstName || ' ' || p.lastName AS PersonName, co.name AS CompanyName,"
				+ " p.id AS PKPersonId, p.companyId AS FKCompanyId, 'attendee' AS Role FROM " + table + " l JOIN person p ON p.id = l.personId"
				+ " LEFT JOIN company co ON co.id = p.companyId WHERE l.commentId = ? ORDER BY p.lastName, p.id", comment);
	}

	/** Rows startIndex..endIndex, 1-based and inclusive (0..15 gives rows 1-15). */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, int start, int end) {
		int from = Math.max(start, 1) - 1, to = Math.min(end, rows.size());
		return from >= to ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(rows.subList(from, to));
	}

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			row.put((String) pairs[i], pairs[i + 1]);
		return row;
	}

	static void times(Map<String, Object> r, String... names) {
		for (String name : names)
			r.put(name, time(r.get(name)));
	}

	/** A time as the app reads it, "9:00 AM"; "" for none. */
	static String time(Object t) {
		return t == null ? "" : ((Time) t).toLocalTime().format(TIME);
	}

	static String usDate(Object d) {
		return ((java.sql.Date) d).toLocalDate().format(US_DATE);
	}

	/** The app's MM/dd/yyyy date, or null. */
	static LocalDate date(String text) {
		try {
			return LocalDate.parse(text.trim(), US_DATE);
		} catch (Exception e) {
			return null;
		}
	}

	/** How long ago a comment was posted, as the comment lists show it. */
	static String ago(Object posted) {
		long minutes = Math.max(0, (System.currentTimeMillis() - ((Timestamp) posted).getTime()) / 60000);
		if (minutes < 1)
			return "Just now";
		if (minutes < 60)
			return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
		if (minutes < 60 * 24)
			return minutes / 60 + (minutes / 60 == 1 ? " hour ago" : " hours ago");
		return minutes / 1440 + (minutes / 1440 == 1 ? " day ago" : " days ago");
	}

	static Element xml(String text) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	static String text(Element parent, String name) {
		NodeList n = parent.getElementsByTagName(name);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}
}
