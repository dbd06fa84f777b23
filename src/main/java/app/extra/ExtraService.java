package app.extra;

import app.service.Service;

/**
 * A service AppModuleRegistry binds to ExtraServiceImpl.
 */
public interface ExtraService extends Service {
}
