package base;

/**
 * A fragment that may consume the back key before its activity does.
 */
public interface BackPressHandler {
    /**
     * @return true when the press was consumed here
     */
    boolean onBackPressed();
}
