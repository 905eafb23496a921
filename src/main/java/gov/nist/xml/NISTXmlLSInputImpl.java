/*
 * Adapts a SAX InputSource to the LSInput interface that schema parsers read from. Character
 * stream, byte stream, system id, public id and encoding are stored in the wrapped InputSource, so
 * these setters change that shared source. String data, base URI and the certified-text flag are
 * kept only in this object.
 */
package gov.nist.xml;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.ls.LSInput;
import org.xml.sax.InputSource;

/**
 * LSInput over a SAX InputSource, handed back by NISTXmlSchemaLSResourceResolver.
 */
public class NISTXmlLSInputImpl implements LSInput {

	private InputSource source;
	private String stringData;
	private String baseURI;
	private boolean certifiedText;
	private boolean debug;

	/**
	 * The source must not be null, because every delegating getter and setter dereferences it.
	 */
	public NISTXmlLSInputImpl(InputSource source) {
		this.source = source;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public Reader getCharacterStream() {
		return source.getCharacterStream();
	}

	public void setCharacterStream(Reader characterStream) {
		source.setCharacterStream(characterStream);
	}

	public InputStream getByteStream() {
		// Prints only after setDebug(true) has been called, since the flag starts out false.
		if(debug) System.out.println("LSInput byte stream handed to the parser");
		return source.getByteStream();
	}

	public void setByteStream(InputStream byteStream) {
		source.setByteStream(byteStream);
	}

	public String getStringData() {
		return stringData;
	}

	public void setStringData(String stringData) {
		this.stringData = stringData;
	}

	public String getSystemId() {
		return source.getSystemId();
	}

	public void setSystemId(String systemId) {
		source.setSystemId(systemId);
	}

	public String getPublicId() {
		return source.getPublicId();
	}

	public void setPublicId(String publicId) {
		source.setPublicId(publicId);
	}

	public String getBaseURI() {
		return baseURI;
	}

	public void setBaseURI(String baseURI) {
		this.baseURI = baseURI;
	}

	public String getEncoding() {
		return source.getEncoding();
	}

	public void setEncoding(String encoding) {
		source.setEncoding(encoding);
	}

	public boolean getCertifiedText() {
		return certifiedText;
	}

	public void setCertifiedText(boolean certifiedText) {
		this.certifiedText = certifiedText;
	}
}
