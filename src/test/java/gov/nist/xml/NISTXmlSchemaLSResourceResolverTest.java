/*
 * Exercises the resolver in two roles: as the LSResourceResolver of a SchemaFactory, also called
 * directly through resolveResource, and as the EntityResolver of a validating SAX parser. Each
 * validity test checks both directions, so a resolver that let every document pass or failed every
 * document would be caught.
 */
package gov.nist.xml;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Validates the example's documents offline, with the resolver serving the XML namespace's schema.
 */
public class NISTXmlSchemaLSResourceResolverTest {

	private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
	private NISTXmlSchemaLSResourceResolver resolver = new NISTXmlSchemaLSResourceResolver();

	@Test
	public void schemaFactoryResolvesImportsOffline() throws Exception {
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		factory.setResourceResolver(resolver);
		Validator validator = factory.newSchema(new File("example/note.xsd")).newValidator();
		validator.validate(new StreamSource(new File("example/note.xml")));
		try {
			validator.validate(new StreamSource(new File("example/note-no-lang.xml")));
			fail("a note without xml:lang was taken");
		}
		catch(SAXException expected) {
		}
	}

	@Test
	public void resolveResourceGivesNullForWhatIsNotShipped() {
		// Each call changes one argument: an unknown namespace, then the XML namespace with a
		// system id lacking .xsd, a foreign .xsd URL, and no system id at all. All four must give
		// null.
		assertNull(resolver.resolveResource(XMLConstants.W3C_XML_SCHEMA_NS_URI, "urn:none", null, "x/xml.xsd", null));
		assertNull(resolver.resolveResource(XMLConstants.W3C_XML_SCHEMA_NS_URI, XML_NS, null, "http://www.w3.org/2001/xml", null));
		assertNull(resolver.resolveResource(XMLConstants.W3C_XML_SCHEMA_NS_URI, XML_NS, null, "http://example.org/ml.xsd", null));
		assertNull(resolver.resolveResource(XMLConstants.W3C_XML_SCHEMA_NS_URI, XML_NS, null, null, null));
	}

	@Test
	public void saxParserResolvesEntitiesOffline() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(true);
		SAXParser parser = factory.newSAXParser();
		// These JAXP properties make the validating parser check against note.xsd instead of a
		// DTD. schemaLanguage has to be set before schemaSource.
		parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", XMLConstants.W3C_XML_SCHEMA_NS_URI);
		parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource", new File("example/note.xsd"));
		parser.getXMLReader().setEntityResolver(resolver);
		// DefaultHandler.error ignores errors, so rethrowing turns a validity error into a
		// SAXParseException that ends parse.
		parser.getXMLReader().setErrorHandler(new DefaultHandler() {
			@Override
			public void error(SAXParseException e) throws SAXException {
				throw e;
			}
		});
		parser.getXMLReader().parse("example/note.xml");
		try {
			parser.getXMLReader().parse("example/note-no-lang.xml");
			fail("a note without xml:lang was taken");
		}
		catch(SAXParseException expected) {
		}
		// A system id the resolver does not serve gives null, which tells the parser to fall back
		// to its own resolution.
		assertNull(resolver.resolveEntity(null, "http://example.org/other.xsd"));
	}
}
