package cdc.test.deps.core.samples01;

/**
 * Class with a single public nested class.
 */
public final class NestedClass {
    /**
     * Creating Nested in a static initializer makes NestedClass refer to Nested beyond its
     * declaration.
     */
    public static Nested instance = new Nested();

    /**
     * The private constructor keeps NestedClass from being instantiated outside itself.
     */
    private NestedClass() {
        // EMPTY
    }

    public static class Nested {
        // EMPTY
    }
}
