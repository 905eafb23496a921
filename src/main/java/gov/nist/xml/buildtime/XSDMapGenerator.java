/*
 * Walks a directory tree, parses every schema file it finds and writes one "targetNamespace,path"
 * line per file. This is the same comma-separated format the resolver's constructor reads. Each
 * path is cut to start at "/nistxsd" so it can serve as a classpath location.
 */
package gov.nist.xml.buildtime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XSDMapGenerator {

	private String cpDirName;
	private String oFilename;
	private SAXParserFactory saxFactory;
	private final String eol = System.getProperty("line.separator");
	
	private XSDMapGenerator() {
		cpDirName = null;
		oFilename = null;
		saxFactory = SAXParserFactory.newInstance();
		saxFactory.setNamespaceAware (true);
		saxFactory.setValidating (false);
	}
	
	/**
	 * Expects the directory root first and the output file second; fewer arguments throw before
	 * anything is written.
	 */
	public static void main(String[] args) throws Exception {
		String classpathDir = args[0];
		String outputFilename = args[1];
		
		XSDMapGenerator instance = new XSDMapGenerator();
		instance.cpDirName = classpathDir;
		instance.oFilename = outputFilename;
		instance.doIt();
	}
	
	private void doIt() throws Exception {
		// Any existing output file is overwritten, and text is written in the platform default
		// charset.
		FileOutputStream fout = new FileOutputStream(oFilename);
		OutputStreamWriter osw = new OutputStreamWriter(fout);
		File cpeDir = new File(cpDirName);
		recurse(cpeDir, osw);
		osw.flush();
		osw.close();
	}
	
	private void recurse(File fileOrDir, OutputStreamWriter out) {
		if(fileOrDir.isDirectory()) {
			File[] contents = fileOrDir.listFiles();
			for(File entry : contents) {
				recurse(entry, out);
			}
		}
		else {
			// Lower-casing makes the suffix test case-insensitive, so "A.XSD" is included too.
			String lcaseName = fileOrDir.getName().toLowerCase();
			if(lcaseName.endsWith(".xsd")) {
				try {
					SAXParser saxParser = saxFactory.newSAXParser();
					XSDParser handler = new XSDParser();
					saxParser.parse(fileOrDir, handler);
					String targetNamespace = handler.getTargetNamespace();
					String internalPath = fileOrDir.toURI().toString();
					//substring to nistxsd
					int loc = internalPath.indexOf("/nistxsd");
					// For example, "file:/build/classes/nistxsd/x/b.xsd" becomes
					// "/nistxsd/x/b.xsd". A path without "/nistxsd" makes substring(-1) throw, and
					// that file is skipped.
					internalPath = internalPath.substring(loc);
					out.write(targetNamespace + "," + internalPath + eol);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


}
