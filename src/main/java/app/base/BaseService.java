package app.base;

import app.service.Service;

/**
 * A service AppModuleRegistry binds to BaseServiceImpl.
 */
public interface BaseService extends Service {
}
