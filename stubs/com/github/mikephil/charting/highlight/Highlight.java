// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight. The stand-in
// chart does not highlight values, so it never makes one.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
