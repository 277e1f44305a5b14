/*
 * Checks how a pattern string is parsed. Text before a colon becomes the category and text after
 * it the feature, while a string without a colon becomes the name. In each of the four cases,
 * missing parts come back as empty strings and toString reproduces the input exactly.
 */
package cdc.test.deps.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cdc.deps.DPattern;

import org.junit.jupiter.api.Test;

public class DPatternTest {

    @Test
    public void test() {
        final DPattern p = new DPattern("Cat:FEATURE");
        assertEquals("", p.getName());
        assertEquals("Cat", p.getCategory());
        assertEquals("FEATURE", p.getFeature());
        assertEquals("Cat:FEATURE", p.toString());

        final DPattern p1 = new DPattern("Cat:");
        assertEquals("", p1.getName());
        assertEquals("Cat", p1.getCategory());
        assertEquals("", p1.getFeature());
        assertEquals("Cat:", p1.toString());

        // An empty category before the colon stays "", so only the feature is set.
        final DPattern p2 = new DPattern(":FEATURE");
        assertEquals("", p2.getName());
        assertEquals("", p2.getCategory());
        assertEquals("FEATURE", p2.getFeature());
        assertEquals(":FEATURE", p2.toString());

        final DPattern p3 = new DPattern("Name");
        assertEquals("Name", p3.getName());
        assertEquals("", p3.getCategory());
        assertEquals("", p3.getFeature());
        assertEquals("Name", p3.toString());
    }
}
