/*
 * Writes an array of LayerData as an XML document through StAX events, and reads such documents
 * back. serialize emits a fixed header of wrapper elements, a timestamp and the scale, then hands
 * each layer to writeObject. writeObject opens an element named after the item's simple class name
 * and calls writeProperties. writeProperties invokes every public method marked with AtalaXmpProp
 * and writes one child element per non-null result, recursing into nested objects and collections.
 * deserialize parses with DOM and passes the first matching element to a formatter chosen by
 * XmpFormatterFactory. All tag and attribute names come from the static strings table, which is
 * filled once at class load.
 */
package com.ixleza.annotate;

import com.ixleza.pdfdoc.midlevel.ReflectionHelper;
import com.ixleza.products.imaging.ImagingProduct;

import java.awt.geom.Point2D;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A class used to serialize annotation data to XMP.
 */
public class XmpFormatter {

	public XmpFormatter()
	{
		// Runs before any instance exists, so anything this check throws comes out of the
		// constructor and no formatter is created.
		ImagingProduct.checkLicense();
	}
	
	
	/**
	 * Serialize an array of layers to be written to a stream.
	 * @param os {@link OutputStream} - stream to serialize to
	 * @param object {@link LayerData}[] to serialize
	 */
	public void serialize(OutputStream os, Object object) throws XMLStreamException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, IOException, SecurityException, NoSuchMethodException {
		if (os == null)
			throw new NullPointerException(strings[19]);
		if (object == null)
			throw new NullPointerException(strings[1]);
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		outputFactory.setProperty(strings[32], true);
		XMLEventWriter writer = outputFactory.createXMLEventWriter(os);
		XMLEventFactory eventFactory = XMLEventFactory.newInstance();

		writer.add(eventFactory.createStartDocument());
		writeStartElement(writer, eventFactory, "", strings[12], strings[11]);
		writeStartElement(writer, eventFactory, strings[10], strings[34], strings[25]);
		startElement(writer, eventFactory, strings[9]);
		addAttribute(writer, eventFactory, strings[6], strings[5], null, "");
		addAttribute(writer, eventFactory, strings[31], strings[4], null, strings[21]);
		String element = getTypeSuffix(object);
		// getTypeSuffix returns "" for a LayerData array and null otherwise, and string
		// concatenation turns null into the text "null".
		writeElement(writer, eventFactory, strings[13], strings[26] + element);
		startElement(writer, eventFactory, strings[17]);

		writeCData(writer, eventFactory, formatNow());
		endElement(writer, eventFactory, strings[14]);
		endElement(writer, eventFactory, strings[7]);

		startElement(writer, eventFactory, strings[23]);
		addAttribute(writer, eventFactory, strings[2], strings[33], null, strings[20]);
		addAttribute(writer, eventFactory, strings[15], strings[3], null, strings[18]);
		// Both coordinates are concatenated with nothing between them, so the default scale of (1,
		// 1) is written as "1.01.0".
		writeElement(writer, eventFactory, strings[8], scale.getX() + "" + scale.getY());
		// Any other argument type fails here with ClassCastException, after the header events
		// above have already been added to the writer.
		LayerData[] list = (LayerData[])object;
		if (list != null) {
			startElement(writer, eventFactory, strings[0]);
			
			for (LayerData layer : list)
				writeObject(writer, eventFactory, layer, false);
			endElement(writer, eventFactory, strings[24]);
		}
		endElement(writer, eventFactory, strings[27]);
		writeEndElement(writer, eventFactory, strings[30], strings[22], strings[16]);
		writeEndElement(writer, eventFactory, "", strings[29], strings[28]);
		writer.add(eventFactory.createEndDocument());
		// The StAX close releases only the writer and leaves the underlying stream open, so the
		// caller still owns and must close os.
		writer.flush();
		writer.close();
	}

	
	/**
	 * When serializeAnyway is true, no wrapper element is written and the properties go straight
	 * into the element the caller already opened. writeProperties uses this for nested
	 * non-collection values.
	 */
	private void writeObject(XMLEventWriter writer, XMLEventFactory eventFactory, Object item, boolean serializeAnyway)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, XMLStreamException, IOException, SecurityException, NoSuchMethodException {
		// Null items produce no output at all, not even an empty element.
		if (item == null)
			return;
		Class<? extends Object> type = item.getClass();
		
		try{
			if (!(item instanceof Serializable)) throw new NullPointerException(strings[67]);
			if (serializeAnyway == false)
			{
				startElement(writer, eventFactory, type.getSimpleName());
				String packageName = type.getPackage().getName();
				if(!packageName.equals(strings[69]))
						writeAttribute(writer, eventFactory, strings[70],packageName);
				writeAttribute(writer, eventFactory, strings[68], type.getPackage().getName());
			}
			
			writeProperties(writer, eventFactory, type, item);
		}finally{

			// The end tag is written in finally so that it is still emitted when writeProperties
			// throws part way through.
			if (serializeAnyway == false)
				endElement(writer, eventFactory, type.getSimpleName());
		}
	}

	void writeProperties(XMLEventWriter writer, XMLEventFactory eventFactory, Class<? extends Object> type, Object item) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, XMLStreamException, IOException, SecurityException, NoSuchMethodException {
		boolean foundProperty;
		foundProperty = false;
		// getMethods includes inherited public methods and returns them in no set order, so the
		// order of property elements in the output is not fixed. Each marked method is called with
		// no arguments.
		for (Method method : type.getMethods())
			if (method.isAnnotationPresent(AtalaXmpProp.class)) {
				foundProperty = true;
				
				
				Object value = method.invoke(item, new Object[0]);
				// A null result writes no element, but the object still counts as having
				// properties, so the serialization fallback below is not used.
				if (value == null)
					continue;
				
				AtalaXmpProp atalaXmpProp = method.getAnnotation(AtalaXmpProp.class);
				// A non-empty format overrides the scalar handling below, but not collections or
				// arrays. For those, the format is passed on and applied to each element.
				boolean isFormatted = atalaXmpProp.format().equals("") == false;
				
				startElement(writer, eventFactory, getPropertyName(method));
				if (value.getClass() != null)
					if (value.getClass().getPackage() != null)
						if(!value.getClass().getPackage().getName().startsWith(strings[61]))
							writeAttribute(writer, eventFactory, strings[62], value.getClass().getPackage().getName());
				writeAttribute(writer, eventFactory, strings[60], value.getClass().getName());
				if (value instanceof Collection<?>) {
					writeCollection(writer, eventFactory, (Collection<?>) value, getPropertyName(method), atalaXmpProp.format());
				}
				else if (value.getClass().isArray())
				{
					writeCollection(writer, eventFactory, arrayToList(value), getPropertyName(method), atalaXmpProp.format());
				}
				else
				{
					if (isFormatted)
						writeFormatted(writer, eventFactory, value, atalaXmpProp.format());
					else
						if (value instanceof Hashtable)
						{
							// Each Hashtable entry becomes a child element named by its key. A key
							// that is not a String gives an element with an empty name.
							Hashtable<?,?> hashTable = (Hashtable<?, ?>) value;
							for(Object objectKey: hashTable.keySet()){
								String key="";
								if (objectKey instanceof String)
									key=(String) objectKey;
								writeElement(writer, eventFactory, key, (String) hashTable.get(key));
								}
						}
						else if (value instanceof String)
							writeCData(writer, eventFactory, value.toString());
						else if (value instanceof Number)
							writeCharacters(writer, eventFactory, value.toString());
						else if (value instanceof Boolean)
							writeCharacters(writer, eventFactory, value.toString());
						else if (value instanceof Byte)
							writeCharacters(writer, eventFactory, value.toString());
						else if (value instanceof Date)
							writeCData(writer, eventFactory, formatDate((Date)value));
						else
							writeObject(writer, eventFactory, value, true);
				}
				
				endElement(writer, eventFactory, getPropertyName(method));
			}
		// The fallback below runs only for types that have no AtalaXmpProp methods at all.
		if (foundProperty)
			return;
		if (item instanceof Serializable) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bufferedOutputStream);
			objectOutputStream.writeObject(item);
			// The flush pushes the buffered bytes through to the byte array. Without it,
			// toByteArray could return a truncated stream.
			objectOutputStream.flush();

			writeBase64(writer, eventFactory, byteArrayOutputStream.toByteArray());
			return;
		}
		// Reached only for items that are not Serializable and have no marked methods; their
		// toString text is written as is.
		writeCharacters(writer, eventFactory, item.toString());
	}
	
	/**
	 * Boxes the elements of a primitive array into a list, one branch per primitive kind. Object
	 * arrays are matched by a substring of the class name, and any nested arrays inside them
	 * become nested lists through recursion. Any other array type throws IllegalArgumentException.
	 */
	private ArrayList<?> arrayToList(Object value)
	{
		
		ArrayList<Object> list = new ArrayList<Object>();
		if (value.getClass().getName().equals(strings[57]))
		{
			boolean[] booleans = (boolean[])value;
			for (int i = 0; i < booleans.length; i++)
				list.add(booleans[i]);
		}
		else if (value.getClass().getName().equals(strings[54]))
		{
			byte[] bytes = (byte[])value;
			for (int i = 0; i < bytes.length; i++)
				list.add(bytes[i]);
		}
		else if (value.getClass().getName().equals(strings[55]))
		{
			char[] characters = (char[])value;
			for (int i = 0; i < characters.length; i++)
				list.add(characters[i]);
		}
		else if (value.getClass().getName().equals(strings[56]))
		{
			short[] shorts = (short[])value;
			for (int i = 0; i < shorts.length; i++)
				list.add(shorts[i]);
		}
		else if (value.getClass().getName().equals(strings[50]))
		{
			int[] ints = (int[])value;
			for (int i = 0; i < ints.length; i++)
				list.add(ints[i]);
		}
		else if (value.getClass().getName().equals(strings[52]))
		{
			float[] floats = (float[])value;
			for (int i = 0; i < floats.length; i++)
				list.add(floats[i]);
		}
		else if (value.getClass().getName().equals(strings[58]))
		{
			double[] doubles = (double[])value;
			for (int i = 0; i < doubles.length; i++)
				list.add(doubles[i]);
		}
		else if (value.getClass().getName().equals(strings[51]))
		{
			long[] longs = (long[])value;
			for (int i = 0; i < longs.length; i++)
				list.add(longs[i]);
		}
		else {
			if (value.getClass().getName().contains(strings[49]))
			{
				Object[] objects = (Object[])value;
				for (int i = 0; i < objects.length; i++){
						if(objects[i].getClass().isArray())
							list.add(arrayToList(objects[i]));
						else
							list.add(objects[i]);
				}
			}else
				throw new IllegalArgumentException(strings[53]);
		}
		
		return list;
	}

	/**
	 * Builds one CDATA string from the format. The first token is copied literally. Each later
	 * token is split again: its first part names a property read from value, and its optional
	 * second part is appended literally.
	 */
	private void writeFormatted(XMLEventWriter writer, XMLEventFactory eventFactory, Object value, String formatting)
			throws SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, XMLStreamException {
		boolean isFirst = true;
		String result = "";
		for (String formatToken : formatting.split("")) {
			if (isFirst) {
				isFirst = false;
				result += formatToken;
				continue;
			}
			String[] property = formatToken.split("");
			result += readProperty(property[0], value);
			if (property.length == 2)
				result += property[1];
		}
		writer.add(eventFactory.createCData(result));
	}

	private String readProperty(String name, Object value) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Class<?> clasz = value.getClass();
		String getterName = strings[35] + name;
		Class<?>[] parameters = new Class<?>[0];
		// The getter name is the table prefix plus the property name, resolved through
		// ReflectionHelper with no parameter types. A missing method throws NoSuchMethodException,
		// and a null getter result fails at toString.
		return clasz.getMethod(ReflectionHelper.findMethodName(getterName, clasz, parameters), parameters).invoke(value, new Object[0]).toString();
	}

	private void writeBase64(XMLEventWriter writer, XMLEventFactory eventFactory, byte[] byteArray) throws XMLStreamException {
		String value = DatatypeConverter.printBase64Binary(byteArray);
		// Base64 output uses only characters that need no XML escaping, so plain character data is
		// enough here.
		writer.add(eventFactory.createCharacters(value));
	}
	
	private void writeCharacters(XMLEventWriter writer, XMLEventFactory eventFactory, String text) throws XMLStreamException
	{
		writer.add(eventFactory.createCharacters(text));
	}
	
	private void writeCollection(XMLEventWriter writer, XMLEventFactory eventFactory, Collection<?> list, String propertyName, String formatting)
			throws XMLStreamException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, IOException, SecurityException, NoSuchMethodException {
		// With a format, each element gets a wrapper element carrying package and class attributes
		// around its formatted text. Without one, elements whose class name ends in one of the
		// eight table suffixes are written as bare text. Everything else becomes a full object
		// element.
		for (Object value : list) {
			if (formatting != null && !formatting.equals("")) {
				String li = strings[40];
				startElement(writer, eventFactory, propertyName+li);
				Class<? extends Object> valueType = value.getClass();
				String packageName = valueType.getPackage().getName();
				if(!packageName.equals(strings[46]))
					writeAttribute(writer, eventFactory, strings[43],packageName);
				writeAttribute(writer, eventFactory, strings[38], valueType.getName());
				writeFormatted(writer, eventFactory, value, formatting);
				String liEnd = strings[39];
				endElement(writer, eventFactory, propertyName+liEnd);
			}
			else
			{
				if (value.getClass().getName().endsWith(strings[41])
					|| value.getClass().getName().endsWith(strings[47])
					|| value.getClass().getName().endsWith(strings[42])
					|| value.getClass().getName().endsWith(strings[44])
					|| value.getClass().getName().endsWith(strings[36])
					|| value.getClass().getName().endsWith(strings[45])
					|| value.getClass().getName().endsWith(strings[37])
					|| value.getClass().getName().endsWith(strings[48]))
					writeCharacters(writer, eventFactory, ""+value.toString()+"");
				else
					writeObject(writer, eventFactory, value, false);
			}
		}
	}


	private String getPropertyName(Method method) {
		String name = method.getName();
		// Drops exactly three leading characters when the name starts with the table prefix; any
		// other method name is used unchanged as the tag.
		if (name.startsWith(strings[59]))
			return name.substring(3);
		return name;
	}

	private void writeAttribute(XMLEventWriter writer, XMLEventFactory eventFactory, String name, String value) throws XMLStreamException {
		addAttribute(writer, eventFactory, "", name, "", value);
	}

	private String formatNow() {
		return formatDate(new Date());
	}

	private String formatDate(Date date) {
		// A new SimpleDateFormat is made on each call because instances are not thread-safe. The
		// output uses the JVM's default time zone and locale.
		return new SimpleDateFormat(strings[63]).format(date);
	}

	private void writeCData(XMLEventWriter writer, XMLEventFactory eventFactory, String value) throws XMLStreamException {
		writer.add(eventFactory.createCData(value));
	}

	private void writeElement(XMLEventWriter writer, XMLEventFactory eventFactory, String name, String value) throws XMLStreamException {
		startElement(writer, eventFactory, name);
		writer.add(eventFactory.createCharacters(value));
		endElement(writer, eventFactory, name);
	}

	private void endElement(XMLEventWriter writer, XMLEventFactory eventFactory, String name) throws XMLStreamException {
		writeEndElement(writer, eventFactory, "", name, "");
	}

	/**
	 * Takes (prefix, name, namespaceUri), while the factory takes (prefix, namespaceUri,
	 * localName), so the arguments are reordered here. Callers must follow this helper's order,
	 * not the factory's.
	 */
	private void writeEndElement(XMLEventWriter writer, XMLEventFactory eventFactory, String prefix, String name, String namespaceUri) throws XMLStreamException {
		writer.add(eventFactory.createEndElement(prefix, namespaceUri, name));
	}

	private String getTypeSuffix(Object object) {
		// The result is appended to the type element's text in serialize.
		if (object instanceof LayerData[])
		return "";
		else
			return null;
	}

	/**
	 * The parameter order here is (prefix, name, namespaceUri, value), unlike createAttribute's
	 * (prefix, namespaceUri, localName, value).
	 */
	private void addAttribute(XMLEventWriter writer, XMLEventFactory eventFactory, String prefix, String name, String namespaceUri, String value) throws XMLStreamException {
		writer.add(eventFactory.createAttribute(prefix, namespaceUri, name, value));
	}

	private void startElement(XMLEventWriter writer, XMLEventFactory eventFactory, String name) throws XMLStreamException {
		writeStartElement(writer, eventFactory, "", name, "");
	}

	private void writeStartElement(XMLEventWriter writer, XMLEventFactory eventFactory, String prefix, String name, String namespaceUri) throws XMLStreamException {
		writer.add(eventFactory.createStartElement(prefix, namespaceUri, name));
	}

	/**
	 * Read only by serialize. It starts at (1, 1) and nothing shown changes it.
	 */
	private Point2D.Float scale = new Point2D.Float(1, 1);
	/**
	 * Indexed directly throughout the class, up to index 70, so entries must keep their positions
	 * and the table must hold at least 71 of them.
	 */
	private static final String[] strings;

	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			""
		};
		// Runs once per class load; every entry goes through decode before any method can read the
		// table.
		String[] dest = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
			dest[index] = decode(encoded[index]);
		strings = dest;
	}//static initializer

	/**
	 * Works on a copy of the characters, so the result always has the same length as the input.
	 * Interning makes equal results share one instance.
	 */
	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		int i = 0;
		// XOR each character with a repeating five-value key
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 120;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 34;
				break;
			default:
				key = 60;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * Get an object that was serialized by the serialize() method.
	 */
	public Object deserialize(InputStream is)
	{
		// A null stream fails immediately rather than being wrapped like the errors below.
		if (is == null)
		{
			throw new NullPointerException(strings[66]);
		}
		try
		{
			Document document = CreateDocument(is);
			// The parser is not namespace-aware by default, so this matches the qualified tag
			// name, prefix included. If no element matches, item(0) returns null and that null is
			// handed to the formatter.
			NodeList rootElements = document.getElementsByTagName(strings[65]);
			return XmpFormatterFactory.getFormatterForDocument(document).DeserializeObject(rootElements.item(0));
		}
		catch (Exception ex)
		{
			// Every failure, whether in parsing, choosing a formatter or rebuilding the object,
			// reaches the caller as IllegalArgumentException with the original exception as its
			// cause.
			throw new IllegalArgumentException(strings[64], ex);
		}
	}

	protected Document CreateDocument(InputStream is) throws SAXException, IOException, ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities and DTDs from being resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// setFeature throws ParserConfigurationException when a parser implementation does not
		// support a feature, so a parser without this one fails here instead of parsing.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Entity references are kept as reference nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(is);
	}
}
