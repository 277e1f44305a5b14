/*
 * A group never belongs to another group, so its getGroup always returns null.
 */
package cdc.deps;

/**
 * A container of code, such as a jar or a class file. Its parent is a group.
 */
public class DGroup extends DElement {
    DGroup(String name, DGroup parent) {
        super(name, parent, null);
    }
}
