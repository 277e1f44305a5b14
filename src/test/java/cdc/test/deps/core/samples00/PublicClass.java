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
     * Each visibility level below has an inner variant and a static variant.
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
