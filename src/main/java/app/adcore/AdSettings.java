package app.adcore;

import java.util.Map;

import app.service.Service;

/**
 * Supplies the remote config defaults that ConfigUtils reads.
 */
public interface AdSettings extends Service {
    Map<String, String> getDefaultConfigs();
}
