/*
 * Oval bubble border drawn through PathShape from a fixed outline. The outline is stretched 1.4
 * times wider and 1.35 times taller than the rect-width scale alone gives. Its text box keeps a
 * 1.78 width-to-height ratio, e.g. 100 by 56 px for a smaller view side of 100.
 */
package app.capture.border;

import android.graphics.Path;

import app.svg.SvgPathParser;

public final class OvalBubbleShape extends PathShape {
    public static final Companion companion = new Companion();

    public static final Path shapePath = SvgPathParser.parsePath("M25,-5.32907052e-15 C38.7847222,-5.32907052e-15 50,6.729 50,15 C50,23.271 38.7847222,30 25,30 C22.0513889,30 19.1125,29.676 16.2680556,29.038 L15.8152778,28.936 L15.3708333,29.055 C11.8694444,29.991 8.27638889,30.638 5.2875,30.886 C6.21944444,29.715 7.23472222,28.399 8.18472222,27.13 L8.7375,26.391 L7.82361111,25.871 C2.77777778,23.001 0,19.14 0,15 C0,6.729 11.2152778,-5.32907052e-15 25,-5.32907052e-15 L25,-5.32907052e-15 Z");

    public OvalBubbleShape() {
        super(shapePath, 1.4f, 1.35f, 1f, 1.78f, 1f, 1f);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
