package cdc.test.deps.core.samples00;

/**
 * Class with a single protected nested class.
 */
class PackageClass {
    /**
     * Protected class nested in a package-level class, used as a visibility sample.
     */
    protected class ProtectedNestedClass {
        // EMPTY
    }
}
