/*
 * Final implementation of ExtraService that declares no state or methods.
 */
package app.extra;

public final class ExtraServiceImpl implements ExtraService {
}
