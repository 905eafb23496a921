/*
 * Builds a temporary tree holding a schema with a targetNamespace, a malformed schema, a
 * non-schema file and a nested schema without a namespace. It then runs XSDMapGenerator.main on
 * that tree and compares the output lines as a set, so line order is not checked.
 */
package gov.nist.xml.buildtime;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the generator over a folder of schemas, other files and a malformed schema.
 */
public class XSDMapGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void writesOneLineForEachParsedSchema() throws Exception {
		File dir = new File(tmp.getRoot(), "nistxsd");
		String schema = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"";
		write(new File(dir, "a.xsd"), schema + " targetNamespace=\"urn:a\"/>");
		write(new File(dir, "bad.xsd"), schema + ">");
		write(new File(dir, "notes.txt"), "not a schema");
		write(new File(dir, "sub/b.xsd"), schema + "/>");
		File out = new File(tmp.getRoot(), "paths.txt");
		XSDMapGenerator.main(new String[] {tmp.getRoot().getPath(), out.getPath()});
		// Paths are written relative to the given root with a leading slash, and a missing
		// targetNamespace is written as null. bad.xsd and notes.txt produce no line.
		assertEquals(new HashSet<String>(Arrays.asList("urn:a,/nistxsd/a.xsd", "null,/nistxsd/sub/b.xsd")),
				new HashSet<String>(Files.readAllLines(out.toPath())));
	}
}
