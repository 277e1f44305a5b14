/*
 * Holds what every element shares: its place in the tree, its optional group and category, its
 * features and the dependencies it is the source of. Creating an element appends it to its
 * parent's children.
 */
package cdc.deps;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What groups, packages and items share: a name, a place in a tree, a category, features and
 * outgoing dependencies.
 */
public abstract class DElement {
    private final String name;
    private final DElement parent;
    private final DGroup group;
    /**
     * This is a live list that DAnalysis edits directly when removing elements.
     */
    private final List<DElement> children = new ArrayList<>();
    private String category;
    /**
     * Features are kept in insertion order without duplicates.
     */
    private final Set<String> features = new LinkedHashSet<>();
    /**
     * This is package-visible so that DAnalysis can keep it in step with its own dependency list.
     */
    final List<DDependency> outgoing = new ArrayList<>();

    protected DElement(String name, DElement parent, DGroup group) {
        this.name = name;
        this.parent = parent;
        this.group = group;
        // Root elements register nowhere, and DAnalysis finds them by their null parent.
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public DElement getParent() {
        return parent;
    }

    /**
     * @return The group (container) holding this element, or null.
     */
    public DGroup getGroup() {
        return group;
    }

    public List<DElement> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Set<String> getFeatures() {
        return features;
    }

    /**
     * Enabling a feature twice or disabling an absent one changes nothing.
     */
    public void setEnabled(String feature, boolean enabled) {
        if (enabled) {
            features.add(feature);
        } else {
            features.remove(feature);
        }
    }

    public List<DDependency> getOutgoingDependencies() {
        return outgoing;
    }

    /**
     * @return The kind of this element, as used in dumps: group, package or item.
     */
    public String getKind() {
        // Drops the first letter of the simple class name and lower-cases the rest, so DPackage
        // gives "package". The XML writer uses the result as a tag name.
        return getClass().getSimpleName().substring(1).toLowerCase();
    }
}
