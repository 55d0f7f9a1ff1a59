package app.opencl;

import com.jogamp.opencl.CLKernel;

/**
 * A kernel of a {@link ClContext}'s program with its arguments: set them in order with the {@code add}
 * methods (after {@link #resetArgs()}) or by index with the {@code set} methods, then {@link #run}.
 */
public class ClKernel {
	private final ClContext context;
	private final CLKernel kernel;

	public ClKernel(ClContext context, CLKernel kernel) {
		this.context = context;
		this.kernel = kernel;
	}

	/** The JOCL kernel. */
	public CLKernel getCLKernel() {
		return kernel;
	}

	/** Starts the arguments again from the first. */
	public void resetArgs() {
		kernel.rewind();
	}

	/** Sets the next argument to an int. */
	public ClKernel addInt(int value) {
		kernel.putArg(value);
		return this;
	}

	/** Sets the next argument to a buffer. */
	public ClKernel addBuffer(ClBuffer<?> buffer) {
		kernel.putArg(buffer.getCLBuffer());
		return this;
	}

	/** Sets the next argument to local memory of {@code size} ints per work group. */
	public ClKernel addLocal(int size) {
		kernel.putNullArg(size * ClConstants.CL_INT.getSize());
		return this;
	}

	/** Sets argument {@code index} to an int. */
	public void setInt(int index, int value) {
		kernel.setArg(index, value);
	}

	/** Sets argument {@code index} to a buffer. */
	public void setBuffer(int index, ClBuffer<?> buffer) {
		kernel.setArg(index, buffer.getCLBuffer());
	}

	/**
	 * Queues the kernel over {@code globalSize} work items from {@code offset}.
	 *
	 * @param localSize the work group size, 0 to let OpenCL choose
	 */
	public void run(long offset, long globalSize, long localSize) {
		context.getQueue().put1DRangeKernel(kernel, offset, globalSize, localSize);
	}
}
