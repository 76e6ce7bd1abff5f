/*
 * Part of the conference web services stand-in: the methods of the app's Meetings screens (MeetingService and
 * GroupMeetingService). A row of the `meeting` table is one invitation (organiser, invitee, status); the rows of one
 * meeting share meetingId. Requests add rows; answers, transfers, reschedules and cancellations change them.
 */
package conference;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Meetings {

	/** The day's meeting hours, cut into half-hour slots. */
	static final int DAY_START = 9 * 60, DAY_END = 17 * 60, SLOT = 30;
	static final String ACTIVE = "('Awaiting', 'Confirmed')";

	static void register(Map<String, SoapMethod> m) {
		m.put("GetMeetingDates", c -> {
			StringBuilder sb = new StringBuilder();
			for (Date d : conferenceDates(c.i("conferenceId")))
				sb.append(Reply.field("dateTime", d + "T00:00:00"));
			return Reply.element(c.method + "Result", sb.toString());
		});
		m.put("GetAvailableSlotsForPerson", c -> slots(c.method, freeSlots(day(c.s("dtMeeting")), c.i("currentUserId"))));
		m.put("GetMutuallyAvailableSlots", c -> {
			Date day = day(c.s("dtMeetingDate"));
			List<String> free = freeSlots(day, c.i("fromPersonId"));
			free.retainAll(freeSlots(day, c.i("toPersonId")));
			return slots(c.method, free);
		});
		m.put("GetConferenceCustomMeetingDurations", c -> Reply.dataSet(c.method, Store.query(
				"SELECT minutes AS \"Value\" FROM meeting_duration WHERE conferenceId = ? ORDER BY minutes", c.i("conferenceId"))));
		m.put("GetMeetingType_v2", c -> {
			StringBuilder sb = new StringBuilder();
			for (Map<String, Object> b : Store.query("SELECT id, name FROM meeting_booth WHERE companyId IS NULL OR companyId = ? ORDER BY id",
					c.i("companyId")))
				sb.append(Reply.field("string", b.get("name") + "^" + b.get("id")));
			if ("Request".equals(c.s("type")))
				sb.append(Reply.field("string", "Suggest Location^0"));
			return Reply.element(c.method + "Result", sb.toString());
		});
		m.put("GetConferenceVirtualMeetingDates", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			Map<String, Object> evening = Store.one("SELECT eveningStart, eveningEnd FROM conference WHERE id = ?", c.i("conferenceId"));
			for (Date d : conferenceDates(c.i("conferenceId"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("ConferenceDate", d + "T00:00:00");
				row.put("StartTime", evening.get("eveningStart"));
				row.put("EndTime", evening.get("eveningEnd"));
				rows.add(row);
			}
			return Reply.dataSet(c.method, rows);
		});
		m.put("SendNewMeetingRequest", c -> Reply.text(c.method, request(c, "true".equals(c.s("isGroupMeeting")), false)));
		m.put("SendNewBulkOnetoOneMeetingRequest", c -> Reply.text(c.method, request(c, false, true)));
		m.put("SendNewVirtualMeetingRequest", c -> {
			int organizer = c.i("organizerId");
			int meetingId = 0;
			for (String id : c.s("participantIds").split(",")) {
				int row = Store.insert("INSERT INTO meeting (meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime,"
						+ " subject, description, location, category, isGroupMeeting) VALUES (?, ?, ?, ?, 'Awaiting', ?, ?, ?, ?, ?, 'AfterHours', FALSE)",
						meetingId == 0 ? null : meetingId, c.i("conferenceId"), organizer, Integer.valueOf(id.trim()), day(c.s("meetingDate")),
						c.s("startTime").trim() + " - " + c.s("endTime").trim(), c.s("subject"), c.s("description"), c.s("location"));
				if (meetingId == 0)
					meetingId = row;
			}
			Store.update("UPDATE meeting SET meetingId = id WHERE meetingId IS NULL");
			history(meetingId, "Awaiting", name(organizer) + " requested the after-hours meeting");
			return Reply.text(c.method, "Your after-hours meeting request has been sent.");
		});
		m.put("GetAllPersonDetailsForRequestMeeting", Meetings::peopleForRequest);
		m.put("GetAllMeetingsByUser_v2", Meetings::meetingsByUser);
		m.put("UpdateMeeting", Meetings::updateMeeting);
		m.put("CancelMeeting", c -> Reply.text(c.method, cancel(c.i("meetingId"), c.i("CurrentUserId"))));
		m.put("CancelVirtualMeetingRequest", c -> Reply.text(c.method, cancel(c.i("virtualMeetingId"), c.i("currentUserId"))));
		m.put("RespondToVirtualMeetingRequest", c -> {
			Map<String, Object> row = Store.one("SELECT meetingId FROM meeting WHERE id = ?", c.i("virtualMeetingInvitationId"));
			if (row == null)
				return Reply.text(c.method, "The meeting was not found.");
			Store.update("UPDATE meeting SET status = ?, responseMoment = CURRENT_TIMESTAMP WHERE id = ?", c.s("status"),
					c.i("virtualMeetingInvitationId"));
			history((Integer) row.get("meetingId"), c.s("status"), name(c.i("currentUserId")) + " " + c.s("status").toLowerCase() + " the meeting");
			return Reply.text(c.method, "The meeting has been " + c.s("status").toLowerCase() + ".");
		});
		m.put("GetPersonsToTransferMeeting", c -> {
			int meetingId = Integer.parseInt(c.s("meetingId").trim());
			List<Map<String, Object>> rows = Store.query("SELECT firstName || ' ' || lastName AS PersonName, co.name AS CompanyName,"
					+ " p.id AS PKPersonId, 'http://www.alrira.com' || p.photo AS PhotoGuid FROM person p LEFT JOIN company co ON co.id = p.companyId"
					+ " WHERE p.companyId = ? ORDER BY p.lastName, p.firstName", c.i("companyId"));
			StringBuilder ids = new StringBuilder();
			for (Map<String, Object> r : Store.query("SELECT DISTINCT organizerId AS id FROM meeting WHERE meetingId = ? UNION"
					+ " SELECT inviteeId FROM meeting WHERE meetingId = ? AND status IN " + ACTIVE, meetingId, meetingId))
				ids.append(ids.length() == 0 ? "" : ",").append(r.get("id"));
			Map<String, Object> involved = new LinkedHashMap<String, Object>();
			involved.put("Personids", ids.toString());
			rows.add(involved);
			return Reply.dataSet(c.method, rows);
		});
		m.put("TransferMeetingRequest", Meetings::transfer);
		m.put("GetMeetingHistory", c -> Reply.dataSet(c.method, Store.query("SELECT description AS Description,"
				+ " FORMATDATETIME(creationMoment, 'yyyy-MM-dd''T''HH:mm:ss.SSS') AS CreationMoment, status AS Status"
				+ " FROM meeting_history WHERE meetingId = ? ORDER BY id", c.i("meetingId"))));
		m.put("SendReminder", c -> {
			int meetingId = c.i("meetingId"), participant = c.i("participantId");
			if (Store.count("SELECT COUNT(*) FROM meeting WHERE meetingId = ? AND inviteeId = ? AND status = 'Awaiting'", meetingId, participant) == 0)
				return Reply.text(c.method, "No reminder is needed: the person has already answered.");
			history(meetingId, "Awaiting", name(c.i("inviterId")) + " sent a reminder to " + name(participant));
			return Reply.text(c.method, "Reminder sent to " + name(participant) + ".");
		});
		m.put("GetMeetingAvailability", Meetings::availability);
		m.put("UpdateMeetingAvailability", c -> {
			int n = setAvailable(c.s("availableSlotIds"), true) + setAvailable(c.s("notavailableSlotIds"), false);
			return Reply.text(c.method, n == 0 ? "Nothing was changed." : "Your availability has been updated.");
		});
	}

	static List<Date> conferenceDates(int conference) throws Exception {
		Map<String, Object> conf = Store.one("SELECT startDate, endDate FROM conference WHERE id = ?", conference);
		List<Date> days = new ArrayList<Date>();
		if (conf != null)
			for (long d = ((Date) conf.get("startDate")).getTime(); d <= ((Date) conf.get("endDate")).getTime(); d += 24L * 3600 * 1000)
				days.add(Date.valueOf(new Date(d).toLocalDate()));
		return days;
	}

	/** A date as the app sends it: yyyy-MM-dd (with or without a time), or MM-dd-yyyy. */
	static Date day(String text) throws Exception {
		String t = text.trim();
		if (t.length() >= 10 && t.charAt(2) == '-')
			return new Date(new SimpleDateFormat("MM-dd-yyyy").parse(t.substring(0, 10)).getTime());
		return Date.valueOf(t.substring(0, 10));
	}

	static String slots(String method, List<String> slots) {
		StringBuilder sb = new StringBuilder();
		for (String s : slots)
			sb.append(Reply.field("string", s));
		return Reply.element(method + "Result", sb.toString());
	}

	/** "9:00AM" or "9:00 AM" as minutes from midnight. */
	static int minutes(String time) {
		String t = time.trim().toUpperCase().replace(" ", "");
		int colon = t.indexOf(':');
		int h = Integer.parseInt(t.substring(0, colon)) % 12, m = Integer.parseInt(t.substring(colon + 1, colon + 3));
		return (t.endsWith("PM") ? h + 12 : h) * 60 + m;
	}

	static String time(int minutes) {
		int h = minutes / 60 % 12;
		return (h == 0 ? 12 : h) + ":" + String.format("%02d", minutes % 60) + (minutes >= 12 * 60 ? "PM" : "AM");
	}

	static String slot(int start) {
		return time(start) + " - " + time(start + SLOT);
	}

	static boolean overlaps(int start, int end, String slotTime) {
		String[] parts = slotTime.split("-");
		return start < minutes(parts[1]) && minutes(parts[0]) < end;
	}

	/** The day's half-hour slots that the person keeps free: no meeting awaiting or confirmed, not marked unavailable. */
	static List<String> freeSlots(Date day, int person) throws Exception {
		List<Map<String, Object>> busy = Store.query("SELECT slotTime FROM meeting WHERE meetingDate = ? AND status IN " + ACTIVE
				+ " AND (organizerId = ? OR inviteeId = ?) UNION SELECT slotTime FROM meeting_availability WHERE meetingDate = ?"
				+ " AND personId = ? AND NOT available", day, person, person, day, person);
		List<String> free = new ArrayList<String>();
		for (int s = DAY_START; s + SLOT <= DAY_END; s += SLOT) {
			boolean taken = false;
			for (Map<String, Object> b : busy)
				taken |= overlaps(s, s + SLOT, (String) b.get("slotTime"));
			if (!taken)
				free.add(slot(s));
		}
		return free;
	}

	static boolean isFree(Date day, String slotTime, int person, int exceptMeeting) throws Exception {
		String[] parts = slotTime.split("-");
		for (Map<String, Object> b : Store.query("SELECT slotTime FROM meeting WHERE meetingDate = ? AND status IN " + ACTIVE
				+ " AND (organizerId = ? OR inviteeId = ?) AND meetingId <> ? UNION SELECT slotTime FROM meeting_availability"
				+ " WHERE meetingDate = ? AND personId = ? AND NOT available", day, person, person, exceptMeeting, day, person))
			if (overlaps(minutes(parts[0]), minutes(parts[1]), (String) b.get("slotTime")))
				return false;
		return true;
	}

	static String name(int person) throws Exception {
		Object n = Store.value("SELECT firstName || ' ' || lastName FROM person WHERE id = ?", person);
		return n == null ? "Person " + person : n.toString();
	}

	static void history(int meetingId, String status, String description) throws Exception {
		Store.update("INSERT INTO meeting_history (meetingId, status, description) VALUES (?, ?, ?)", meetingId, status, description);
	}

	/** Creates one meeting with an invitation for each person asked (or, one by one, a meeting each); refuses it when a slot is taken. */
	static String request(Call c, boolean group, boolean oneByOne) throws Exception {
		String participantIds = c.s("participantIds");
		int organizer = c.i("organizerId");
		Date day = day(c.s("meetingDate"));
		String slot = c.s("slotTime").trim().replaceAll("\\s*-\\s*", " - ");
		if (participantIds.trim().isEmpty())
			return "Please select at least one person.";
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : participantIds.split(","))
			ids.add(Integer.valueOf(id.trim()));
		if (!isFree(day, slot, organizer, 0))
			return "You already have a meeting at " + slot + ".";
		for (int id : ids)
			if (!isFree(day, slot, id, 0))
				return name(id) + " is not available at " + slot + ".";
		int booth = c.i("preferredMeetinPoint");
		Map<String, Object> b = Store.one("SELECT location FROM meeting_booth WHERE id = ?", booth);
		String location = !c.s("suggestedLocation").trim().isEmpty() ? c.s("suggestedLocation").trim() : b == null ? "" : (String) b.get("location");
		int meetingId = 0;
		for (int id : ids) {
			if (oneByOne)
				meetingId = 0;
			int row = Store.insert("INSERT INTO meeting (meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject,"
					+ " description, boothId, location, isGroupMeeting) VALUES (?, ?, ?, ?, 'Awaiting', ?, ?, ?, ?, ?, ?, ?)",
					meetingId == 0 ? null : meetingId, c.i("conferenceId"), organizer, id, day, slot, c.s("subject"), c.s("description"),
					b == null ? null : booth, location, group && ids.size() > 1);
			if (meetingId == 0) {
				meetingId = row;
				Store.update("UPDATE meeting SET meetingId = id WHERE id = ?", row);
				history(meetingId, "Awaiting", name(organizer) + " requested the meeting");
			}
		}
		return "Your meeting request has been sent.";
	}

	static String peopleForRequest(Call c) throws Exception {
		String type = c.params.get("participationType");
		List<Map<String, Object>> all = Store.query("SELECT p.id, firstName || ' ' || lastName AS PersonName, co.name AS CompanyName,"
				+ " p.participationTypeId, 'http://www.alrira.com' || p.photo AS PhotoGuid FROM person p LEFT JOIN company co ON co.id = p.companyId"
				+ " WHERE p.conferenceId = ? AND LOWER(firstName || ' ' || lastName) LIKE ? AND LOWER(COALESCE(co.name, '')) LIKE ?"
				+ " AND LOWER(COALESCE(p.description, '') || ' ' || COALESCE(p.interest, '') || ' ' || COALESCE(p.jobTitle, '')) LIKE ?"
				+ " AND (? IS NULL OR ? IN ('', 'All') OR CAST(p.participationTypeId AS VARCHAR) = ?) ORDER BY lastName, firstName",
				c.i("conferenceId"), like(c.s("personName")), like(c.s("companyName")), like(c.s("keyword")), type, type, type);
		String date = c.params.get("meetingDate"), slot = c.params.get("slotTime");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int start = Math.max(1, c.i("startIndex")), end = c.i("endIndex");
		for (int i = start; i <= Math.min(end, all.size()); i++) {
			Map<String, Object> p = all.get(i - 1);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("PersonName", p.get("PersonName"));
			row.put("CompanyName", p.get("CompanyName") == null ? "" : p.get("CompanyName"));
			row.put("PKPersonId", p.get("id"));
			row.put("PKParticipationid", p.get("participationTypeId"));
			row.put("PhotoGuid", p.get("PhotoGuid"));
			Map<String, Object> flags = People.flags(c.i("personId"), (Integer) p.get("id"));
			row.put("MeetingRequestAllowed", flags.get("MeetingRequestAllowed"));
			row.put("CanReceiveMeetingRequest", flags.get("CanReceiveMeetingRequest"));
			boolean free = date == null || slot == null || date.trim().isEmpty() || !slot.contains("-")
					|| isFree(day(date), slot, (Integer) p.get("id"), 0);
			row.put("STATUS", free ? "Available" : "NotAvailable");
			rows.add(row);
		}
		return Reply.dataSet(c.method, rows) + Reply.field("totalCount", all.size());
	}

	static String like(String text) {
		return "%" + text.trim().toLowerCase() + "%";
	}

	static final String INVITATION_STATUS = "CASE m.status WHEN 'Awaiting' THEN 'AwaitingConfirmation' ELSE m.status END";

	/**
	 * The person's meetings for a list screen: one meeting row each (with the counts AWCnt/CNFCnt) followed by the
	 * meeting's invitation rows (without counts).
	 */
	static String meetingsByUser(Call c) throws Exception {
		int person = c.i("personId");
		String status = c.s("status"), filter;
		List<Object> args = new ArrayList<Object>();
		args.add(c.i("conferenceId"));
		switch (status) {
		case "AwaitingConfirmation":
			filter = "EXISTS (SELECT 1 FROM meeting x WHERE x.meetingId = m.meetingId AND x.inviteeId = ? AND x.status = 'Awaiting')";
			args.add(person);
			break;
		case "Requested":
			filter = "m.organizerId = ? AND EXISTS (SELECT 1 FROM meeting x WHERE x.meetingId = m.meetingId AND x.status = 'Awaiting')";
			args.add(person);
			break;
		case "Confirmed":
			filter = "EXISTS (SELECT 1 FROM meeting x WHERE x.meetingId = m.meetingId AND x.status = 'Confirmed' AND (x.organizerId = ? OR x.inviteeId = ?))";
			args.add(person);
			args.add(person);
			break;
		case "Declined":
		case "Cancelled":
		case "Transferred":
			filter = "EXISTS (SELECT 1 FROM meeting x WHERE x.meetingId = m.meetingId AND x.status = ? AND (x.inviteeId = ? OR x.organizerId = ?))";
			args.add(status);
			args.add(person);
			args.add(person);
			break;
		default:
			filter = "(m.organizerId = ? OR m.inviteeId = ?)";
			args.add(person);
			args.add(person);
		}
		List<Map<String, Object>> meetings = Store.query("SELECT m.meetingId, MIN(m.organizerId) AS organizerId, MIN(m.meetingDate) AS meetingDate,"
				+ " MIN(m.slotTime) AS slotTime FROM meeting m WHERE m.conferenceId = ? AND " + filter + " GROUP BY m.meetingId"
				+ " ORDER BY MIN(m.meetingDate), m.meetingId", args.toArray());
		// A day's meetings in the order of their slots' start times.
		meetings.sort(Comparator.comparing((Map<String, Object> mt) -> (Date) mt.get("meetingDate"))
				.thenComparing(mt -> minutes(((String) mt.get("slotTime")).split("-")[0])));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> mt : meetings) {
			int id = (Integer) mt.get("meetingId");
			rows.add(Store.one("SELECT m.meetingId AS MeetingId, m.conferenceId AS ConferenceId, m.organizerId AS OrganizerId,"
					+ " COALESCE(m.boothId, -2) AS BoothNumberId, FORMATDATETIME(m.meetingDate, 'yyyy-MM-dd') || 'T00:00:00' AS MeetingDate,"
					+ " m.slotTime AS SlotTime, m.subject AS Subject, m.description AS Description, m.isGroupMeeting AS IsGroupMeeting,"
					+ " o.firstName || ' ' || o.lastName AS OrganizerName, COALESCE(b.name, '') AS BoothNumber, COALESCE(m.location, '') AS Location,"
					+ " COALESCE(oc.name, '') AS OrganizerCompany, m.category AS MeetingCategory, m.boothId AS PreferredMeetingPoint,"
					+ " (SELECT COUNT(*) FROM meeting x WHERE x.meetingId = m.meetingId AND x.status = 'Awaiting') AS AWCnt,"
					+ " (SELECT COUNT(*) FROM meeting x WHERE x.meetingId = m.meetingId AND x.status = 'Confirmed') AS CNFCnt"
					+ " FROM meeting m JOIN person o ON o.id = m.organizerId LEFT JOIN company oc ON oc.id = o.companyId"
					+ " LEFT JOIN meeting_booth b ON b.id = m.boothId WHERE m.meetingId = ? ORDER BY m.id LIMIT 1", id));
		}
		for (Map<String, Object> mt : meetings)
			rows.addAll(Store.query("SELECT m.id AS MeetingInvitationId, m.meetingId AS MeetingId, m.inviteeId AS ParticipantId,"
					+ " FORMATDATETIME(m.requestMoment, 'yyyy-MM-dd''T''HH:mm:ss') AS RequestMoment,"
					+ " COALESCE(FORMATDATETIME(m.responseMoment, 'yyyy-MM-dd''T''HH:mm:ss'), '') AS ResponseMoment, " + INVITATION_STATUS
					+ " AS Status, m.id AS TokenId, FALSE AS IsTokenActive, p.firstName || ' ' || p.lastName AS ParticipantName,"
					+ " m.organizerId AS OrganizerId, COALESCE(co.name, '') AS CompanyName, p.email AS Email FROM meeting m"
					+ " JOIN person p ON p.id = m.inviteeId LEFT JOIN company co ON co.id = p.companyId WHERE m.meetingId = ? ORDER BY m.id",
					mt.get("meetingId")));
		return Reply.dataSet(c.method, rows);
	}

	/**
	 * Accept, decline, cancel or reschedule: "Confirmed" with the meeting's own date and slot accepts it (the
	 * person's invitation, or all of them for the organiser); another date or slot reschedules it when all are free.
	 */
	static String updateMeeting(Call c) throws Exception {
		int person = c.i("fkPersonId"), meetingId = c.i("pkMeetingId");
		String status = c.s("status");
		Map<String, Object> mt = Store.one("SELECT organizerId, meetingDate, slotTime FROM meeting WHERE meetingId = ? ORDER BY id LIMIT 1", meetingId);
		String ok = Reply.text(c.method, 1);
		if (mt == null)
			return ok + Reply.field("exeptionerror", "The meeting was not found.");
		boolean organizer = mt.get("organizerId").equals(person);
		String mine = " AND (? OR inviteeId = ?)";
		if (status.equals("Declined") || status.equals("Cancelled")) {
			Store.update("UPDATE meeting SET status = ?, responseMoment = CURRENT_TIMESTAMP WHERE meetingId = ? AND status IN " + ACTIVE + mine,
					status, meetingId, organizer, person);
			history(meetingId, status, name(person) + " " + status.toLowerCase() + " the meeting" + (c.s("reason").trim().isEmpty() ? "" : ": " + c.s("reason").trim()));
			return ok + Reply.field("isMeetingSpaceAlloted", true);
		}
		Date day = c.s("MeetingDate").trim().length() >= 10 ? day(c.s("MeetingDate")) : (Date) mt.get("meetingDate");
		String slot = c.s("slot").contains("-") ? c.s("slot").trim() : (String) mt.get("slotTime");
		boolean moved = !day.equals(mt.get("meetingDate")) || !slot.equals(mt.get("slotTime"));
		if (moved)
			for (Map<String, Object> p : Store.query("SELECT organizerId AS id FROM meeting WHERE meetingId = ? UNION SELECT inviteeId FROM meeting"
					+ " WHERE meetingId = ? AND status IN " + ACTIVE, meetingId, meetingId))
				if (!isFree(day, slot, (Integer) p.get("id"), meetingId))
					return ok + Reply.field("exeptionerror", name((Integer) p.get("id")) + " is not available at " + slot + ".");
		int booth = c.i("fkBoothNumberId");
		Map<String, Object> b = Store.one("SELECT id, location FROM meeting_booth WHERE id = ?", booth);
		boolean point = "MeetingPoint".equals(c.s("meetingType"));
		if (b != null || point)
			Store.update("UPDATE meeting SET boothId = ?, location = ? WHERE meetingId = ?", b == null ? null : booth,
					b == null ? "Meeting Point" : b.get("location"), meetingId);
		if (moved)
			Store.update("UPDATE meeting SET meetingDate = ?, slotTime = ? WHERE meetingId = ?", day, slot, meetingId);
		Store.update("UPDATE meeting SET status = 'Confirmed', responseMoment = CURRENT_TIMESTAMP WHERE meetingId = ? AND status IN " + ACTIVE + mine,
				meetingId, organizer, person);
		history(meetingId, "Confirmed", name(person) + (moved ? " rescheduled the meeting to " + day + " " + slot : " confirmed the meeting"));
		return ok + Reply.field("isMeetingSpaceAlloted", b != null) + Reply.field("isMeetingPointUsed", false)
				+ Reply.field("isMeetingPointAlloted", b == null);
	}

	static String cancel(int meetingId, int person) throws Exception {
		Map<String, Object> mt = Store.one("SELECT organizerId FROM meeting WHERE meetingId = ? ORDER BY id LIMIT 1", meetingId);
		if (mt == null)
			return "The meeting was not found.";
		Store.update("UPDATE meeting SET status = 'Cancelled', responseMoment = CURRENT_TIMESTAMP WHERE meetingId = ? AND status IN " + ACTIVE
				+ " AND (? OR inviteeId = ?)", meetingId, mt.get("organizerId").equals(person), person);
		history(meetingId, "Cancelled", name(person) + " cancelled the meeting");
		return "The meeting has been cancelled.";
	}

	/** The person hands their invitation on to colleagues: theirs becomes Transferred, each colleague gets one awaiting. */
	static String transfer(Call c) throws Exception {
		int person = c.i("personId"), meetingId = Integer.parseInt(c.s("meetingId").trim());
		Map<String, Object> mine = Store.one("SELECT * FROM meeting WHERE meetingId = ? AND inviteeId = ? AND status IN " + ACTIVE, meetingId, person);
		if (mine == null)
			return Reply.text(c.method, "Only an invitee can transfer this meeting.");
		Store.update("UPDATE meeting SET status = 'Transferred', responseMoment = CURRENT_TIMESTAMP WHERE id = ?", mine.get("id"));
		List<String> names = new ArrayList<String>();
		for (String id : c.s("participantIds").split(",")) {
			int to = Integer.parseInt(id.trim());
			Store.update("INSERT INTO meeting (meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject, description,"
					+ " boothId, location, category, isGroupMeeting) SELECT meetingId, conferenceId, organizerId, ?, 'Awaiting', meetingDate, slotTime,"
					+ " subject, description, boothId, location, category, isGroupMeeting FROM meeting WHERE id = ?", to, mine.get("id"));
			names.add(name(to));
		}
		history(meetingId, "Transferred", name(person) + " transferred the meeting to " + String.join(", ", names));
		return Reply.text(c.method, "The meeting has been transferred to " + String.join(", ", names) + ".");
	}

	/** The person's slots of a day with their availability; a slot holding a confirmed meeting names the other person. */
	static String availability(Call c) throws Exception {
		int person = c.i("fkPersonId");
		Date day = day(c.s("meetingDate"));
		for (int s = DAY_START; s + SLOT <= DAY_END; s += SLOT)
			if (Store.count("SELECT COUNT(*) FROM meeting_availability WHERE personId = ? AND meetingDate = ? AND slotTime = ?", person, day, slot(s)) == 0)
				Store.update("INSERT INTO meeting_availability (personId, meetingDate, slotTime) VALUES (?, ?, ?)", person, day, slot(s));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Store.query("SELECT id, slotTime, available FROM meeting_availability WHERE personId = ? AND meetingDate = ?"
				+ " ORDER BY id", person, day)) {
			String slot = (String) a.get("slotTime");
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("PKAvailabilty", a.get("id"));
			row.put("SlotTime", slot);
			String with = null;
			for (Map<String, Object> mt : Store.query("SELECT organizerId, inviteeId, slotTime FROM meeting WHERE meetingDate = ? AND status = 'Confirmed'"
					+ " AND (organizerId = ? OR inviteeId = ?)", day, person, person))
				if (overlaps(minutes(slot.split("-")[0]), minutes(slot.split("-")[1]), (String) mt.get("slotTime")))
					with = name(mt.get("organizerId").equals(person) ? (Integer) mt.get("inviteeId") : (Integer) mt.get("organizerId"));
			row.put("Status", with != null ? "Confirmed" : Boolean.TRUE.equals(a.get("available")) ? "Available" : "NotAvailable");
			row.put("PersonName", with != null ? with : "");
			rows.add(row);
		}
		return Reply.array(c.method, "MeetingAvailability", rows);
	}

	static int setAvailable(String ids, boolean available) throws Exception {
		int n = 0;
		for (String id : ids.split(","))
			if (!id.trim().isEmpty())
				n += Store.update("UPDATE meeting_availability SET available = ? WHERE id = ?", available, Integer.valueOf(id.trim()));
		return n;
	}
}
