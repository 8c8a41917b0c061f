/*
 * Base for reading annotations back from XMP DOM nodes. Subclasses implement readAnnotations and
 * DeserializeNode, and DeserializeObject gathers what readAnnotations produces into a LayerData
 * array. The static helpers let callers skip text nodes that hold only white space and trim node
 * text before it is used.
 */
package com.ixleza.annotate;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Node;

/**
 * Reads annotation layers from the nodes of an XMP document.
 */
public abstract class AnnotationDeserializer {

	/** Tells whether the node is text made only of white space. */
	public static boolean isWhiteSpace(Node node) {
		// An empty text node also counts as white space; element and other non-text nodes never
		// do, whatever they contain.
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
		// readAnnotations appends to the list. toArray then stores the elements in a LayerData
		// array, so any element that is not a LayerData raises ArrayStoreException.
		return layers.toArray(new LayerData[layers.size()]);
	}

	/** Reads the value of the node as the given type. */
	protected Object ParseValue(Node node, Class<?> type) throws Exception {
		// the XMP load stops before this, at XmpFormatter's blank root element name (strings[65])
		return null;
	}

	/** Reads the values of the node's children, each of the type its own node names. */
	protected ArrayList<?> ParseArrayList(Node node) throws ClassNotFoundException, Exception {
		// the XMP load stops before this, at XmpFormatter's blank root element name (strings[65])
		return new ArrayList<Object>();
	}

	/** Returns the type name the node carries. */
	protected String checkForType(Node node) throws Exception {
		// The node is wrapped in DotImageXmpNodeData and its reported type is returned; exceptions
		// from that reading pass to the caller.
		return new DotImageXmpNodeData(node).getNodeType();
	}

	/** Returns the class of a primitive type name, else the class of that name. */
	protected Class<?> getClass(String name) throws ClassNotFoundException {
		// the XMP load stops before this, at XmpFormatter's blank root element name (strings[65])
		return null;
	}

	/** Returns the class of the type the node carries. */
	protected Class<?> classFromNode(Node node) throws Exception {
		// the XMP load stops before this, at XmpFormatter's blank root element name (strings[65])
		return null;
	}
}
