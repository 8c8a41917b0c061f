/*
 * Hands out one AnnotationProxy per XrefEntry for a single document. Each proxy is created on its
 * first request and cached in a map, so later requests for an equal entry return the same
 * instance.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.HashMap;

@AtalaInternal
public class ProxyManager {
	private HashMap<XrefEntry, AnnotationProxy> proxies;
	private PdfDocument2 document;
	private static final String argumentMessage;
	
	public ProxyManager(PdfDocument2 document) {
		this.proxies = new HashMap<>();
		this.document = document;
	}

	public final AnnotationProxy getProxy(XrefEntry entry) {
		// A null entry is rejected with IllegalArgumentException before the map is touched.
		if(entry == null) {
			throw new IllegalArgumentException(argumentMessage);
		} else {
			AnnotationProxy proxy=this.proxies.get(entry);
			// The lookup uses XrefEntry equality; a miss builds a proxy for this manager's
			// document and stores it.
			if(proxy == null) {
				proxy = new AnnotationProxy(this.document, entry);
				this.proxies.put(entry, proxy);
			}

			return proxy;
		}
	}

	static {
		// Decodes the obfuscated exception message.
		char[] t="".toCharArray();
		int n2=0;
		for(int n=t.length;n>n2;n2++) {
			int c=t[n2];
			switch(n2%5) {
			case 0:c^=0x47;
				break;
			case 1:c^=0x66;
				break;
			case 2:c^=0x39;
				break;
			case 3:c^=0x09;
				break;
			default:c^=0x39;
				break;
			}
			t[n2]=(char)c;
		}
		argumentMessage=new String(t).intern();
	}
}
