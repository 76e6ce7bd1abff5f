/*
 * Part of the conference web services stand-in: the methods of the app's Surveys screens (SurveyService) and of its
 * alerts (PushAlertsService), FAQ (faqservice) and floor plan (FloorPlanService) screens.
 */
package conference;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Registers handlers, under their method names in the shared map, for listing surveys, sending a
 * survey's contents and saving its answers, and for user alerts, FAQ search, floor plans and
 * booths. Each handler reads its parameters from the Call, reads or changes the store through
 * Store, and shapes the result with Reply. A survey goes out as one flat DataSet of question and
 * option rows. Answers come back as XML documents of Option elements, which options parses and
 * question checks against the survey before each insert.
 */
class Surveys {

	static void register(Map<String, SoapMethod> m) {
		// SurveyTaken is 1 once the person has any response to the survey. FromDate gets T00:00:00
		// and ToDate T23:59:59, so the survey spans both whole days. personId binds the subquery
		// and conferenceId the WHERE, in that order.
		m.put("GetSurveyListByConferenceId", c -> Reply.dataSet(c.method, Store.query(
				"SELECT s.id AS \"Id\", s.title AS \"Title\", FORMATDATETIME(s.fromDate, 'yyyy-MM-dd') || 'T00:00:00' AS \"FromDate\","
						+ " FORMATDATETIME(s.toDate, 'yyyy-MM-dd') || 'T23:59:59' AS \"ToDate\","
						+ " FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || 'T00:00:00' AS \"TodayDate\", COALESCE(s.description, '') AS \"Description\","
						+ " s.isActive AS \"IsActive\","
						+ " CASE WHEN EXISTS (SELECT 1 FROM survey_response r WHERE r.surveyId = s.id AND r.personId = ?) THEN 1 ELSE 0 END AS \"SurveyTaken\","
						+ " (SELECT COUNT(*) FROM survey_question q WHERE q.surveyId = s.id) AS \"Questions\""
						+ " FROM survey s WHERE s.conferenceId = ? AND s.isActive ORDER BY s.fromDate, s.id",
				c.i("personId"), c.i("conferenceId"))));
		m.put("GetConferenceSurvey", c -> {
			Map<String, Object> survey = Store.one("SELECT id, title FROM survey WHERE id = ? AND conferenceId = ?",
					c.i("surveyId"), c.i("conferenceId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			// An unknown survey, or one of another conference, gives an empty DataSet with no
			// closing row.
			if (survey != null) {
				for (Map<String, Object> q : Store.query("SELECT id, question, answerType FROM survey_question WHERE surveyId = ? ORDER BY sortOrder, id",
						survey.get("id"))) {
					// Each question gives one row with its text, then one row per option, all
					// carrying the same QuestionId.
					rows.add(row(survey, "QuestionId", q.get("id"), "Question", q.get("question"), "AnswerType", q.get("answerType")));
					for (Map<String, Object> o : Store.query("SELECT id, optionText FROM survey_option WHERE questionId = ? ORDER BY id", q.get("id")))
						rows.add(row(survey, "QuestionId", q.get("id"), "OptionId", o.get("id"), "OptionText", o.get("optionText")));
				}
				// The closing row, with neither Question nor QuestionId, after which the app keeps the last question's options.
				rows.add(row(survey));
			}
			return Reply.dataSet(c.method, rows);
		});
		m.put("UpdateUserResponse", c -> {
			int survey = c.i("surveyId"), person = c.i("personid");
			// A person with any response to the survey gets 999 and nothing is saved, so answers
			// are taken once per survey.
			if (Store.count("SELECT COUNT(*) FROM survey_response WHERE surveyId = ? AND personId = ?", survey, person) > 0)
				return Reply.text(c.method, 999);
			int saved = 0;
			// A choice is saved only when its question belongs to the survey and its option
			// belongs to that question; any other is skipped and not counted. A missing or
			// non-numeric id attribute makes Integer.valueOf throw and fails the call.
			for (Element o : options(c.s("responseXML"))) {
				if (question(survey, o) && Store.count("SELECT COUNT(*) FROM survey_option WHERE id = ? AND questionId = ?",
						Integer.valueOf(o.getAttribute("SurveyOptionId")), Integer.valueOf(o.getAttribute("SurveyQuestionId"))) > 0) {
					Store.insert("INSERT INTO survey_response (surveyId, personId, questionId, optionId) VALUES (?, ?, ?, ?)",
							survey, person, Integer.valueOf(o.getAttribute("SurveyQuestionId")), Integer.valueOf(o.getAttribute("SurveyOptionId")));
					saved++;
				}
			}
			// Text answers use the same Option elements, with AnswerText in place of an option id;
			// only the question is checked.
			for (Element o : options(c.s("answerText"))) {
				if (question(survey, o)) {
					Store.insert("INSERT INTO survey_response (surveyId, personId, questionId, answerText) VALUES (?, ?, ?, ?)",
							survey, person, Integer.valueOf(o.getAttribute("SurveyQuestionId")), o.getAttribute("AnswerText"));
					saved++;
				}
			}
			// The result counts the inserted rows. For example, two saved choices and one text
			// answer give 3.
			return Reply.text(c.method, saved);
		});

		// Status is R for read alerts and U otherwise; newest come first, with a higher id first
		// on ties.
		m.put("GetUserPushNotificationList", c -> Reply.dataSet(c.method, Store.query(
				"SELECT id AS \"Id\", title AS \"Title\", description AS \"Description\","
						+ " FORMATDATETIME(created, 'MMM dd, yyyy hh:mm a') AS \"CreationMoment\","
						+ " CASE WHEN isRead THEN 'R' ELSE 'U' END AS \"Status\""
						+ " FROM alert WHERE personId = ? AND conferenceId = ? ORDER BY created DESC, id DESC",
				c.i("personId"), c.i("conferenceId"))));
		// The result is the number of rows changed, 0 when no alert has both this id and this
		// person. The id arrives as text and is trimmed before parsing.
		m.put("UpdateUserPushNotificationStatus", c -> Reply.text(c.method, Store.update(
				"UPDATE alert SET isRead = TRUE WHERE id = ? AND personId = ?", Long.valueOf(c.s("pushNotificationId").trim()), c.i("personId"))));

		m.put("GetAllFAQ", c -> {
			// An empty keyword becomes %%, which matches every FAQ. A status of 1 selects active
			// entries, and any other value selects inactive ones.
			String keyword = "%" + c.s("Keyword").trim().toLowerCase() + "%";
			return Reply.dataSet(c.method, Store.query(
					"SELECT isActive AS \"IsActive\", question AS \"Question\", answer AS \"Answer\" FROM faq WHERE conferenceId = ?"
							+ " AND isActive = ? AND (LOWER(question) LIKE ? OR LOWER(answer) LIKE ?) ORDER BY sortOrder, id",
					c.i("conferenceId"), c.i("status") == 1, keyword, keyword));
		});

		// The role Admin sees every plan of the conference; any other role sees only plans stored
		// with exactly that role.
		m.put("GetAllFloorPlanDetails", c -> Reply.dataSet(c.method, Store.query(
				"SELECT title AS \"Title\", urlPath AS \"UrlPath\" FROM floor_plan WHERE conferenceId = ? AND (? = 'Admin' OR role = ?) ORDER BY id",
				c.i("conferenceId"), c.s("role"), c.s("role"))));
		// The Boolean result is written as lowercase true or false.
		m.put("CheckBoothExistsByConferenceId", c -> Reply.text(c.method, Store.count(
				"SELECT COUNT(*) FROM company c WHERE COALESCE(c.booth, '') <> '' AND " + EXHIBITS, c.i("conferenceId")) > 0));
		m.put("GetCompanyBoothDetails", c -> {
			String where = " FROM company c WHERE COALESCE(c.booth, '') <> '' AND " + EXHIBITS
					+ " AND LOWER(c.name) LIKE ? AND LOWER(c.booth) LIKE ?";
			// These values follow the placeholders of where: the EXHIBITS conference id, then the
			// name pattern, then the booth pattern. They are reused for totalCount.
			Object[] args = {c.i("conferenceId"), "%" + c.s("companyName").trim().toLowerCase() + "%", "%" + c.s("boothNumber").trim().toLowerCase() + "%"};
			int[] page = Notes.page(c.i("startIndex"), c.i("endIndex"));
			// The conference id for DelegateCount's subquery is bound first, then args, then
			// page[1] as LIMIT and page[0] as OFFSET.
			List<Map<String, Object>> rows = Store.query("SELECT c.id AS \"PKCompanyId\", c.name AS \"CompanyName\","
					+ " (SELECT COUNT(*) FROM person p WHERE p.companyId = c.id AND p.conferenceId = ?) AS \"DelegateCount\", c.booth AS \"Booth\""
					+ where + " ORDER BY c.booth, c.id LIMIT ? OFFSET ?", Notes.append(new Object[] {c.i("conferenceId")}, Notes.append(args, page[1], page[0])));
			// totalCount follows the DataSet as an out parameter and is counted without LIMIT, so
			// it covers every match.
			return Reply.dataSet(c.method, rows) + Reply.field("totalCount", Store.count("SELECT COUNT(*)" + where, args));
		});
	}

	/** A company exhibits at a conference when one of its people attends it. */
	static final String EXHIBITS = "EXISTS (SELECT 1 FROM person p WHERE p.companyId = c.id AND p.conferenceId = ?)";

	/** A row of the survey's DataSet: its Title and Id, then the given fields. */
	static Map<String, Object> row(Map<String, Object> survey, Object... fields) {
		// fields must alternate name and value; an odd count throws
		// ArrayIndexOutOfBoundsException. Insertion order is kept, so Title and Id come last, and
		// a call with no fields makes the closing row.
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fields.length; i += 2)
			row.put((String) fields[i], fields[i + 1]);
		row.put("Title", survey.get("title"));
		row.put("Id", survey.get("id"));
		return row;
	}

	/** The <Option> elements of an answers document the app sends (<Survey><Options><Option .../>...). */
	static List<Element> options(String xml) throws Exception {
		List<Element> options = new ArrayList<Element>();
		// Blank text gives no options without parsing; malformed XML throws and fails the call.
		if (xml.trim().isEmpty())
			return options;
		// Option elements are found at any depth, in document order.
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getElementsByTagName("Option");
		for (int i = 0; i < list.getLength(); i++)
			options.add((Element) list.item(i));
		return options;
	}

	/**
	 * True when the option's SurveyQuestionId names a question of this survey.
	 */
	static boolean question(int survey, Element option) throws Exception {
		return Store.count("SELECT COUNT(*) FROM survey_question WHERE id = ? AND surveyId = ?",
				Integer.valueOf(option.getAttribute("SurveyQuestionId")), survey) > 0;
	}
}
