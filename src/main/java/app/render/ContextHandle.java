package app.render;

/**
 * Identity of a face's OpenCL buffers in the OpenCL cache; equal only to itself.
 */
public final class ContextHandle implements Resource {
}
