/*
 * Part of the conference web services stand-in: the methods of the app's Messages screens (MessageService). A message
 * is kept as one `message` row per mailbox copy (see messages.sql); the settings in `message_setting`.
 */
package conference;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

class Messages {

	static void register(Map<String, SoapMethod> m) {
		m.put("GetMessages", c -> {
			int person = c.i("fkPersonId");
			String order = "ASC".equals(setting(person).get("MessageOrdering")) ? "ASC" : "DESC";
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : Store.query("SELECT m.id, m.fromPersonId, m.recipientId, m.fromName, m.subject, m.body, m.sentAt,"
					+ " CASE WHEN m.isRead THEN 'R' ELSE 'U' END AS status, p.firstName, p.lastName, p.photo FROM message m LEFT JOIN person p ON p.id ="
					+ " CASE WHEN m.fromPersonId = m.ownerId THEN m.recipientId ELSE m.fromPersonId END"
					+ " WHERE m.ownerId = ? AND m.conferenceId = ? AND m.folder = ? ORDER BY m.sentAt " + order + ", m.id " + order,
					person, c.i("fkConferenceId"), c.s("folderName"))) {
				boolean sent = r.get("fromPersonId").equals(person);
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("MessageId", r.get("id"));
				row.put("MessageFromOrTo", sent ? r.get("firstName") + " " + r.get("lastName") : r.get("fromName"));
				row.put("MessageFromOrToId", sent ? r.get("recipientId") : r.get("fromPersonId"));
				row.put("Subject", r.get("subject"));
				row.put("message", r.get("body"));
				row.put("Date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format((Timestamp) r.get("sentAt")));
				row.put("Status", r.get("status"));
				row.put("photoGuid", r.get("photo"));
				rows.add(row);
			}
			if (c.i("endIndex") > 0)
				rows = rows.subList(Math.min(Math.max(c.i("startIndex"), 1) - 1, rows.size()), Math.min(c.i("endIndex"), rows.size()));
			return Reply.array(c.method, "Message", rows);
		});
		m.put("ChangeMessageStatus", c -> Reply.text(c.method,
				Store.update("UPDATE message SET isRead = TRUE WHERE id = ? AND ownerId = ?", c.i("fkMessageId"), c.i("fkPersonId")) > 0));
		m.put("DeleteMessage", c -> {
			int done = 0;
			boolean trash = "Trash".equals(c.s("folder"));
			for (String id : c.s("messageIds").split(","))
				done += trash ? Store.update("DELETE FROM message WHERE id = ? AND ownerId = ? AND folder = 'Trash'", Integer.valueOf(id.trim()), c.i("fkPersonId"))
						: Store.update("UPDATE message SET folder = 'Trash' WHERE id = ? AND ownerId = ? AND folder = ?",
								Integer.valueOf(id.trim()), c.i("fkPersonId"), c.s("folder"));
			return Reply.text(c.method, done == 0 ? "Message not found in " + c.s("folder")
					: trash ? "Message deleted permanently" : "Message moved to Trash");
		});
		m.put("SendBulkMessage", c -> {
			List<Integer> to = new ArrayList<Integer>();
			for (String id : c.s("toPersonIds").split(","))
				if (!id.trim().isEmpty())
					to.add(Integer.valueOf(id.trim()));
			return Reply.text(c.method, send(c.i("conferenceId"), c.i("FromPersonId"), to, c.s("msg_subject"), c.s("message")));
		});
		m.put("SendNewOrReplyToMessage", c -> {
			List<Integer> to = new ArrayList<Integer>();
			to.add(c.i("toPersonId"));
			return Reply.text(c.method, send(c.i("conferenceId"), c.i("FromPersonId"), to, nested(c, "Subject"), nested(c, "Message1")));
		});
		m.put("GetMessageSettingByPersonId", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			rows.add(setting(c.i("fkPersonId")));
			return Reply.dataSet(c.method, rows);
		});
		m.put("UpdateMessageSettings", c -> {
			String order = c.s("MessageOrdering");
			if (!order.equals("ASC") && !order.equals("DESC"))
				throw new IllegalArgumentException("MessageOrdering " + order);
			return Reply.text(c.method, Store.update("UPDATE message_setting SET fromName = ?, messageOrdering = ?, copyToSentItems = ?"
					+ " WHERE id = ? AND personId = ?", c.s("FromName"), order, Boolean.parseBoolean(c.s("CopyToSentItems")),
					c.i("PKMessageSettingId"), c.i("FKPersonId")) > 0);
		});
	}

	/** A person's message settings, made with the defaults the first time they are asked for. */
	static Map<String, Object> setting(int person) throws Exception {
		if (Store.count("SELECT COUNT(*) FROM message_setting WHERE personId = ?", person) == 0)
			Store.update("INSERT INTO message_setting (personId, fromName, messageOrdering, copyToSentItems)"
					+ " SELECT id, firstName || ' ' || lastName, 'DESC', TRUE FROM person WHERE id = ?", person);
		return Store.one("SELECT id AS PKMessageSettingId, messageOrdering AS MessageOrdering, fromName AS FromName,"
				+ " copyToSentItems AS CopyToSentItems FROM message_setting WHERE personId = ?", person);
	}

	/** Puts a copy in each recipient's Inbox and, when the sender keeps copies, one per recipient in the sender's Sent Items. */
	static int send(int conference, int from, List<Integer> to, String subject, String body) throws Exception {
		Map<String, Object> sender = setting(from);
		if (sender == null || to.isEmpty())
			throw new IllegalArgumentException("No sender or no recipient");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (int person : to) {
			if (Store.count("SELECT COUNT(*) FROM person WHERE id = ? AND conferenceId = ?", person, conference) == 0)
				throw new IllegalArgumentException("No person " + person + " in conference " + conference);
			String insert = "INSERT INTO message (conferenceId, ownerId, folder, isRead, fromPersonId, fromName, recipientId, subject, body, sentAt)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			Store.insert(insert, conference, person, "Inbox", false, from, sender.get("FromName"), person, subject, body, now);
			if (Boolean.TRUE.equals(sender.get("CopyToSentItems")))
				Store.insert(insert, conference, from, "Sent Items", true, from, sender.get("FromName"), person, subject, body, now);
		}
		return to.size();
	}

	/** The text of an element nested in a hand-built request (e.g. objMessage/Subject). */
	static String nested(Call c, String name) {
		NodeList list = c.element.getElementsByTagNameNS("*", name);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}
}
