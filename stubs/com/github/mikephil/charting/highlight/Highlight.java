/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.highlight;

/** Type only: the stand-in chart never selects a value. */
public class Highlight {
}
