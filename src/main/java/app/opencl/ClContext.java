package app.opencl;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory.Mem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import unnamed.Log;

/**
 * The program's OpenCL context and command queue, created on first use on the fastest device.
 * Without an OpenCL platform the context stays unavailable and buffers cannot be created.
 */
public class ClContext {
	private static final ClContext instance = new ClContext();

	private CLContext context;
	private CLCommandQueue queue;
	private boolean unavailable;

	private ClContext() {
	}

	/** The shared context. */
	public static ClContext getContext() {
		return instance;
	}

	/** The shared context, or null if there is no OpenCL platform. */
	public static ClContext getInstance() {
		return instance.open() ? instance : null;
	}

	/** Creates the OpenCL context once; false if OpenCL is unavailable. */
	private synchronized boolean open() {
		if (context == null && !unavailable) {
			try {
				context = CLContext.create();
				queue = context.getMaxFlopsDevice().createCommandQueue();
			} catch (RuntimeException | LinkageError e) {
				unavailable = true;
				if (context != null) {
					context.release();
					context = null;
				}
				Log.logger.warn("OpenCL is not available: " + e.getMessage());
			}
		}
		return context != null;
	}

	/** Sends the queued OpenCL commands to the device; does nothing without OpenCL. */
	public void flush() {
		if (open()) {
			queue.flush();
		}
	}

	/**
	 * Creates a buffer of {@code elementCount} elements of {@code componentCount} values each.
	 *
	 * @throws IllegalStateException if OpenCL is unavailable
	 */
	@SuppressWarnings("unchecked")
	public <T extends Buffer> ClBuffer<T> createBuffer(int elementCount, ClConstants dataType, int componentCount, Mem... modes) {
		if (!open()) {
			throw new IllegalStateException("OpenCL is not available");
		}
		int size = elementCount * componentCount;
		switch (dataType) {
			case CL_INT:
				return (ClBuffer<T>) new ClBuffer<>(context.createIntBuffer(size, modes), componentCount, dataType, elementCount, IntBuffer.class);
			case CL_FLOAT:
				return (ClBuffer<T>) new ClBuffer<>(context.createFloatBuffer(size, modes), componentCount, dataType, elementCount, FloatBuffer.class);
			case CL_DOUBLE:
				return (ClBuffer<T>) new ClBuffer<>(context.createDoubleBuffer(size, modes), componentCount, dataType, elementCount, DoubleBuffer.class);
			default:
				CLBuffer<ByteBuffer> bytes = context.createByteBuffer(size * dataType.getSize(), modes);
				return (ClBuffer<T>) new ClBuffer<>(bytes, componentCount, dataType, elementCount, ByteBuffer.class);
		}
	}

	/**
	 * Reads a buffer back from the device into its host memory.
	 *
	 * @param blocking wait until the data has arrived
	 * @return false if OpenCL is unavailable or there is no buffer
	 */
	public boolean bindBuffer(ClBuffer<?> buffer, boolean blocking) {
		if (buffer == null || buffer.isReleased() || !open()) {
			return false;
		}
		queue.putReadBuffer(buffer.getCLBuffer(), blocking);
		return true;
	}

	/** Copies the host memory of a buffer to the device, waiting until it is done. */
	public void writeBuffer(ClBuffer<?> buffer) {
		if (open()) {
			queue.putWriteBuffer(buffer.getCLBuffer(), true);
		}
	}

	/**
	 * Builds an OpenCL program and returns its kernel of the given name.
	 *
	 * @throws IllegalStateException if OpenCL is unavailable
	 */
	public CLKernel createKernel(String source, String name) {
		if (!open()) {
			throw new IllegalStateException("OpenCL is not available");
		}
		return context.createProgram(source).build().createCLKernel(name);
	}

	/** Runs a one-dimensional kernel over {@code globalSize} work items from {@code offset} and waits for it. */
	public void run(CLKernel kernel, long offset, long globalSize) {
		if (open()) {
			queue.put1DRangeKernel(kernel, offset, globalSize, 0);
			queue.finish();
		}
	}

	/**
	 * Releases a buffer.
	 *
	 * @return null, to clear the reference to it
	 */
	public <T extends Buffer> ClBuffer<T> release(ClBuffer<T> buffer) {
		if (buffer != null && !buffer.isReleased()) {
			buffer.release();
		}
		return null;
	}
}
