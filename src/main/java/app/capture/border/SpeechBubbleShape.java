/*
 * Speech-bubble border drawn through PathShape from a fixed outline. Its text box is 2.36 times as
 * wide as it is tall. centerYScale 0.81 moves the point aligned with the text centre toward y 0
 * from the outline centre.
 */
package app.capture.border;

import android.graphics.Path;

import app.svg.SvgPathParser;

public final class SpeechBubbleShape extends PathShape {
    public static final Companion companion = new Companion();

    public static final Path shapePath = SvgPathParser.parsePath("M0,2 L0,18.717671 C1.3527075e-16,19.8222405 0.8954305,20.717671 2,20.717671 L11.3461538,20.717671 L11.3461538,20.717671 L11.3461538,25 L19.5487897,20.717671 L57,20.717671 C58.1045695,20.717671 59,19.8222405 59,18.717671 L59,2 C59,0.8954305 58.1045695,-2.02906125e-16 57,0 L2,0 C0.8954305,2.02906125e-16 -1.3527075e-16,0.8954305 0,2 Z");

    public SpeechBubbleShape() {
        super(shapePath, 1.2f, 1.5f, 1f, 2.36f, 1f, 0.81f);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
