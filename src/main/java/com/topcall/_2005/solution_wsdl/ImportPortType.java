package com.topcall._2005.solution_wsdl;

import javax.jws.WebService;

/**
 * The capture server's import port: the service endpoint interface that
 * {@link com.ixleza.imaging.webcontrols.capture.kic.ImportService} hands out.
 * No operation of it is called in this project.
 */
@WebService(name = "importPortType", targetNamespace = "http://www.topcall.com/2005/solution.wsdl")
public interface ImportPortType {
}
