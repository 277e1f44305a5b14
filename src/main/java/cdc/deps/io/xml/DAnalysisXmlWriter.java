/*
 * Writes an analysis as one XML document. Element trees are written from each root, each element
 * holding its features and then its children, and dependency elements follow with one attribute
 * per level. All values go through attribute, which escapes them. Write failures are reported as
 * an IOException once the output is done.
 */
package cdc.deps.io.xml;

import cdc.deps.DAnalysis;
import cdc.deps.DDependency;
import cdc.deps.DDependencyLevel;
import cdc.deps.DElement;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes an analysis as one XML document: elements nested under their parents, then
 * dependencies with their count per level.
 */
public final class DAnalysisXmlWriter {
    private DAnalysisXmlWriter() {
    }

    /**
     * PrintStream hides write errors, so after flushing, checkError is the only sign of a failure
     * and is turned into an IOException.
     */
    public static void write(DAnalysis analysis, PrintStream out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out.println("<analysis>");
        for (final DElement root : analysis.getRoots()) {
            write(root, "  ", out);
        }
        for (final DDependency dependency : analysis.getDependencies()) {
            out.print("  <dependency" + attribute("source", dependency.getSource().getName())
                    + attribute("target", dependency.getTarget().getName()));
            for (final DDependencyLevel level : DDependencyLevel.values()) {
                // Each level becomes a lower-case attribute, giving primitive="1" derived="0" for
                // one primitive count.
                out.print(attribute(level.name().toLowerCase(), Integer.toString(dependency.getCount(level))));
            }
            out.println("/>");
        }
        out.println("</analysis>");
        out.flush();
        if (out.checkError()) {
            throw new IOException("Failed to write XML");
        }
    }

    /**
     * Every element gets an open and a close tag, even with nothing inside. Its features come
     * before its children.
     */
    private static void write(DElement element, String indent, PrintStream out) {
        out.println(indent + "<" + element.getKind() + attribute("name", element.getName())
                + (element.getGroup() == null ? "" : attribute("group", element.getGroup().getName()))
                + (element.getCategory() == null ? "" : attribute("category", element.getCategory())) + ">");
        for (final String feature : element.getFeatures()) {
            out.println(indent + "  <feature" + attribute("name", feature) + "/>");
        }
        for (final DElement child : element.getChildren()) {
            write(child, indent + "  ", out);
        }
        out.println(indent + "</" + element.getKind() + ">");
    }

    private static String attribute(String name, String value) {
        // Ampersands are replaced first so that the entities added by the later replacements are
        // not escaped twice. A<&"1"> becomes A&lt;&amp;&quot;1&quot;>, and > may stay because it
        // is legal in an attribute value.
        return " " + name + "=\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
    }
}
