/*
 * An IOException that carries an HTTP status code, or -1 when only a message is given. For
 * example, new HttpException(404) builds its message with 404, sets statusCode to 404 and has no
 * cause.
 */
package app.imaging;

import java.io.IOException;

public final class HttpException extends IOException {

  public final int statusCode;

  public HttpException(final int responseCode) {
    this("Http request failed with status code: " + responseCode, responseCode);
  }

  public HttpException(final String message) {
    this(message, -1);
  }

  public HttpException(final String message, final int responseCode) {
    this(message, responseCode, null);
  }

  public HttpException(final String message, final int responseCode, final Throwable cause) {
    super(message, cause);
    this.statusCode = responseCode;
  }
}
