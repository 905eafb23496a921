/*
 * Takes a schema path and then any number of document paths. One Validator is built once and
 * reused for every document, and a failing document prints its message without stopping the loop.
 */
import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import gov.nist.xml.NISTXmlSchemaLSResourceResolver;

/**
 * Loads a schema whose imports are served by NISTXmlSchemaLSResourceResolver, then says for each
 * document given whether it is valid.
 */
public class NISTXmlValidateExample {

	public static void main(String[] args) throws Exception {
		NISTXmlSchemaLSResourceResolver resolver = new NISTXmlSchemaLSResourceResolver();
		resolver.setDebug(true);
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// Set before newSchema so the resolver is already in place while the schema is compiled.
		factory.setResourceResolver(resolver);
		Validator validator = factory.newSchema(new File(args[0])).newValidator();
		for(int i = 1; i < args.length; i++) {
			try {
				validator.validate(new StreamSource(new File(args[i])));
				System.out.println(args[i] + ": valid");
			}
			catch(Exception e) {
				System.out.println(args[i] + ": not valid: " + e.getMessage());
			}
		}
	}
}
