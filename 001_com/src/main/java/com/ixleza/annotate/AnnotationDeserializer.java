package com.ixleza.annotate;

import com.ixleza.pdfdoc.midlevel.TypeNameConverter;

import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads annotation layers from the nodes of an XMP document.
 */
public abstract class AnnotationDeserializer {

	/** Tells whether the node is text made only of white space. */
	public static boolean isWhiteSpace(Node node) {
		return node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().length() == 0;
	}

	/** Returns the text of the node without leading and trailing white space. */
	public static String getTextContentWithNoWhiteSpace(Node node) {
		return node.getTextContent().trim();
	}

	/** Adds the annotations read from the node to the list. */
	abstract void readAnnotations(Collection<AnnotationData> list, Node parent) throws Exception;

	/** Creates the annotation the node describes. */
	public abstract AnnotationData DeserializeNode(Node node) throws Exception;

	/** Reads the layers below the node. */
	public Object DeserializeObject(Node node) throws Exception {
		ArrayList<AnnotationData> layers = new ArrayList<AnnotationData>();
		readAnnotations(layers, node);
		return layers.toArray(new LayerData[layers.size()]);
	}

	/** Reads the value of the node as the given type. */
	protected Object ParseValue(Node node, Class<?> type) throws Exception {
		String text = getTextContentWithNoWhiteSpace(node);
		if (type == String.class)
			return text;
		if (type == AnnotationPen.class)
			return AnnotationPen.parseXmlElement(node);
		if (type == AnnotationBrush.class)
			return AnnotationBrush.parseXmp(node);
		if (type == AnnotationFont.class)
			return AnnotationFont.parseXmlElement(node);
		if (Collection.class.isAssignableFrom(type))
			return ParseArrayList(node);
		if (AnnotationData.class.isAssignableFrom(type))
			return DeserializeNode(node);
		if (text.length() == 0)
			return null;
		if (type == Double.TYPE || type == Double.class)
			return Double.valueOf(text);
		if (type == Float.TYPE || type == Float.class)
			return Float.valueOf(text);
		if (type == Integer.TYPE || type == Integer.class)
			return Integer.valueOf(text);
		if (type == Boolean.TYPE || type == Boolean.class)
			return Boolean.valueOf(text);
		if (type == Date.class)
			return DatatypeConverter.parseDateTime(text).getTime();
		if (type == Point2D.Double.class) {
			String[] xy = text.split("[^0-9eE+\\-.]+");
			return new Point2D.Double(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(DatatypeConverter.parseBase64Binary(text)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/** Reads the values of the node's children, each of the type its own node names. */
	protected ArrayList<?> ParseArrayList(Node node) throws ClassNotFoundException, Exception {
		ArrayList<Object> list = new ArrayList<Object>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (!isWhiteSpace(child))
				list.add(ParseValue(child, classFromNode(child)));
		}
		return list;
	}

	/** Returns the type name the node carries. */
	protected String checkForType(Node node) throws Exception {
		return new DotImageXmpNodeData(node).getNodeType();
	}

	/** Returns the class of a primitive type name, else the class of that name. */
	protected Class<?> getClass(String name) throws ClassNotFoundException {
		if (name.equals("double"))
			return Double.TYPE;
		if (name.equals("float"))
			return Float.TYPE;
		if (name.equals("int"))
			return Integer.TYPE;
		if (name.equals("boolean"))
			return Boolean.TYPE;
		return Class.forName(name);
	}

	/** Returns the class of the type the node carries. */
	protected Class<?> classFromNode(Node node) throws Exception {
		return Class.forName(TypeNameConverter.toJavaClassName(checkForType(node)));
	}
}
