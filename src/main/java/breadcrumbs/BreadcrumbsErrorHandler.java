/*
 * Reports a failed breadcrumbs handler registration by logging a fixed message; the failure
 * details are not used.
 */
package breadcrumbs;

import logging.Logging;

public class BreadcrumbsErrorHandler implements BreadcrumbsSink {
  @Override
  public void onRegistrationFailed(RegistrationFailure failure) {
    Logging.getInstance().log("Could not register handler for breadcrumbs events.");
  }
}
