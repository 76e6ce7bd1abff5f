// Stand-in for ksoap2-android's SoapObject, written for this project from the app's calls: a
// request (namespace, method name, properties in addProperty order) or a parsed reply element
// (child elements by local name in order, plus its attributes in document order).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();
	private final List<Object> attributes = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	void addAttribute(Object value) {
		attributes.add(value);
	}

	public String getAttributeAsString(int index) {
		return attributes.get(index).toString();
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(i);
	}

	public String getPropertyAsString(String name) {
		return getProperty(name).toString();
	}

	/** The value, or (missing name) an object whose toString() is null, as in ksoap2. */
	public Object getPropertySafely(String name) {
		int i = names.indexOf(name);
		if (i >= 0)
			return values.get(i);
		return new Object() {
			public String toString() {
				return null;
			}
		};
	}

	public String getPropertySafelyAsString(String name) {
		return getPropertySafelyAsString(name, null);
	}

	/** The value's text; "" for a nil value; the default's text (or "") for a missing name. */
	public String getPropertySafelyAsString(String name, Object defaultThing) {
		int i = names.indexOf(name);
		if (i < 0)
			return defaultThing == null ? "" : defaultThing.toString();
		Object value = values.get(i);
		return value == null ? "" : value.toString();
	}

	public String toString() {
		StringBuilder b = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++)
			b.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return b.append('}').toString();
	}
}
