/* Part of the conference web services stand-in: the methods of the app's Notes screens (NotesService). */
package conference;

import java.util.List;
import java.util.Map;

class Notes {

	/** A note's list row: Name is the person, company or session it is about. */
	static final String ROWS = "SELECT n.id, n.type, COALESCE(p.firstName || ' ' || p.lastName, c.name, n.title, '') AS name,"
			+ " COALESCE(n.notes, '') AS notes FROM note n"
			+ " LEFT JOIN person p ON n.type IN ('Person', 'Speaker') AND p.id = n.targetId"
			+ " LEFT JOIN company c ON n.type = 'Company' AND c.id = n.targetId"
			+ " WHERE n.conferenceId = ? AND n.personId = ? AND (? = 'ALL' OR UPPER(n.type) = ?)";

	static void register(Map<String, SoapMethod> m) {
		m.put("GetAllNotesByPersonId", c -> {
			int total = Store.count("SELECT COUNT(*) FROM (" + ROWS + ")", args(c));
			return Reply.dataSet(c.method, rows(notes(c), total));
		});
		m.put("SendNotesAsEmail", c -> {
			List<Map<String, Object>> rows = notes(c);
			if (rows.isEmpty())
				return Reply.text(c.method, "There are no notes to send.");
			StringBuilder body = new StringBuilder();
			for (Map<String, Object> r : rows)
				body.append(r.get("type")).append(" - ").append(r.get("name")).append(": ").append(r.get("notes")).append('\n');
			Store.insert("INSERT INTO notes_email (conferenceId, personId, type, email, noteCount, body) VALUES (?, ?, ?, ?, ?, ?)",
					c.i("conferenceId"), c.i("personId"), c.s("type"), c.s("email"), rows.size(), body.toString());
			return Reply.text(c.method, "Your notes have been sent to " + c.s("email") + ".");
		});
		m.put("UpdateNotesByType", c -> {
			int n = Store.update("UPDATE note SET notes = ?, modified = CURRENT_TIMESTAMP WHERE id = ? AND conferenceId = ? AND "
					+ kind(c.s("type")), c.s("notes"), c.i("Id"), c.i("conferenceId"));
			return Reply.text(c.method, n > 0 ? "Notes updated successfully." : "Note not found.");
		});
		m.put("DeleteNotesById", c -> {
			int n = Store.update("DELETE FROM note WHERE id = ? AND " + kind(c.s("type")), c.i("noteId"));
			return Reply.text(c.method, n > 0 ? "Note deleted successfully." : "Note not found.");
		});
		m.put("GetPersonNotesByPersonId", c -> Reply.dataSet(c.method, Store.query(
				"SELECT id AS \"Id\", notes AS \"Message\" FROM note WHERE personId = ? AND conferenceId = ? AND targetId = ?"
						+ " AND type IN ('Person', 'Speaker') ORDER BY type, id LIMIT 1",
				c.i("fromPersonId"), c.i("conferenceId"), c.i("toPersonId"))));
		m.put("ManagePersonNotes", c -> {
			Object id = Store.value("SELECT id FROM note WHERE personId = ? AND conferenceId = ? AND targetId = ? AND type IN ('Person', 'Speaker')",
					c.i("fromPersonId"), c.i("conferenceId"), c.i("toPersonId"));
			if (c.s("message").trim().isEmpty() || Store.count("SELECT COUNT(*) FROM person WHERE id = ?", c.i("toPersonId")) == 0)
				return Reply.text(c.method, "-1");
			if (id != null) {
				Store.update("UPDATE note SET notes = ?, modified = CURRENT_TIMESTAMP WHERE id = ?", c.s("message"), id);
				return Reply.text(c.method, "Notes updated successfully.");
			}
			Store.insert("INSERT INTO note (conferenceId, personId, type, targetId, notes) VALUES (?, ?, 'Person', ?, ?)",
					c.i("conferenceId"), c.i("fromPersonId"), c.i("toPersonId"), c.s("message"));
			return Reply.text(c.method, "Notes added successfully.");
		});
		m.put("AddNotes", c -> {
			if (companyNote(c) != null)
				return Reply.text(c.method, "Notes already exist for this company, please use update method.");
			if (Store.count("SELECT COUNT(*) FROM company WHERE id = ?", c.i("fkCompanyId")) == 0)
				return Reply.text(c.method, "0");
			Store.insert("INSERT INTO note (conferenceId, personId, type, targetId, notes) VALUES (?, ?, 'Company', ?, ?)",
					c.i("fkConferenceId"), c.i("fkPersonId"), c.i("fkCompanyId"), c.s("notes"));
			return Reply.text(c.method, "Notes added successfully.");
		});
		m.put("UpdateNotes", c -> {
			Object id = companyNote(c);
			if (id == null)
				return Reply.text(c.method, "No notes found for this company.");
			Store.update("UPDATE note SET notes = ?, modified = CURRENT_TIMESTAMP WHERE id = ?", c.s("notes"), id);
			return Reply.text(c.method, "Notes updated successfully.");
		});
	}

	/** The notes of the request's person and type ("All" for every type), ordered by type and name, on the requested page. */
	static List<Map<String, Object>> notes(Call c) throws Exception {
		int[] page = page(c.i("startIndex"), c.i("endIndex"));
		return Store.query(ROWS + " ORDER BY n.type, name, n.id LIMIT ? OFFSET ?", append(args(c), page[1], page[0]));
	}

	static Object[] args(Call c) {
		String type = c.s("type").trim().toUpperCase();
		return new Object[] {c.i("conferenceId"), c.i("personId"), type, type};
	}

	static Object[] append(Object[] a, Object... more) {
		Object[] all = java.util.Arrays.copyOf(a, a.length + more.length);
		System.arraycopy(more, 0, all, a.length, more.length);
		return all;
	}

	/** The rows as the app reads them, each with the count of all the notes of the type. */
	static List<Map<String, Object>> rows(List<Map<String, Object>> rows, int total) {
		List<Map<String, Object>> out = new java.util.ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows) {
			Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
			row.put("NotesId", r.get("id"));
			row.put("Name", r.get("name"));
			row.put("Notes", r.get("notes"));
			row.put("Type", r.get("type"));
			row.put("TotalRecords", total);
			out.add(row);
		}
		return out;
	}

	/** The SQL condition on note.type for a type the app sends (any case); a person's note and a speaker's are one kind. */
	static String kind(String type) {
		switch (type.trim().toUpperCase()) {
		case "PERSON":
		case "SPEAKER":
			return "type IN ('Person', 'Speaker')";
		case "COMPANY":
			return "type = 'Company'";
		case "SESSION":
			return "type = 'Session'";
		default:
			return "FALSE";
		}
	}

	static Object companyNote(Call c) throws Exception {
		return Store.value("SELECT id FROM note WHERE personId = ? AND conferenceId = ? AND targetId = ? AND type = 'Company'",
				c.i("fkPersonId"), c.i("fkConferenceId"), c.i("fkCompanyId"));
	}

	/** Offset and row count for 1-based inclusive row numbers startIndex..endIndex (0 counts as 1). */
	static int[] page(int start, int end) {
		int offset = Math.max(start, 1) - 1;
		return new int[] {offset, Math.max(end - offset, 0)};
	}
}
