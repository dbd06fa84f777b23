/*
 * Gathers the string resource ids for a capture prompt: its title, its message and the positive
 * and negative button labels.
 */
package capture2;

import com.melmevan.markup.annotable.R;

public final class TextResources {

    public static final int PROMPT_TITLE = R.string.prompt_capture_title;

    public static final int PROMPT_MESSAGE = R.string.prompt_capture_message;

    public static final int POSITIVE_BUTTON = R.string.prompt_capture_positive;

    public static final int NEGATIVE_BUTTON = R.string.prompt_capture_negative;

}
