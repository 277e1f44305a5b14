package cdc.test.deps.core.samples00;

/**
 * Class with public, protected, package and private nested classes and static classes.
 */
public class PublicClass {
    // Public members
    public class PublicNestedClass {
        // EMPTY
    }

    /**
     * Static variant of PublicNestedClass; each visibility level has an inner and a static class.
     */
    public static class PublicNestedStaticClass {
        // EMPTY
    }

    // Protected members
    protected class ProtectedNestedClass {
        /**
         * Private class nested two levels deep, under a protected class.
         */
        private class PrivateNestedClass {
            // EMPTY
        }
    }

    protected static class ProtectedNestedStaticClass {
        // EMPTY
    }

    // Private members
    private class PrivateNestedClass {
        // EMPTY
    }

    private static class PrivateNestedStaticClass {
        // EMPTY
    }

    // Package members
    class PackageNestedClass {
        // EMPTY
    }

    static class PackageNestedStaticClass {
        // EMPTY
    }
}
