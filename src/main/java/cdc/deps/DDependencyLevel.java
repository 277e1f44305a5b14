/*
 * The level order sets the count slots and the order of levels in both dumps.
 */
package cdc.deps;

/**
 * How a dependency was found: read from the code, or derived from other dependencies.
 */
public enum DDependencyLevel {
    PRIMITIVE,
    DERIVED
}
