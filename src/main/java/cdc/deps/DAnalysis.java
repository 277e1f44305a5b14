/*
 * Holds the elements and dependencies of an analysis in two lists kept in creation order. It keeps
 * at most one dependency per ordered pair of elements, counting repeats per level. The dependency
 * list and each source's outgoing list must change together, and getOrCreateDependency and
 * removeDependency are the only code here that changes them. Removal, collapse and package
 * derivation rewrite the graph through those two helpers, each looping over a copy of the
 * dependency list because the helpers change it.
 */
package cdc.deps;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The elements (groups, packages, items) of a code base and the dependencies between them.
 */
public class DAnalysis {
    /**
     * Creation order is kept, so name lookups return the first match and roots come out in the
     * order they were created.
     */
    private final List<DElement> elements = new ArrayList<>();
    /**
     * Each dependency also sits in its source's outgoing list, and the two must stay in step.
     */
    private final List<DDependency> dependencies = new ArrayList<>();

    public DGroup createGroup(String name, DGroup parent) {
        return add(new DGroup(name, parent));
    }

    public DPackage createPackage(String name, DGroup group, DPackage parent) {
        return add(new DPackage(name, group, parent));
    }

    public DItem createItem(String name, DGroup group, DPackage parent) {
        return add(new DItem(name, group, parent));
    }

    /**
     * The element is already attached to its parent by the DElement constructor, so only the flat
     * list is updated here.
     */
    private <E extends DElement> E add(E element) {
        elements.add(element);
        return element;
    }

    public DGroup getGroup(String name) {
        return get(DGroup.class, name);
    }

    public DPackage getPackage(String name) {
        return get(DPackage.class, name);
    }

    public DItem getItem(String name) {
        return get(DItem.class, name);
    }

    /**
     * Linear scan by kind and name. Duplicate names are allowed and the earliest created wins, and
     * null comes back when nothing matches.
     */
    private <E extends DElement> E get(Class<E> kind, String name) {
        for (final DElement element : elements) {
            if (kind.isInstance(element) && element.getName().equals(name)) {
                return kind.cast(element);
            }
        }
        return null;
    }

    public List<DElement> getElements() {
        return elements;
    }

    /**
     * Builds a new list on every call, holding the elements without a parent.
     */
    public List<DElement> getRoots() {
        final List<DElement> roots = new ArrayList<>();
        for (final DElement element : elements) {
            if (element.isRoot()) {
                roots.add(element);
            }
        }
        return roots;
    }

    public List<DDependency> getDependencies() {
        return dependencies;
    }

    /**
     * Each call adds 1 at PRIMITIVE level to the single dependency for the pair, so two calls for
     * A to B give one dependency with a total count of 2.
     */
    public DDependency addPrimitiveDependency(DElement source, DElement target) {
        final DDependency dependency = getOrCreateDependency(source, target);
        dependency.add(DDependencyLevel.PRIMITIVE, 1);
        return dependency;
    }

    /**
     * Targets are matched by identity within the source's outgoing list. A new dependency starts
     * with all counts at zero and is appended to both lists.
     */
    private DDependency getOrCreateDependency(DElement source, DElement target) {
        for (final DDependency dependency : source.outgoing) {
            if (dependency.getTarget() == target) {
                return dependency;
            }
        }
        final DDependency dependency = new DDependency(source, target);
        source.outgoing.add(dependency);
        dependencies.add(dependency);
        return dependency;
    }

    private void removeDependency(DDependency dependency) {
        dependencies.remove(dependency);
        dependency.getSource().outgoing.remove(dependency);
    }

    /**
     * Depth-first, parent before children, and the starting element is included.
     */
    private static void collectSubtree(DElement element, Set<DElement> subtree) {
        subtree.add(element);
        for (final DElement child : element.getChildren()) {
            collectSubtree(child, subtree);
        }
    }

    /**
     * Removes an element, its whole subtree and every dependency from or to any of them, and
     * detaches it from its parent.
     */
    public void remove(DElement element) {
        final Set<DElement> subtree = new LinkedHashSet<>();
        collectSubtree(element, subtree);
        // The loop walks a copy because removeDependency edits the list being scanned.
        for (final DDependency dependency : new ArrayList<>(dependencies)) {
            if (subtree.contains(dependency.getSource()) || subtree.contains(dependency.getTarget())) {
                removeDependency(dependency);
            }
        }
        elements.removeAll(subtree);
        // Only the top element needs detaching, because every element below it leaves together
        // with the subtree.
        if (!element.isRoot()) {
            element.getParent().getChildren().remove(element);
        }
    }

    /**
     * Folds the subtree of an element into its parent, or into the element itself when it is a
     * root. Dependencies from or to folded elements are moved onto the element they are folded
     * into, and dropped when they would link that element to itself.
     */
    public void collapse(DElement element) {
        // A root folds its descendants into itself, while any other element folds itself and its
        // descendants into its parent.
        final DElement into = element.isRoot() ? element : element.getParent();
        final Set<DElement> folded = new LinkedHashSet<>();
        collectSubtree(element, folded);
        // This only has an effect for a root, which must stay in place as the target of the fold.
        folded.remove(into);
        for (final DDependency dependency : new ArrayList<>(dependencies)) {
            final DElement source = folded.contains(dependency.getSource()) ? into : dependency.getSource();
            final DElement target = folded.contains(dependency.getTarget()) ? into : dependency.getTarget();
            // Dependencies touching no folded element are left as they are. The others are
            // replaced, with their counts added level by level onto the redirected pair, possibly
            // merging into an existing dependency.
            if (source != dependency.getSource() || target != dependency.getTarget()) {
                removeDependency(dependency);
                // Collapsing root package app.model turns user to role into app.model to
                // app.model, and that link is dropped together with its counts.
                if (source != target) {
                    final DDependency merged = getOrCreateDependency(source, target);
                    for (final DDependencyLevel level : DDependencyLevel.values()) {
                        merged.add(level, dependency.getCount(level));
                    }
                }
            }
        }
        // Removing the folded direct children of into removes everything deeper with them. By this
        // point no dependency touches them, so remove only prunes the tree.
        for (final DElement child : new ArrayList<>(into.getChildren())) {
            if (folded.contains(child)) {
                remove(child);
            }
        }
    }

    /**
     * Counts each dependency between items of two different packages at DERIVED level on the
     * dependency between those packages.
     */
    public void createPackageDerivedDependencies() {
        // The loop walks a copy because new package dependencies are appended to the list. Each
        // item dependency adds 1 whatever its PRIMITIVE count, and calling this again adds another
        // 1 per item dependency.
        for (final DDependency dependency : new ArrayList<>(dependencies)) {
            if (dependency.getSource() instanceof DItem && dependency.getTarget() instanceof DItem) {
                final DPackage source = ((DItem) dependency.getSource()).getPackage();
                final DPackage target = ((DItem) dependency.getTarget()).getPackage();
                // Root items have no package, and items in the same package produce nothing.
                if (source != null && target != null && source != target) {
                    getOrCreateDependency(source, target).add(DDependencyLevel.DERIVED, 1);
                }
            }
        }
    }
}
