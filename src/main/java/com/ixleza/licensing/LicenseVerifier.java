/*
 * Checks a license given as XML against an RSA signature and reads the license's fields into a
 * LicenseData object. Both parsers walk only the root element's direct children and match tag
 * names against a string table that is decoded once when the class loads. Verification rebuilds
 * the signed text from element text and some attribute values, and picks up the signature text
 * during that same walk. It then checks that text with a SHA-1 RSA signer built once in the
 * constructor from a public modulus and exponent stored as base64 in the table.
 */
package com.ixleza.licensing;

import com.ixleza.products.AtalaInternal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@AtalaInternal
class LicenseVerifier {
  
  private RsaSigner signer;
  private String signatureText = "";
  private String signedData = "";
  private byte[] signedBytes = null;
  private byte[] signatureBytes = null;
  
  public LicenseVerifier() throws IOException {
    BigInteger modulus = convertToBigInteger(constants[5]);
    BigInteger exponent = convertToBigInteger(constants[6]);
    
    // The false flag marks these parameters as a public key, and init(false, ...) puts the signer
    // into verification mode.
    RSAKeyParameters keyParams = new RSAKeyParameters(false, modulus, exponent);
    // signer
    
    signer = new RsaSigner(new SHA1Digest());
    signer.init(false, keyParams);
  }
  
  /**
   * Any parse, charset, base64 or signature error is caught and reported as false. The signer,
   * signedData, signedBytes and signatureText are instance state, so each call overwrites the
   * previous call's values.
   */
  public boolean verifyLicense(String SoSadToSeeThis) {
    try {
      // collect the signed content of the license
      signedData = deserializeLicenseToSign(SoSadToSeeThis);
      // This must follow deserializeLicenseToSign, because that walk is what sets signatureText as
      // a side effect.
      signedBytes = signedData.getBytes(constants[0]);
      // convert base64 text to byte array
      signatureBytes = DatatypeConverter.parseBase64Binary(signatureText);
      // check the signature against the signed content
      signer.update(signedBytes, 0, signedBytes.length);
      boolean isVerified = signer.verifySignature(signatureBytes);
      return isVerified;
    }  catch (Exception e) {
      return false;
    }
  }
  
  // keep license XML from pulling in external entities or DTDs
  private static DocumentBuilderFactory newBuilderFactory() throws ParserConfigurationException {
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return dbFactory;
  }
  
  /**
   * Concatenates, in document order, the first child value of each root-level element except the
   * signature element. Elements whose tags match two table entries first contribute all their
   * attribute values, in the order the NamedNodeMap lists them. No separators are added, so the
   * result only matches the signed content if the signer joined the values the same way.
   */
  public String deserializeLicenseToSign(String xml) throws ParserConfigurationException, SAXException, IOException {
    DocumentBuilderFactory dbFactory = newBuilderFactory();
    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes(constants[4]));
    InputSource isLicense = new InputSource(bais);
    Document doc = dBuilder.parse(isLicense);
    NodeList nodeList = doc.getDocumentElement().getChildNodes();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element elem = (Element) node;
        String elemName = elem.getTagName();
          
        if (elemName.equals(constants[2]) ||elemName.equals(constants[3])) {
          NamedNodeMap nnm = elem.getAttributes();
          for (int j = 0; j < nnm.getLength(); j++) {
            sb.append(nnm.item(j).getNodeValue());
          }
        }

        if (elemName.equals(constants[1])) {
          // If the signature element has no children, item(0) is null and the next line throws.
          // verifyLicense catches that and returns false.
          Node n = elem.getChildNodes().item(0);
          this.signatureText = n.getNodeValue();
        } else {
          Node n = elem.getChildNodes().item(0);
          if (n != null) {
            // If the first child is itself an element, its node value is null, and StringBuilder
            // appends the four characters "null".
            sb.append(n.getNodeValue());
          }
        }
      }
    }
    return sb.toString();
  }
  
  /**
   * Converting through hex text and radix 16 always gives a non-negative value. For example, the
   * single byte 0xFF becomes "ff" and then 255, whereas new BigInteger(byte[]) would read it as -1
   * in two's complement.
   */
  public static BigInteger convertToBigInteger(String b64Text) throws IOException {
    // convert b64 text to hex text
    byte[] posHexNum = DatatypeConverter.parseBase64Binary(b64Text);
    String temp = toHex(posHexNum);
    temp = temp.replace("", "");
    return new BigInteger(temp, 16);
  }
  private static String toHex(byte[] b) {
    StringBuilder result = new StringBuilder();
    if (b == null) {
      return "";
    } else {
      for (int i = 0; i < b.length; i++) {
        // Masking with 0xff turns a signed byte into 0..255. For example, byte -2 gives j = 254,
        // which writes hex digits 15 and 14.
        int j = (int) b[i] & 0x000000ff;
        result.append(hexDigit((j >> 4) & 0x0000000f));
        result.append(hexDigit(j & 0x0000000f));
      }
    }
    return result.toString();
  }
  
  /**
   * Filled by the static initializer, and must hold at least 16 characters, because hexDigit
   * indexes it with nibbles 0..15.
   */
  private static String hexDigits;
  //  Returns the hex-code for a single four bit value
  private static char hexDigit(int value) {
    return hexDigits.charAt(value);
  }
  
  /**
   * Each recognized tag fills one field from its first child's value, or from an empty value when
   * the element has no children. A repeated scalar tag overwrites the earlier value, while
   * repeated assembly tags accumulate in a list. Unrecognized tags are ignored.
   */
  public LicenseData deserializeLicense(String xml) throws ParserConfigurationException, SAXException, IOException {
    DocumentBuilderFactory dbFactory = newBuilderFactory();
    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes(constants[16]));
    InputSource isLicense = new InputSource(bais);
    Document doc = dBuilder.parse(isLicense);
    NodeList nodeList = doc.getDocumentElement().getChildNodes();
    LicenseData licenseData = new LicenseData();
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element elem = (Element) node;
        String elemName = elem.getTagName();
        Node n = elem.getChildNodes().item(0);
        String nVal = "";
        if (n != null) {
          nVal = n.getNodeValue();
        }
        if (elemName.equals(constants[11])) {
          licenseData.Assembly.add(nVal);
        } else if (elemName.equals(constants[9])) {
          licenseData.Version = nVal;
        } else if (elemName.equals(constants[18])) {
          licenseData.SerialNumber = nVal;
        } else if (elemName.equals(constants[14])) {
          licenseData.Name = nVal;
        } else if (elemName.equals(constants[7])) {
          licenseData.setExpirationDate(nVal);
        } else if (elemName.equals(constants[22])) {
          licenseData.WebDeployUrl = nVal;
        } else if (elemName.equals(constants[8])) {
          licenseData.MachineID = nVal;
        } else if (elemName.equals(constants[19])) {
          // Integer.parseInt throws an unchecked NumberFormatException on non-numeric or empty
          // text, and this is not caught here.
          licenseData.ServerCPUs = Integer.parseInt(nVal);
        } else if (elemName.equals(constants[24])) {
          licenseData.ServerIP = nVal;
        } else if (elemName.equals(constants[12])) {
          licenseData.Flags = nVal;
        } else if (elemName.equals(constants[20])) {
          licenseData.TiedAssembly = nVal;
        } else if (elemName.equals(constants[21])) {
          licenseData.Signature = nVal;
        } else if (elemName.equals(constants[13])) {
          licenseData.MachineName = nVal;
        } else  if (elemName.equals(constants[15])) {
          licenseData.UserName = nVal;
        } else if (elemName.equals(constants[26])) {
          // Both flag-style tags store their text under an attribute's value, upper-cased.
          // Elements without that attribute are skipped.
          Attr attr = elem.getAttributeNode(constants[10]);
          String attrName = null;
          if (attr != null) {
            attrName = attr.getValue();
            if (!licenseData.Flag.containsKey(attrName) && attrName != null)
              licenseData.Flag.put(attrName.toUpperCase(),nVal);
          }
        } else if (elemName.equals(constants[17])) {
          Attr attr = elem.getAttributeNode(constants[25]);
          String attrName = null;
          if (attr != null) {
            attrName = attr.getNodeValue();
            if (!licenseData.Flag.containsKey(attrName) && attrName != null)
              licenseData.Flag.put(attrName.toUpperCase(),nVal);
          }
        } else if (elemName.equals(constants[23])) {
          licenseData.PublicKey = nVal;
        }
      }
    }
    return licenseData;
  }

  private static final String[] constants;

  static {
    // The table must hold at least 27 entries, because the parsers index up to constants[26].
    String[] masked = new String[] {
        "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", ""};
    String[] decoded = new String[masked.length];
    for (int i = 0; i < masked.length; i++) {
      decoded[i] = decode(masked[i]);
    }
    constants = decoded;
    hexDigits = decode("");
  }

  // Reverses the XOR masking of the string table
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    int i = 0;
    while (i < chars.length) {
      // The key repeats every five characters. For example, index 7 uses maskFor(2), which is 36.
      chars[i] ^= maskFor(i % 5);
      i++;
    }
    return new String(chars).intern();
  }

  /**
   * Positions 0 to 3 have their own values, and position 4 and any other input fall through to 45.
   */
  private static int maskFor(int position) {
    switch (position) {
      case 0:
        return 21;
      case 1:
        return 63;
      case 2:
        return 36;
      case 3:
        return 77;
      default:
        return 45;
    }
  }

}
