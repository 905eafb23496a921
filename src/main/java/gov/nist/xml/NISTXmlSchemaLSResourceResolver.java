/*
 * Builds an in-memory catalog from the comma-separated list resolver_paths.txt, which sits next to
 * this class on the classpath, and serves XML schema files from the classpath for two kinds of
 * parser callback. The constructor reads each "namespace,path" line into a namespace-to-paths map
 * and a bare-file-name-to-path map. DOM schema loading resolves through the namespace map, further
 * narrowed by the systemId's file name. SAX entity resolution uses only the file-name map. The
 * debug flag only adds console logging.
 */
package gov.nist.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NISTXmlSchemaLSResourceResolver implements LSResourceResolver, EntityResolver{

	/**
	 * Namespace URI to every classpath path listed for it; one namespace may own several schema
	 * files.
	 */
	private Map<String, Set<String>> nsUriToXSDMap;
	/**
	 * Bare file name, e.g. "b.xsd", to its full classpath path; a later line with the same file
	 * name replaces the earlier entry.
	 */
	private Map<String, String> xsdOnlyToClasspathLoc;
	private boolean debug;

	public NISTXmlSchemaLSResourceResolver() {
		nsUriToXSDMap = new HashMap<String, Set<String>>();
		xsdOnlyToClasspathLoc = new HashMap<String, String>();
		debug = false;
		BufferedReader buffered = null;
		try {
			// A relative name resolves against this class's package directory; if it is absent,
			// the reader construction fails, the exception is printed, and both maps stay empty,
			// so every lookup returns null.
			InputStream is = this.getClass().getResourceAsStream("resolver_paths.txt");
			buffered = new BufferedReader(new InputStreamReader(is)); 
			String line = null;
			while((line = buffered.readLine())!=null) {
				// A line without a comma throws here, which ends loading; entries read before it
				// are kept.
				String[] lineParts = line.split(",");
				String nsUri = lineParts[0];
				String path = lineParts[1];
				Set<String> existingXsds = null;
				if(!nsUriToXSDMap.containsKey(nsUri)) {
					existingXsds = new HashSet<String>();
					nsUriToXSDMap.put(nsUri, existingXsds);
				}
				else {
					existingXsds = nsUriToXSDMap.get(nsUri);
				}
				if(!existingXsds.contains(path)) {
					existingXsds.add(path);
				}

				// Only paths with a slash and an .xsd suffix enter the file-name map, e.g.
				// "/nistxsd/x/b.xsd" becomes the key "b.xsd".
				int lastSlashLoc = path.lastIndexOf("/");
				if(lastSlashLoc > -1) {
					if(path.endsWith(".xsd")) {
						String xsdOnly = path.substring(lastSlashLoc + 1);
						xsdOnlyToClasspathLoc.put(xsdOnly, path);
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			// Closing the reader closes the resource stream beneath it too.
			if(buffered != null) {
				try {
					buffered.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public LSInput resolveResource(String type, String namespaceURI,
			String publicId, String systemId, String baseURI) {
		NISTXmlLSInputImpl ret = null;
		// Returning null lets the parser fall back to its default resolution.
		if(!nsUriToXSDMap.containsKey(namespaceURI)) {
			if(debug) System.err.println("No xsd for namespace uri " + namespaceURI);
			return ret;
		}
		Set<String> existingXsds = nsUriToXSDMap.get(namespaceURI);
		// Only systemIds ending in .xsd are looked up; any other systemId yields null even for a
		// known namespace.
		if(systemId != null && systemId.endsWith(".xsd")) {
			int lastSlashLoc = systemId.lastIndexOf("/");
			String systemIdFilenameOnly = null;
			if(lastSlashLoc > -1) {
				systemIdFilenameOnly = systemId.substring(lastSlashLoc + 1);
			}
			else {
				// With no slash, the whole systemId is the file name.
				systemIdFilenameOnly = systemId;
			}
			String cpSchemaLoc = null;

			for(String existing : existingXsds) {
				// Matching is by whole file name, and the first hit in set order wins. For example,
				// "b.xsd" matches "/nistxsd/x/b.xsd" but not "/nistxsd/y/ab.xsd".
				if(existing.endsWith("/" + systemIdFilenameOnly)) {
					cpSchemaLoc = existing;
					break;
				}
			}

			if(cpSchemaLoc != null) {
				// The path is used as listed; a leading slash makes it absolute on the classpath.
				InputStream is = this.getClass().getResourceAsStream(cpSchemaLoc);
				ret = new NISTXmlLSInputImpl(new InputSource(is));
				ret.setDebug(isDebug());
				if(debug) System.out.println("resolve(\"" + namespaceURI + "\", \"" + systemId + "\"): " + cpSchemaLoc);
			}
		}
		if(debug && ret == null) {
			System.err.println(
				"No LSInput resolved: " +
				"publicId = \"" + publicId + "\" " +
				"systemId = \"" + systemId + "\" " +
				"baseUri = \"" + baseURI + "\" " +
				"type = \"" + type + "\" " +
				"namespaceURI = \"" + namespaceURI + "\""
			);
		}
		return ret;
	}


	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException, IOException {
		InputSource ret = null;
		// Keyed by bare file name, so a systemId is looked up by the part after its last slash.
		String xsdOnly = systemId.substring(systemId.lastIndexOf("/") + 1);
		// Unlike resolveResource, the namespace is not consulted here, so equal file names from
		// different namespaces share one entry.
		if(xsdOnlyToClasspathLoc.containsKey(xsdOnly)) {
			String cpXsdLoc = xsdOnlyToClasspathLoc.get(xsdOnly);
			ret = new InputSource(this.getClass().getResourceAsStream(cpXsdLoc));
			if(debug) System.out.println("resolve(" + systemId + "): " + cpXsdLoc);
		}
		if(debug && ret == null) {
			System.err.println("No InputSource resolved: " +
					"publicId = \"" + publicId + "\" " +
					"systemId = \"" + systemId + "\""
			);
		}
		return ret;
	}	

	public boolean isDebug() {
		return debug;
	}

	/**
	 * Affects only later resolve calls; loading in the constructor never logs.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}


}
