package app.render;

/**
 * A key of a cached resource: the cache keeps one value per equal key.
 */
public interface Resource {
}
