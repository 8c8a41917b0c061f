/*
 * Reads annotations from XML where each non-whitespace child of the parent is one annotation, with
 * classes and property types resolved through DotImageXmpNodeData. Properties are set through
 * public setters found by name. One named property instead holds a point whose x and y become
 * width and height. Lists are parsed either as typed child nodes or, for a points node, as a flat
 * number string turned into Point2D.Double values. Each property is handled in its own try block,
 * so a failing property leaves the rest of the annotation loading.
 */
package com.ixleza.annotate;

import com.ixleza.pdfdoc.midlevel.ReflectionHelper;

import java.awt.geom.Point2D;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ReflectionAnnotationDeserializer extends AnnotationDeserializer {
	
	@Override
	void readAnnotations(Collection<AnnotationData> list, Node parent) throws Exception {
		
		NodeList annotationNodes = parent.getChildNodes();		
		for(int i = 0; i < annotationNodes.getLength(); i++){
			Node annotationNode = annotationNodes.item(i);
			if(isWhiteSpace(annotationNode)){
				continue;
			}			
			// Each child is deserialized independently; one child's result does not affect the
			// others.
			AnnotationData annot = DeserializeNode(annotationNode);
			if(annot != null){
				list.add(annot);
			}
		}
	}

	@Override
	public AnnotationData DeserializeNode(Node node) throws Exception {
		// The node's class must be an AnnotationData subtype with a public no-argument
		// constructor, or asSubclass or getConstructor throws.
		Class<? extends AnnotationData> annotClass = new DotImageXmpNodeData(node).getClassForNode().asSubclass(AnnotationData.class);		
		AnnotationData annotation = annotClass.getConstructor().newInstance();		
		SetProperties(annotation, node.getChildNodes(), annotClass);		
		return annotation;
	}
	
	/**
	 * Looks on the concrete class with prefix lookupStrings[1] first, then on AnnotationData
	 * itself with prefix lookupStrings[2]. It returns null when neither exists, so the caller
	 * skips the property instead of failing.
	 */
	private Method findSetter(Class<?> clas, String propName, Class<?> propType){
		Class<?> baseClass = AnnotationData.class;
		Method methodSetter = null;
		try{
			Class<?>[] paramTypes = { propType };
			methodSetter = 	clas.getMethod(ReflectionHelper.findMethodName(lookupStrings[1] + propName, clas, paramTypes), paramTypes);
		}catch(NoSuchMethodException e){
			try{
				Class<?>[] paramTypes = { propType };
				methodSetter = baseClass.getMethod(ReflectionHelper.findMethodName(lookupStrings[2] + propName, baseClass, paramTypes), paramTypes);
			}catch(NoSuchMethodException e2){}
		}
		return methodSetter;
	}
	
	public void SetProperties(AnnotationData dest, NodeList props, Class<?> annotationClass) throws Exception {
		
		for(int i = 0; i < props.getLength(); i++){
			// The catch clauses below take ClassNotFoundException and every other Exception for
			// this property alone, so the loop continues with the next child.
			try{						
				Node propertyNode = props.item(i);
				if(isWhiteSpace(propertyNode))
					continue;									
				DotImageXmpNodeData nodeData = new DotImageXmpNodeData(propertyNode);
				Class<?> propType = nodeData.getClassForNode();						
				String valName = nodeData.getNodeName();					
				// The property named lookupStrings[4] does not go through a setter: it is parsed
				// as a Point2D.Double, so a value of (120, 45) sets width 120 and height 45. A
				// value of another type fails the cast and is caught below.
				if(lookupStrings[4].equals(valName)){					
					Point2D.Double size = (Point2D.Double)ParseValue(propertyNode, propType);
					dest.setWidth(size.x);
					dest.setHeight(size.y);
				}else{
					Method setter = findSetter(annotationClass, valName, propType);
					if(setter != null){
						Object val = ParseValue(propertyNode, propType);
						if(val != null){
							setter.invoke(dest, val);
						}
					}
				}				
			}catch(ClassNotFoundException e){
			}catch(Exception e1){				
			}
		}					
	}
	
	@Override
	protected ArrayList<?> ParseArrayList(Node node) throws ClassNotFoundException, Exception {
		try{
			// A node named lookupStrings[0] is read as a list of points. Any other node becomes a
			// list of its children, each parsed with the type DotImageXmpNodeData gives it.
			if(lookupStrings[0].equals(node.getNodeName()))
				return parsePointsNode(node);
		}catch(ClassNotFoundException e){
			throw e;
		}		 				
		ArrayList<Object> ret = new ArrayList<Object>();
		NodeList children = node.getChildNodes();		
		for(int i = 0; i < children.getLength(); i++){
			Node propNode = children.item(i);			
			if(isWhiteSpace(propNode)) continue;
			Class<?> staticType = new DotImageXmpNodeData(propNode).getClassForNode();			
			ret.add(ParseValue(propNode, staticType));
		}	
		return ret;
	}
	
	/**
	 * Uses the first non-whitespace child named lookupStrings[3] and parses its text with
	 * whitespace removed. It returns null when there is no such child.
	 */
	private ArrayList<?> parsePointsNode(Node node) throws ClassNotFoundException, Exception{				
		NodeList children = node.getChildNodes();		
		for(int i = 0; i < children.getLength(); i++){
			Node pointsNode = children.item(i);			
			if(isWhiteSpace(pointsNode)) continue;
			if(lookupStrings[3].equals(pointsNode.getNodeName())){
				return parsePoints(getTextContentWithNoWhiteSpace(pointsNode));
			}
		}	
		return null;
	}
	
	/**
	 * Splits on lookupStrings[5] and pairs consecutive tokens as x, y, so tokens 1, 2, 3, 4 give
	 * (1,2) and (3,4). An odd token count makes pointsStr[i+1] throw
	 * ArrayIndexOutOfBoundsException, and a non-numeric token throws NumberFormatException.
	 */
	private ArrayList<Point2D.Double> parsePoints(String str){
		String[] pointsStr = str.split(lookupStrings[5]);
		
		ArrayList<Point2D.Double> ret = new ArrayList<Point2D.Double>();
		for(int i = 0; i < pointsStr.length; i+=2){
			Point2D.Double p = new Point2D.Double();			
			p.setLocation(Double.parseDouble(pointsStr[i]), Double.parseDouble(pointsStr[i+1]));
			ret.add(p);
		}
		return ret;
	}
	
	/**
	 * Six strings: [0] points list node name, [1] class setter prefix, [2] base-class setter
	 * prefix, [3] points text child name, [4] size property name, [5] point separator regex.
	 */
	private final static String[] lookupStrings;
	// Decodes the lookup strings.
	static {
		// Same per-character XOR scheme with five keys cycled by position mod 5. step runs -1
		// through 4, filling slots 0 to 5 in order, and lookupStrings is assigned only after slot
		// 5.
		String[] decoded = new String[6];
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
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char ch = work[index];
						int key;
						switch (pos % 5) {
							case 0:
								key = 6;
								break;
							case 1:
								key = 118;
								break;
							case 2:
								key = 8;
								break;
							case 3:
								key = 34;
								break;
							default:
								key = 32;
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
							target = decoded;
							slot = 3;
							encoded = "";
							step = 2;
							continue outer;
						case 2:
							target[slot] = value;
							target = decoded;
							slot = 4;
							encoded = "";
							step = 3;
							continue outer;
						case 3:
							target[slot] = value;
							target = decoded;
							slot = 5;
							encoded = "";
							step = 4;
							continue outer;
						case 4:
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
