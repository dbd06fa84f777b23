/*
 * Implements BaseService without adding any fields or methods of its own.
 */
package app.extra;

import app.base.BaseService;

public final class BaseServiceImpl implements BaseService {
}
