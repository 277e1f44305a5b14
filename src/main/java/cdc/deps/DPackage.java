/*
 * A package whose parent, when it has one, is another package.
 */
package cdc.deps;

/**
 * A package. Its parent is a package.
 */
public class DPackage extends DElement {
    DPackage(String name, DGroup group, DPackage parent) {
        super(name, parent, group);
    }
}
