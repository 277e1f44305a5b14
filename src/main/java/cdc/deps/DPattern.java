/*
 * Parses a text into either a name or a category and a feature, keeping the original text for
 * display.
 */
package cdc.deps;

/**
 * A pattern: either a name, or "category:feature" where each part may be empty.
 */
public class DPattern {
    private final String text;
    private final String name;
    private final String category;
    private final String feature;

    /**
     * Splits at the first colon. "a:b:c" gives category "a" and feature "b:c", ":x" gives an empty
     * category, and text without a colon leaves category and feature empty.
     */
    public DPattern(String text) {
        this.text = text;
        final int colon = text.indexOf(':');
        if (colon < 0) {
            name = text;
            category = "";
            feature = "";
        } else {
            name = "";
            category = text.substring(0, colon);
            feature = text.substring(colon + 1);
        }
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getFeature() {
        return feature;
    }

    @Override
    public String toString() {
        return text;
    }
}
