/*
 * Builds dependency models in memory from groups, packages and items, links them with primitive
 * dependencies, then checks how removing, collapsing and package derivation change the element and
 * dependency counts. Each test starts from its own new analysis, so the only state the tests share
 * is the logging stream. Two tests send the debug dump or the XML form of the analysis to that
 * stream. They check none of its contents and only need the writers to run without throwing.
 */
package cdc.test.deps.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cdc.deps.DAnalysis;
import cdc.deps.DAnalysisDebug;
import cdc.deps.DDependency;
import cdc.deps.DDependencyLevel;
import cdc.deps.DGroup;
import cdc.deps.DItem;
import cdc.deps.DPackage;
import cdc.deps.io.xml.DAnalysisXmlWriter;

import java.io.IOException;
import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.io.IoBuilder;
import org.junit.jupiter.api.Test;

public class DAnalysisTest {

    private static final Logger LOGGER = LogManager.getLogger(DAnalysisTest.class);
    /**
     * Wraps the logger as a PrintStream at DEBUG level, so the debug printer and the XML writer,
     * which take a PrintStream, write into the log instead of standard output.
     */
    private static final PrintStream OUT = IoBuilder.forLogger(LOGGER).setLevel(Level.DEBUG).buildPrintStream();

    @Test
    public void testGroup() {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        // A null parent makes the group a root, which is what getRoots counts at the end.
        final DGroup g0 = analysis.createGroup("foo.jar", null);
        assertNotNull(g0);

        // The parent is fetched by name, so the getParent assertion also confirms that getGroup
        // returns the same group created above.
        final DGroup ga = analysis.createGroup("A.class", analysis.getGroup("foo.jar"));
        assertNotNull(ga);
        assertEquals(ga.getParent(), g0);

        final DGroup gb = analysis.createGroup("B.class", analysis.getGroup("foo.jar"));
        assertNotNull(gb);
        assertEquals(gb.getParent(), g0);

        assertEquals(2, g0.getChildren().size());
        // Removing a child detaches it from its parent's children, dropping the count from 2 to 1.
        analysis.remove(gb);
        assertEquals(1, g0.getChildren().size());

        assertEquals(1, analysis.getRoots().size());
        // Removing the only root leaves getRoots empty.
        analysis.remove(g0);
        assertEquals(0, analysis.getRoots().size());
    }

    @Test
    public void testCategory() {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        final DGroup g = analysis.createGroup("foo.jar", null);
        assertNotNull(g);
        assertNull(g.getCategory());
        g.setCategory("CAT");
        assertEquals("CAT", g.getCategory());
    }

    @Test
    public void testFeatures() {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        final DGroup g = analysis.createGroup("foo.jar", null);
        assertNotNull(g);
        assertTrue(g.getFeatures().isEmpty());

        g.setEnabled("F1", true);
        assertEquals(1, g.getFeatures().size());

        // Disabling a feature removes it from the set rather than keeping it as false, so the size
        // goes back to 0.
        g.setEnabled("F1", false);
        assertEquals(0, g.getFeatures().size());

        // Enabling a feature that is already enabled must not add it twice: F1 and F2 are each
        // enabled twice and still give a size of 2.
        g.setEnabled("F1", true);
        g.setEnabled("F1", true);

        g.setEnabled("F2", true);
        g.setEnabled("F2", true);
        assertEquals(2, g.getFeatures().size());
    }

    @Test
    public void testRemoveGroup() {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        final DGroup g1 = analysis.createGroup("g1", null);
        assertNotNull(g1);
        assertTrue(g1.isRoot());

        final DGroup g2 = analysis.createGroup("g2", g1);
        assertNotNull(g2);
        assertFalse(g2.isRoot());

        final DGroup g3a = analysis.createGroup("g3a", g2);
        assertNotNull(g3a);
        assertFalse(g3a.isRoot());

        final DGroup g3b = analysis.createGroup("g3b", g2);
        assertNotNull(g3b);
        assertFalse(g3b.isRoot());

        // Tree is g1 > g2 > {g3a, g3b}, with dependencies g2 to g3a, g2 to g3b and g3a to g3b.
        final DDependency dep23a = analysis.addPrimitiveDependency(g2, g3a);
        assertNotNull(dep23a);
        assertEquals(1, analysis.getDependencies().size());

        final DDependency dep23b = analysis.addPrimitiveDependency(g2, g3b);
        assertNotNull(dep23b);
        assertEquals(2, analysis.getDependencies().size());

        final DDependency dep3a3b = analysis.addPrimitiveDependency(g3a, g3b);
        assertNotNull(dep3a3b);
        assertEquals(3, analysis.getDependencies().size());

        // Removing g3a must also drop both dependencies that touch it, g2 to g3a and g3a to g3b.
        // That leaves three elements and only dep23b, whose count stays 1.
        analysis.remove(g3a);

        assertEquals(3, analysis.getElements().size());
        assertEquals(1, analysis.getDependencies().size());
        assertEquals(1, dep23b.getTotalCount());

        // Removing the root also removes its descendants g2 and g3b, leaving no elements at all.
        analysis.remove(g1);
        assertEquals(0, analysis.getElements().size());
    }

    @Test
    public void testCollapseGroup() {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        final DGroup g1 = analysis.createGroup("g1", null);
        assertNotNull(g1);
        assertTrue(g1.isRoot());

        final DGroup g2 = analysis.createGroup("g2", g1);
        assertNotNull(g2);
        assertFalse(g2.isRoot());

        final DGroup g3a = analysis.createGroup("g3a", g2);
        assertNotNull(g3a);
        assertFalse(g3a.isRoot());

        final DGroup g3b = analysis.createGroup("g3b", g2);
        assertNotNull(g3b);
        assertFalse(g3b.isRoot());

        final DDependency dep23a = analysis.addPrimitiveDependency(g2, g3a);
        assertNotNull(dep23a);
        assertEquals(1, analysis.getDependencies().size());
        assertEquals(1, dep23a.getTotalCount());

        final DDependency dep23b = analysis.addPrimitiveDependency(g2, g3b);
        assertNotNull(dep23b);
        assertEquals(2, analysis.getDependencies().size());
        assertEquals(1, dep23b.getTotalCount());

        final DDependency dep3a3b = analysis.addPrimitiveDependency(g3a, g3b);
        assertNotNull(dep3a3b);
        assertEquals(3, analysis.getDependencies().size());
        assertEquals(1, dep3a3b.getTotalCount());

        // Unlike remove, collapse keeps g3a's usage. The assertions expect three elements and one
        // dependency left, with the g3a to g3b dependency merged into dep23b, raising its total
        // count from 1 to 2.
        analysis.collapse(g3a);

        assertEquals(3, analysis.getElements().size());
        assertEquals(1, analysis.getDependencies().size());
        assertEquals(2, dep23b.getTotalCount());

        // Collapsing the root folds in all its descendants, so only g1 remains as an element.
        analysis.collapse(g1);
        assertEquals(1, analysis.getElements().size());
    }

    @Test
    public void testPackageDerivedDependencies() throws IOException {
        final DAnalysis analysis = new DAnalysis();

        final DPackage p1 = analysis.createPackage("p1", null, null);
        assertNotNull(p1);
        final DPackage p2 = analysis.createPackage("p2", null, null);
        assertNotNull(p2);

        final DItem p1i1 = analysis.createItem("p1/I1", null, p1);
        assertNotNull(p1i1);
        assertEquals(p1, p1i1.getPackage());

        final DItem p2i1 = analysis.createItem("p2/I1", null, p2);
        assertNotNull(p2i1);
        assertEquals(p2, p2i1.getPackage());

        // A new primitive dependency counts 1 at the PRIMITIVE level and 0 at the DERIVED level.
        final DDependency p1i1p2i1 = analysis.addPrimitiveDependency(p1i1, p2i1);
        assertNotNull(p1i1p2i1);
        assertEquals(1, p1i1p2i1.getCount(DDependencyLevel.PRIMITIVE));
        assertEquals(0, p1i1p2i1.getCount(DDependencyLevel.DERIVED));
        assertEquals(1, analysis.getDependencies().size());

        // Derivation is expected to add exactly one dependency from the single item dependency
        // that crosses the two packages, raising the total from 1 to 2.
        analysis.createPackageDerivedDependencies();
        DAnalysisXmlWriter.write(analysis, OUT);
        assertEquals(2, analysis.getDependencies().size());
    }

    @Test
    public void testGlobal() throws IOException {
        final DAnalysis analysis = new DAnalysis();
        assertNotNull(analysis);

        // Groups
        final DGroup g0 = analysis.createGroup("foo.jar", null);
        assertNotNull(g0);
        // Group names are looked up by exact string, so "p.A.class" here is distinct from the item
        // name "p.A" used later.
        final DGroup g01 = analysis.createGroup("p.A.class", analysis.getGroup("foo.jar"));
        assertNotNull(g01);
        assertEquals(g01.getParent(), g0);
        final DGroup g02 = analysis.createGroup("p.B.class", analysis.getGroup("foo.jar"));
        assertNotNull(g02);
        assertEquals(g02.getParent(), g0);

        // Packages
        final DPackage p0 = analysis.createPackage("p", null, null);
        assertNotNull(p0);

        // Items
        final DItem p0a = analysis.createItem("p.A", analysis.getGroup("p.A.class"), analysis.getPackage("p"));
        assertNotNull(p0a);
        assertEquals(p0a.getParent(), p0);

        // Before any dependency is added the item has no outgoing dependencies. After
        // addPrimitiveDependency it has exactly dab.
        assertTrue(p0a.getOutgoingDependencies().isEmpty());

        final DItem p0b = analysis.createItem("p.B", analysis.getGroup("p.B.class"), analysis.getPackage("p"));
        assertNotNull(p0b);
        assertEquals(p0b.getParent(), p0);

        // Dependencies
        final DDependency dab = analysis.addPrimitiveDependency(analysis.getItem("p.A"), analysis.getItem("p.B"));
        assertNotNull(dab);
        assertEquals(dab.getSource(), p0a);
        assertEquals(dab.getTarget(), p0b);

        // Tests
        assertTrue(p0a.getOutgoingDependencies().size() == 1);
        assertTrue(p0a.getOutgoingDependencies().contains(dab));

        // An item may have neither a group nor a package. This one is checked only for creation
        // and then appears in the dumps below.
        final DItem i0 = analysis.createItem("i0", null, null);
        assertNotNull(i0);

        // Features
        analysis.getItem("p.A").setEnabled("CLASS", true);
        analysis.getItem("p.A").setEnabled("DEPRECATED", true);

        // Both outputs go to the log stream, and the test passes as long as neither call throws.
        DAnalysisDebug.print(analysis, OUT);
        DAnalysisXmlWriter.write(analysis, OUT);
    }
}
