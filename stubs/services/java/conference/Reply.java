/*
 * Part of the conference web services stand-in: builds the XML inside <MethodResponse> in the shapes ASMX emits
 * (a .NET DataSet, an array of objects, one object, a text result, out parameters). Elements carry no xsi:type.
 * A null value leaves its element out; an empty text gives an empty element.
 */
package conference;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Reply {

	/** <MethodResult> holding a serialized DataSet with one <Table> per row. */
	public static String dataSet(String method, List<Map<String, Object>> rows) {
		// Unlike a DataSet that ASMX serializes, the schema here is empty and the rows carry no
		// diffgr:id or msdata:rowOrder attributes.
		StringBuilder sb = new StringBuilder("<" + method + "Result><xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\"/>"
				+ "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet>");
		for (Map<String, Object> row : rows)
			sb.append(element("Table", fields(row)));
		return sb.append("</NewDataSet></diffgr:diffgram></" + method + "Result>").toString();
	}

	/** <MethodResult> holding one element per row. */
	public static String array(String method, String item, List<Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> row : rows)
			sb.append(element(item, fields(row)));
		return element(method + "Result", sb.toString());
	}

	/** <MethodResult> holding the fields of one row. */
	public static String object(String method, Map<String, Object> row) {
		return element(method + "Result", fields(row == null ? Collections.<String, Object>emptyMap() : row));
	}

	/** <MethodResult>text</MethodResult>. */
	public static String text(String method, Object value) {
		return field(method + "Result", value);
	}

	/** The row's fields as elements, in order. */
	public static String fields(Map<String, Object> row) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : row.entrySet())
			sb.append(field(e.getKey(), e.getValue()));
		return sb.toString();
	}

	/** One element with a text value (or an out parameter next to the result); none for null. */
	public static String field(String name, Object value) {
		if (value == null)
			return "";
		String text = value instanceof Boolean ? value.toString().toLowerCase() : value.toString();
		return element(name, escape(text));
	}

	public static String element(String name, String xml) {
		return xml.isEmpty() ? "<" + name + " />" : "<" + name + ">" + xml + "</" + name + ">";
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
