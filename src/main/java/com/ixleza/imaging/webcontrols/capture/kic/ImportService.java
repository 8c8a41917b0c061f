/*
 * Builds a JAX-WS client for the import web service and hands out typed ImportPortType proxies for
 * it. Class loading decodes the strings table, then builds the SERVICE and ImportPort qualified
 * names from it. The constructors bind to a WSDL location, and getImportPort asks the Service base
 * class for a port by the ImportPort name.
 */
package com.ixleza.imaging.webcontrols.capture.kic;

import com.topcall._2005.solution_wsdl.ImportPortType;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "importService", 
                  targetNamespace = "http://www.topcall.com/2005/solution.wsdl") 
public class ImportService extends Service {

    /**
     * Must stay declared above SERVICE and ImportPort, because static initializers run in textual
     * order and those names read this array.
     */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode("")
    };

    /**
     * QName takes the namespace first and the local part second, so entries 3 and 0 are
     * namespaces.
     */
    public final static QName SERVICE = new QName(strings[3], strings[1]);
    public final static QName ImportPort = new QName(strings[0], strings[2]);

    // strings are stored XOR-masked with a five-value repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 7 gives 7 % 5 = 2 and uses 79.
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Uses the class's own SERVICE name; the other constructor lets the caller choose it.
     */
    public ImportService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public ImportService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }
    
    /**
     *
     * @return
     *     returns ImportPortType
     */
    @WebEndpoint(name = "importPort")
    public ImportPortType getImportPort() {
        return super.getPort(ImportPort, ImportPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure the proxy accordingly.
     * @return
     *     returns ImportPortType
     */
    @WebEndpoint(name = "importPort")
    public ImportPortType getImportPort(WebServiceFeature... features) {
        return super.getPort(ImportPort, ImportPortType.class, features);
    }

}
