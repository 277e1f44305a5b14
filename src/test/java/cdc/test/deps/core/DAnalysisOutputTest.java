/*
 * Checks both dumps on a small sample whose item name holds XML special characters, and checks
 * that repeated dependencies merge and that same-package item links derive nothing. The XML test
 * parses the writer's output, so it passes only if the output is well formed and the escaped
 * values read back unchanged.
 */
package cdc.test.deps.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cdc.deps.DAnalysis;
import cdc.deps.DAnalysisDebug;
import cdc.deps.DDependency;
import cdc.deps.DItem;
import cdc.deps.DPackage;
import cdc.deps.io.xml.DAnalysisXmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Checks the XML and debug dumps, and dependency rules that DAnalysisTest does not reach.
 */
public class DAnalysisOutputTest {

    /**
     * Package p is a root in group g.jar, while items A and B have no group. The only dependency
     * is A to B, and A has feature CLASS.
     */
    private static DAnalysis sample() {
        final DAnalysis analysis = new DAnalysis();
        final DPackage p = analysis.createPackage("p", analysis.createGroup("g.jar", null), null);
        final DItem a = analysis.createItem("A<&\"1\">", null, p);
        a.setEnabled("CLASS", true);
        analysis.addPrimitiveDependency(a, analysis.createItem("B", null, p));
        return analysis;
    }

    @Test
    public void testXml() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is encoded in UTF-8 so that its bytes can be parsed directly.
        DAnalysisXmlWriter.write(sample(), new PrintStream(bytes, true, "UTF-8"));
        final Document doc = DocumentBuilderFactory.newInstance()
                                                   .newDocumentBuilder()
                                                   .parse(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(1, doc.getElementsByTagName("group").getLength());
        assertEquals("g.jar", ((Element) doc.getElementsByTagName("package").item(0)).getAttribute("group"));
        assertEquals(2, doc.getElementsByTagName("item").getLength());
        assertEquals(1, doc.getElementsByTagName("feature").getLength());
        final Element dependency = (Element) doc.getElementsByTagName("dependency").item(0);
        // The parser undoes the escaping, so the original name must come back.
        assertEquals("A<&\"1\">", dependency.getAttribute("source"));
        assertEquals("1", dependency.getAttribute("primitive"));
    }

    @Test
    public void testDebug() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DAnalysisDebug.print(sample(), new PrintStream(bytes, true));
        final String text = bytes.toString();
        // Roots are indented two spaces and items under p four. B has no group, category or
        // features, so its line is bare.
        assertTrue(text.contains("  group g.jar\n"), text);
        assertTrue(text.contains("  package p group=g.jar\n"), text);
        assertTrue(text.contains("    item A<&\"1\"> features=[CLASS]\n"), text);
        assertTrue(text.contains("    item B\n"), text);
        // Both levels are printed even when one is zero.
        assertTrue(text.contains("A<&\"1\"> -> B PRIMITIVE=1 DERIVED=0\n"), text);
    }

    @Test
    public void testRepeatedPrimitiveDependency() {
        final DAnalysis analysis = new DAnalysis();
        final DItem a = analysis.createItem("A", null, null);
        final DItem b = analysis.createItem("B", null, null);
        final DDependency first = analysis.addPrimitiveDependency(a, b);
        // The second call must return the same object rather than a new dependency.
        assertSame(first, analysis.addPrimitiveDependency(a, b));
        // Two primitive counts and no derived ones give a total of 2.
        assertEquals(2, first.getTotalCount());
        assertEquals(1, analysis.getDependencies().size());
    }

    @Test
    public void testNoDerivedDependencyInsidePackage() {
        final DAnalysis analysis = sample();
        analysis.createPackageDerivedDependencies();
        // A and B share package p, so no package dependency is added and the count stays 1.
        assertEquals(1, analysis.getDependencies().size());
    }
}
