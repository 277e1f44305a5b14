/*
 * Prints a text dump of an analysis for reading. Each root and its descendants come first, depth
 * first with two more spaces of indent per level, followed by each dependency with its count for
 * every level in enum order.
 */
package cdc.deps;

import java.io.PrintStream;

/**
 * Prints a readable text dump of an analysis: one line per element, indented by depth, then one
 * line per dependency.
 */
public final class DAnalysisDebug {
    private DAnalysisDebug() {
    }

    /**
     * Dependency lines look like "A -> B PRIMITIVE=1 DERIVED=0".
     */
    public static void print(DAnalysis analysis, PrintStream out) {
        out.println("Elements:");
        for (final DElement root : analysis.getRoots()) {
            print(root, "  ", out);
        }
        out.println("Dependencies:");
        for (final DDependency dependency : analysis.getDependencies()) {
            out.print("  " + dependency.getSource().getName() + " -> " + dependency.getTarget().getName());
            for (final DDependencyLevel level : DDependencyLevel.values()) {
                out.print(" " + level + "=" + dependency.getCount(level));
            }
            out.println();
        }
        out.flush();
    }

    private static void print(DElement element, String indent, PrintStream out) {
        // Group, category and features appear only when set, and features print as a set such as
        // [CLASS].
        out.println(indent + element.getKind() + " " + element.getName()
                + (element.getGroup() == null ? "" : " group=" + element.getGroup().getName())
                + (element.getCategory() == null ? "" : " category=" + element.getCategory())
                + (element.getFeatures().isEmpty() ? "" : " features=" + element.getFeatures()));
        for (final DElement child : element.getChildren()) {
            print(child, indent + "  ", out);
        }
    }
}
