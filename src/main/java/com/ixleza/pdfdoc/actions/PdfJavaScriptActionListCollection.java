/*
 * Maps names to lists of JavaScript actions and converts the whole map to and from a mid-level
 * PdfMLJavaScriptActionTree. Because it is a TreeMap, entries iterate in the natural String order
 * of their keys. add appends to the list for a name and creates that list on first use, and the
 * tree conversion turns each name's list into one mid-level action. isEmpty is redefined to look
 * inside the lists, and argument-check messages come from the strings table filled by the static
 * initializer.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.midlevel.MLPdfAction;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptAction;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptActionTree;

import java.util.Map;
import java.util.TreeMap;

public class PdfJavaScriptActionListCollection extends TreeMap<String, PdfJavaScriptActionList> {
	private static final long serialVersionUID = 1L;

	/**
	 * A null name or action throws IllegalArgumentException; adding twice under one name gives a
	 * list of two actions in call order.
	 */
	public void add(String name, PdfJavaScriptAction js) {
		if (name == null)
		{
			throw new IllegalArgumentException(strings[0]);
		}
		
		if (js == null)
		{
			throw new IllegalArgumentException(strings[1]);
		}
		
		PdfJavaScriptActionList list = this.get(name);
		
		if (!this.containsKey(name))
		{
			list = new PdfJavaScriptActionList();
			this.put(name, list);
		}
		list.add(js);
	}

	@com.ixleza.products.AtalaInternal
	public static PdfJavaScriptActionListCollection fromMLPdfJavaScriptActionTree(
			com.ixleza.pdfdoc.midlevel.PdfDocument2 document,
			PdfMLJavaScriptActionTree jsTree)
	{
		PdfJavaScriptActionListCollection collection = new PdfJavaScriptActionListCollection();
		// Each name's mid-level action is converted by AnnotationAdditionalActions.fromAction into
		// a fresh PdfActionList; put replaces any earlier entry, so a name repeated in
		// getNamesList keeps only its last list.
		for (Map.Entry<String, MLPdfAction> pair : jsTree.getNamesList()) { 
			PdfJavaScriptActionList list = new PdfJavaScriptActionList(AnnotationAdditionalActions.fromAction(document, pair.getValue(), new PdfActionList()));
			collection.put(pair.getKey(), list);
		}
		return collection;
	}
	
	@com.ixleza.products.AtalaInternal
	public PdfMLJavaScriptActionTree toMLPdfJavaScriptActionTree(PdfDocumentSource docSource, PdfDocumentWriter writer)
	{
		PdfMLJavaScriptActionTree tree = new PdfMLJavaScriptActionTree();
		
		// Entries are visited in key order, and entries holding a null list are skipped, so they
		// are absent from the tree.
		for (Map.Entry<String,PdfJavaScriptActionList> item : this.entrySet())
		{
			if (item.getValue() == null)
				continue;
			PdfMLJavaScriptAction action = item.getValue().toJSActionList(docSource, writer);
			tree.add(item.getKey(), action);
		}
		return tree;
	}
	
	 @Override
	 public boolean isEmpty() {
		 return this.size() == 0 || this.allListsEmpty();
	 }
	 
	 /**
	  * Null lists count as empty, and the first list holding an action ends the scan with false.
	  */
	 private boolean allListsEmpty() {
		 for (Map.Entry<String, PdfJavaScriptActionList> item : this.entrySet()) {
			 if (item.getValue() == null)
				 continue;
			 if (item.getValue().size() > 0)
				 return false;
		 }
		 return true;	
	 }
    
	 private static final String[] strings;

	 // Decodes the message fragments used by the argument checks.
	 static {
		 // Slot 0 is filled on the first pass and slot 1 in stage 0, after which the table is
		 // published to strings; add reads slot 0 for a null name and slot 1 for a null action.
		 String[] table = new String[2];
		 String[] target = table;
		 int index = 0;
		 String encoded = "";
		 int nextStage = -1;
		 stages: while (true) {
			 int stage = nextStage;
			 char[] chars = encoded.toCharArray();
			 int length = chars.length;
			 int pos = 0;
			 int limit = length;
			 char[] buffer = chars;
			 int state;
			 if (length <= 1) {
				 state = 0;
			 } else {
				 state = 1;
			 }
			 while (true) {
				 if (state == 0 && pos < limit) {
					 char[] work = buffer;
					 int slot = pos;
					 while (true) {
						 char ch = work[slot];
						 int key;
						 switch (pos % 5) {
						 case 0:
							 key = 109;
							 break;
						 case 1:
							 key = 46;
							 break;
						 case 2:
							 key = 115;
							 break;
						 case 3:
							 key = 18;
							 break;
						 default:
							 key = 53;
							 break;
						 }
						 work[slot] = (char) (ch ^ key);
						 pos++;
						 if ((limit = limit) != 0) {
							 break;
						 }
						 work = buffer;
						 slot = limit;
					 }
					 state = 1;
					 continue;
				 }
				 if ((limit = limit) <= pos) {
					 String value = new String(buffer).intern();
					 int slot = limit;
					 switch (stage) {
					 case 0:
						 target[index] = value;
						 strings = table;
						 break stages;
					 default:
						 target[index] = value;
						 target = table;
						 index = 1;
						 encoded = "";
						 nextStage = 0;
						 continue stages;
					 }
				 }
				 state = 0;
			 }
		 }
	 }
}
