package app.opencl;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory.Mem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

	/** @return whether OpenCL found at least one device */
	public boolean hasDevices() {
		return open() && context.getDevices().length > 0;
	}

	/** @return the devices of the context, empty without OpenCL */
	public List<CLDevice> getDevices() {
		return open() ? Arrays.asList(context.getDevices()) : Collections.emptyList();
	}

	/** @return the device the commands run on, null without OpenCL */
	public synchronized CLDevice getSelectedDevice() {
		return open() ? queue.getDevice() : null;
	}

	/**
	 * Runs the following commands on the given device of the context.
	 *
	 * @return false if the device is not one of the context's or its queue cannot be made
	 */
	public synchronized boolean trySelectDevice(CLDevice device) {
		if (!open() || device == null || !Arrays.asList(context.getDevices()).contains(device)) {
			return false;
		}
		if (device == queue.getDevice()) {
			return true;
		}
		try {
			CLCommandQueue newQueue = device.createCommandQueue();
			queue.finish();
			queue.release();
			queue = newQueue;
			Log.logger.info("OpenCL device selected: " + device.getName());
			return true;
		} catch (RuntimeException e) {
			Log.logger.warn("OpenCL device " + device.getName() + " cannot be used: " + e.getMessage());
			return false;
		}
	}

	/** @return the global memory of the selected device in bytes, 0 without OpenCL */
	public long getGlobalMemorySize() {
		CLDevice device = getSelectedDevice();
		return device != null ? device.getGlobalMemSize() : 0;
	}

	/** @return the largest buffer the selected device can allocate in bytes, 0 without OpenCL */
	public long getMaxAllocationSize() {
		CLDevice device = getSelectedDevice();
		return device != null ? device.getMaxMemAllocSize() : 0;
	}

	/** @return the share of the device's global memory one buffer may take (0 to 1), 0 without OpenCL */
	public float getAvailableRatio() {
		long global = getGlobalMemorySize();
		return global > 0 ? (float) getMaxAllocationSize() / global : 0f;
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
	public synchronized void run(CLKernel kernel, long offset, long globalSize) {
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
