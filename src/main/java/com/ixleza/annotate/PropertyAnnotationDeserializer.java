/*
 * Builds AnnotationData objects from XML DOM nodes by reflection. DeserializeNode resolves a class
 * from the node, creates it with its public no-argument constructor, and hands the node's children
 * to SetProperties, which finds a one-argument public setter for each child and invokes it with
 * the parsed value. readAnnotations treats the given parent as a single annotation node. Setter
 * prefixes and the type-name separator come from lookupStrings, which the static initializer fills
 * once when the class is initialized, before any method can run.
 */
package com.ixleza.annotate;

import com.ixleza.pdfdoc.midlevel.ReflectionHelper;
import com.ixleza.pdfdoc.midlevel.TypeNameConverter;

import java.lang.reflect.Method;
import java.util.Collection;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PropertyAnnotationDeserializer extends AnnotationDeserializer {
	
	/**
	 * For each non-whitespace child, the type from checkForType is loaded without initializing it,
	 * and the setter name comes from lookupStrings[0] plus the node name, resolved through
	 * ReflectionHelper.findMethodName. If no public method takes that type, a second lookup uses
	 * prefix lookupStrings[2] and a type taken from the type string. A failure on that retry, or a
	 * class that cannot be loaded, propagates and ends the whole loop.
	 */
	public void SetProperties(AnnotationData dest, NodeList props, Class<?> annotationClass) throws Exception {		
		for(int i = 0;  i < props.getLength(); i++){			
			Node currentProperty = props.item(i);
			if(isWhiteSpace(currentProperty)) continue;
			String staticType =checkForType(currentProperty);										
			Class<?> propType = Class.forName(TypeNameConverter.toJavaClassName(staticType), false, PropertyAnnotationDeserializer.class.getClassLoader());
			Method setter;
			try{
				Class<?>[] paramTypes = { propType };
				setter = annotationClass.getMethod(ReflectionHelper.findMethodName(lookupStrings[0] + currentProperty.getNodeName(), annotationClass, paramTypes), paramTypes);
			}catch(NoSuchMethodException e){
				// The type string must split on lookupStrings[1] into at least three pieces, or
				// indexing [2] throws ArrayIndexOutOfBoundsException; the third piece is
				// lowercased before getClass maps it.
				propType = getClass(staticType.split(lookupStrings[1])[2].toLowerCase());				
				Class<?>[] paramTypes = { propType };
				setter = annotationClass.getMethod(ReflectionHelper.findMethodName(lookupStrings[2] + currentProperty.getNodeName(), annotationClass, paramTypes), paramTypes);
			}			
			Object val = ParseValue(currentProperty, propType);
			// A null parsed value skips the setter, so that property keeps whatever the
			// constructor set.
			if(val == null)continue;
			setter.invoke(dest, val);										
		}
	}
	
	@Override
	public AnnotationData DeserializeNode(Node node) throws Exception{		
		// asSubclass throws ClassCastException if the resolved class is not an AnnotationData
		// subtype, and getConstructor requires a public no-argument constructor.
		Class<? extends AnnotationData> annotationClass = classFromNode(node).asSubclass(AnnotationData.class);		
		AnnotationData annotation = annotationClass.getConstructor().newInstance();		
		SetProperties(annotation, node.getChildNodes(), annotationClass);		
		return annotation;
	}
	
	@Override
	void readAnnotations(Collection<AnnotationData> list, Node parent) throws Exception {
		
		AnnotationData annot = DeserializeNode(parent);
		if(annot != null)
			list.add(annot);					
	}
	
	/**
	 * Three strings: [0] the first setter prefix, [1] the separator for splitting a type name, [2]
	 * the fallback setter prefix.
	 */
	private final static String[] lookupStrings;
	// Decodes the lookup strings.
	static {
		// Each pass XORs every character of the current encoded text with one of five keys picked
		// by position mod 5 (position 7 gives 7 % 5 = 2, key 31), interns the result and stores it
		// in the current slot. step runs -1, 0, 1, so slots fill in the order 0, 1, 2, and
		// lookupStrings is published only after the last one.
		String[] decoded = new String[3];
		String[] target = decoded;
		int slot = 0;
		String encoded = "";
		int step = -1;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			// Phase 1 ends the pass once pos reaches the length; otherwise phase 0 transforms the
			// one character at pos and returns, so each character changes exactly once.
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char ch = work[index];
						int key;
						switch (pos % 5) {
							case 0:
								key = 9;
								break;
							case 1:
								key = 73;
								break;
							case 2:
								key = 31;
								break;
							case 3:
								key = 93;
								break;
							default:
								key = 53;
								break;
						}
						work[index] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (currentStep) {
						case 0:
							target[slot] = value;
							target = decoded;
							slot = 2;
							encoded = "";
							step = 1;
							continue outer;
						case 1:
							target[slot] = value;
							lookupStrings = decoded;
							break outer;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "";
							step = 0;
							continue outer;
					}
				}
				phase = 0;
			}
		}
	}
}
