/*
 * An item whose parent, when it has one, is a package, so getPackage can cast it. The result is
 * null for a root item.
 */
package cdc.deps;

/**
 * An item, such as a class. Its parent is its package.
 */
public class DItem extends DElement {
    DItem(String name, DGroup group, DPackage parent) {
        super(name, parent, group);
    }

    public DPackage getPackage() {
        return (DPackage) getParent();
    }
}
