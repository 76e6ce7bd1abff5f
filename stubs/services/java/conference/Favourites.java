/* Part of the conference web services stand-in: the methods of the app's Favourites screens. */
package conference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Favourites {

	static void register(Map<String, SoapMethod> m) {
		// TagService: a person's own tags, and the favourites counted under each of them
		m.put("GetAllPersonTagDetails", c -> Reply.array(c.method, "TagDetails",
				Store.query("SELECT name AS TagName, id AS PKTagID FROM tag WHERE personId = ? ORDER BY id", c.i("personid"))));
		m.put("AddTagDetails", c -> Reply.text(c.method, addTag(c.i("fkPersonId"), c.s("tagName"))));
		m.put("GetAllTagsCount", c -> tagsCount(c));

		// PeopleService (a person) and CompanyService (a company) share the method's name
		m.put("AddtoFavoroite", c -> Reply.text(c.method, c.params.containsKey("PkCompanyId")
				? add("Company", "favourite_company", c.i("fkPersonId"), c.i("PkCompanyId"), c.i("tagid"))
				: add("Person", "favourite_person", c.i("currentUserId"), c.i("pkPersonId"), c.i("fktagid"))));
		m.put("AddProductToFavourites", c -> Reply.text(c.method,
				add("Product", "favourite_product", c.i("personId"), c.i("PKProductId"), c.i("tagid"))));
		// PeopleService, CompanyService and ProductService share the method's name, each with its own parameters
		m.put("RemoveFromProspects", c -> Reply.text(c.method, c.params.containsKey("companyId")
				? remove("Company", "favourite_company", c.i("fkPersonId"), c.i("companyId"), 0)
				: c.params.containsKey("fkProductId")
						? remove("Product", "favourite_product", c.i("fkPersonId"), c.i("fkProductId"), c.i("tagId"))
						: remove("Person", "favourite_person", c.i("fkPersonId"), c.i("favPersonId"), c.i("tagId"))));

		m.put("GetCompanyFavoritesByPersonId", c -> favouriteCompanies(c));
	}

	static String addTag(int personId, String name) throws Exception {
		if (name.trim().isEmpty())
			return "Please enter Tag Name.";
		if (Store.count("SELECT COUNT(*) FROM tag WHERE personId = ? AND LOWER(TRIM(name)) = ?", personId,
				name.trim().toLowerCase()) > 0)
			return "A Tag with this name already exists.";
		Store.insert("INSERT INTO tag (personId, name) VALUES (?, ?)", personId, name);
		return "Tag Added Successfully";
	}

	/** Keeps the target among the person's favourites under the tag (0: untagged); a second add moves it to the tag. */
	static String add(String kind, String table, int personId, int targetId, int tagId) throws Exception {
		if (kind.equals("Person") && personId == targetId)
			return "You cannot add yourself to favorites.";
		if (Store.count("SELECT COUNT(*) FROM " + kind.toLowerCase() + " WHERE id = ?", targetId) == 0)
			return kind + " not found.";
		if (tagId != 0 && Store.count("SELECT COUNT(*) FROM tag WHERE id = ? AND personId = ?", tagId, personId) == 0)
			return "Please select a valid tag.";
		if (Store.update("UPDATE " + table + " SET tagId = ? WHERE personId = ? AND targetId = ?", tagId, personId, targetId) > 0)
			return kind + " is already in your favorites; its tag was changed successfully.";
		Store.update("INSERT INTO " + table + " (personId, targetId, tagId) VALUES (?, ?, ?)", personId, targetId, tagId);
		return kind + " added to favorites successfully.";
	}

	/** Takes the target out of the person's favourites (under the given tag, or any tag for 0). */
	static String remove(String kind, String table, int personId, int targetId, int tagId) throws Exception {
		int n = Store.update("DELETE FROM " + table + " WHERE personId = ? AND targetId = ? AND (? = 0 OR tagId = ?)",
				personId, targetId, tagId, tagId);
		return n > 0 ? kind + " has been removed from your favorites." : kind + " is not in your favorites.";
	}

	/** Out parameters "Tag-count~Tag-count", "id~id" and "UnTagged-count" for people and companies (empty when no tags). */
	static String tagsCount(Call c) throws Exception {
		int personId = c.i("personid");
		List<String> people = new ArrayList<String>(), companies = new ArrayList<String>(), ids = new ArrayList<String>();
		for (Map<String, Object> t : Store.query("SELECT id, name FROM tag WHERE personId = ? ORDER BY id", personId)) {
			people.add(t.get("name") + "-" + Store.count("SELECT COUNT(*) FROM favourite_person WHERE personId = ? AND tagId = ?", personId, t.get("id")));
			companies.add(t.get("name") + "-" + Store.count("SELECT COUNT(*) FROM favourite_company WHERE personId = ? AND tagId = ?", personId, t.get("id")));
			ids.add(String.valueOf(t.get("id")));
		}
		return Reply.element(c.method + "Result", "")
				+ Reply.field("personcount", String.join("~", people))
				+ Reply.field("companycount", String.join("~", companies))
				+ Reply.field("tagid", String.join("~", ids))
				+ Reply.field("untaggedpersoncount", "UnTagged-" + Store.count("SELECT COUNT(*) FROM favourite_person WHERE personId = ? AND tagId = 0", personId))
				+ Reply.field("untaggedcompanycount", "UnTagged-" + Store.count("SELECT COUNT(*) FROM favourite_company WHERE personId = ? AND tagId = 0", personId));
	}

	/** The person's favourite companies filtered by name, initial, participation type, classification and tag (-1: all); one page. */
	static String favouriteCompanies(Call c) throws Exception {
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("SELECT co.name AS CompanyName, co.id AS PKCompanyId, COALESCE(co.city, '') AS City,"
				+ " COALESCE(co.state, '') AS State, COALESCE(co.country, '') AS Country, COALESCE(co.website, '') AS Website,"
				+ " co.logo AS LogoGuid FROM favourite_company f JOIN company co ON co.id = f.targetId WHERE f.personId = ?"
				+ " AND LOWER(co.name) LIKE ? AND LOWER(co.name) LIKE ?");
		args.add(c.i("pkPersonId"));
		args.add("%" + c.s("companyName").trim().toLowerCase() + "%");
		args.add(c.s("alphabet").trim().toLowerCase() + "%");
		if (c.i("tagid") != -1) {
			sql.append(" AND f.tagId = ?");
			args.add(c.i("tagid"));
		}
		if (!c.s("participationType").isEmpty() && !c.s("participationType").equals("All")) {
			sql.append(" AND EXISTS (SELECT 1 FROM person p WHERE p.companyId = co.id AND p.participationTypeId = ?)");
			args.add(c.i("participationType"));
		}
		if (!c.s("classification").isEmpty() && !c.s("classification").equals("All")) {
			sql.append(" AND co.classificationId IN (SELECT id FROM classification WHERE name = ?)");
			args.add(c.s("classification"));
		}
		List<Map<String, Object>> rows = Store.query(sql.append(" ORDER BY co.name").toString(), args.toArray());
		return Reply.array(c.method, "Company", People.page(rows, c.i("startIndex"), c.i("endIndex")))
				+ Reply.field("TotalCount", rows.size());
	}
}
