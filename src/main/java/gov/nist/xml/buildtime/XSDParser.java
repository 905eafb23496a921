package gov.nist.xml.buildtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps the targetNamespace attribute of a schema's root element.
 */
public class XSDParser extends DefaultHandler {

	private String targetNamespace;
	private boolean rootSeen;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if(!rootSeen) {
			rootSeen = true;
			targetNamespace = attributes.getValue("targetNamespace");
		}
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}
}
