/*
 * Links a source element to a target element and counts how often that link was found at each
 * level. DAnalysis creates these objects and changes their counts.
 */
package cdc.deps;

/**
 * A dependency of a source element on a target element, counted per level.
 */
public class DDependency {
    private final DElement source;
    private final DElement target;
    /**
     * There is one slot per DDependencyLevel, indexed by ordinal, so a new level gets a slot
     * without further code.
     */
    private final int[] counts = new int[DDependencyLevel.values().length];

    DDependency(DElement source, DElement target) {
        this.source = source;
        this.target = target;
    }

    public DElement getSource() {
        return source;
    }

    public DElement getTarget() {
        return target;
    }

    public int getCount(DDependencyLevel level) {
        return counts[level.ordinal()];
    }

    /**
     * Sums all levels, so PRIMITIVE=2 and DERIVED=1 give 3.
     */
    public int getTotalCount() {
        int total = 0;
        for (final int count : counts) {
            total += count;
        }
        return total;
    }

    /**
     * Zero counts are accepted, and collapse passes them when it merges levels that were never
     * set.
     */
    void add(DDependencyLevel level, int count) {
        counts[level.ordinal()] += count;
    }
}
