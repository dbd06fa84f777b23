package app.service;

/**
 * A service interface that a ModuleRegistry binds to one implementation; ServiceLocator hands it
 * out by its interface.
 */
public interface Service {
}
