package app.capture.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A text border: lays out its outline around the text box and draws it. TextBorder is the base of
 * the shapes; BorderType names each shape, with its panel id, title, icon and preview.
 */
public interface TextBorderSpec {

    /** The text is fitted into the box the border gives, rather than wrapped at a width. */
    boolean fitsText();

    /** The border can be turned by the sticker's ratio handle (see BorderType.getRatios). */
    boolean hasRatioHandle();

    /** The text wrap width can be dragged with the sticker's width handle. */
    boolean hasWidthHandle();

    void computeBounds(int textWidth, int maxWidth, RectF textRectF);

    void computeBorder(RectF borderRectF, Path borderPath, float strokeWidth, float offsetX,
            float offsetY, int dirHorizontal, int dirVertical);

    float getStrokeWidth(int direction);

    TextBorderSpec copy();

    void drawBorder(Canvas canvas, Path borderPath, RectF borderRectF, Paint borderPaint,
            Paint bgPaint);

    enum BorderType {
        NONE(R.id.text_border_none, R.string.text_border_none, R.drawable.ic_text_border_none,
                R.drawable.preview_text_border_none, false),
        RECT(R.id.text_border_rect, R.string.text_border_rect, R.drawable.ic_text_border_rect,
                R.drawable.preview_text_border_rect, false),
        RECT_BUBBLE(R.id.text_border_rect_bubble, R.string.text_border_rect_bubble,
                R.drawable.ic_text_border_rect_bubble, R.drawable.preview_text_border_rect_bubble, true),
        BUBBLE(R.id.text_border_bubble, R.string.text_border_bubble, R.drawable.ic_text_border_bubble,
                R.drawable.preview_text_border_bubble, true),
        Bomb(R.id.text_border_bomb, R.string.text_border_bomb, R.drawable.ic_text_border_bomb,
                R.drawable.preview_text_border_bomb, true),
        Cloud(R.id.text_border_cloud, R.string.text_border_cloud, R.drawable.ic_text_border_cloud,
                R.drawable.preview_text_border_cloud, true),
        FoldDot(R.id.text_border_fold_dot, R.string.text_border_fold_dot,
                R.drawable.ic_text_border_fold_dot, R.drawable.preview_text_border_fold_dot, true),
        TAG(R.id.text_border_tag, R.string.text_border_tag, R.drawable.ic_text_border_tag,
                R.drawable.preview_text_border_tag, true),
        ROUND(R.id.text_border_round, R.string.text_border_round, R.drawable.ic_text_border_round,
                R.drawable.preview_text_border_round, false);

        /** Horizontal and vertical directions the ratio handle steps through, first the default. */
        public static final List<String> RATIOS =
                Collections.unmodifiableList(Arrays.asList("1,1", "-1,1", "-1,-1", "1,-1"));

        public final int id;
        public final int title;
        public final int icon;
        public final int preview;
        public final boolean premium;

        BorderType(int id, int title, int icon, int preview, boolean premium) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.preview = preview;
            this.premium = premium;
        }

        /** The stored key of a type (see toKey); an empty or unknown key gives NONE. */
        public static BorderType fromValue(String value) {
            for (BorderType type : values()) {
                if (type.toKey().equals(value)) {
                    return type;
                }
            }
            return NONE;
        }

        /** A new border of this type; NONE only fills the text box with the background. */
        public TextBorderSpec createSpec() {
            switch (this) {
                case RECT:
                    return new RoundRectShape();
                case RECT_BUBBLE:
                    return new SpeechBubbleShape();
                case BUBBLE:
                    return new OvalBubbleShape();
                case Bomb:
                    return new BurstShape();
                case Cloud:
                    return new ThoughtBubbleShape();
                case FoldDot:
                    return new CalloutShape();
                case TAG:
                    return new ArrowTagShape();
                case ROUND:
                    return new CapsuleShape();
                default:
                    return new RectShape();
            }
        }

        public boolean hasBorder() {
            return this != NONE;
        }

        public String toKey() {
            return name();
        }

        public int getId() {
            return id;
        }

        public int getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }

        public int getPreview() {
            return preview;
        }

        public boolean isPremium() {
            return premium;
        }

        public List<String> getRatios() {
            return RATIOS;
        }
    }
}
