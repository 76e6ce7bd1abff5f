/*
 * Part of the conference web services stand-in: the in-memory store (H2), its schema and sample data loaded from
 * stubs/services/conference.sql and then the other stubs/services/*.sql files in name order. Values always go in as parameters.
 */
package conference;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	static final File DIR = new File("stubs/services");
	private static Connection db;

	static synchronized Connection db() throws Exception {
		if (db == null)
			db = DriverManager.getConnection("jdbc:h2:mem:conference;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE,DATE,TIME,USER,YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,KEY");
		return db;
	}

	/** Empties the store and loads the schema and sample data again. */
	public static synchronized void reset() throws Exception {
		try (Statement st = db().createStatement()) {
			st.execute("DROP ALL OBJECTS");
			File[] scripts = DIR.listFiles((d, name) -> name.endsWith(".sql") && !name.equals("conference.sql"));
			Arrays.sort(scripts);
			st.execute("RUNSCRIPT FROM '" + new File(DIR, "conference.sql").getPath() + "'");
			for (File script : scripts)
				st.execute("RUNSCRIPT FROM '" + script.getPath() + "'");
		}
	}

	public static synchronized List<Map<String, Object>> query(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int c = 1; c <= md.getColumnCount(); c++)
					row.put(md.getColumnLabel(c), rs.getObject(c));
				rows.add(row);
			}
			return rows;
		}
	}

	/** The first row, or null. */
	public static Map<String, Object> one(String sql, Object... args) throws Exception {
		List<Map<String, Object>> rows = query(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... args) throws Exception {
		Map<String, Object> row = one(sql, args);
		return row == null ? null : row.values().iterator().next();
	}

	public static int count(String sql, Object... args) throws Exception {
		return ((Number) value(sql, args)).intValue();
	}

	/** Runs an INSERT, UPDATE or DELETE; returns the rows changed. */
	public static synchronized int update(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	/** Runs an INSERT and returns the key it generated. */
	public static synchronized int insert(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = db().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		}
	}

	static PreparedStatement prepare(String sql, Object... args) throws Exception {
		PreparedStatement ps = db().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	/** A file uploaded to the services, or else a placeholder file for the path. */
	static byte[] file(String path) throws Exception {
		Object data = value("SELECT CAST(data AS VARBINARY) FROM stored_file WHERE path = ?", path);
		return data != null ? (byte[]) data : ConferenceServices.placeholder(path);
	}

	/** Keeps an uploaded file so that a GET of the path serves it. */
	public static void saveFile(String path, byte[] data) throws Exception {
		update("MERGE INTO stored_file (path, data) KEY (path) VALUES (?, ?)", path, data);
	}
}
