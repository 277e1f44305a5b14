package cdc.test.deps.core.samples00;

/**
 * Class with a single protected nested class.
 */
class PackageClass {
    /**
     * Package-level outer class holding a protected nested class, used as a visibility sample.
     */
    protected class ProtectedNestedClass {
        // EMPTY
    }
}
