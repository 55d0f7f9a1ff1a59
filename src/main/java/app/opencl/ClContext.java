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
				return (ClBuffer<T>) new ClBuffer<>(context.createIntBuffer(size, modes), componentCount, dataType, componentCount, IntBuffer.class);
			case CL_FLOAT:
				return (ClBuffer<T>) new ClBuffer<>(context.createFloatBuffer(size, modes), componentCount, dataType, componentCount, FloatBuffer.class);
			case CL_DOUBLE:
				return (ClBuffer<T>) new ClBuffer<>(context.createDoubleBuffer(size, modes), componentCount, dataType, componentCount, DoubleBuffer.class);
			default:
				CLBuffer<ByteBuffer> bytes = context.createByteBuffer(size * dataType.getSize(), modes);
				return (ClBuffer<T>) new ClBuffer<>(bytes, componentCount, dataType, dataType == ClConstants.CL_STRUCT ? 1 : componentCount, ByteBuffer.class);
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

	// The program of a context made by createContext(): its source files, defines and include folders,
	// the built program and the kernels taken from it.
	private final List<String> sources = new java.util.ArrayList<>();
	private final java.util.Map<String, String> defines = new java.util.LinkedHashMap<>();
	private final List<String> includes = new java.util.ArrayList<>();
	private final java.util.Map<String, ClKernel> kernels = new java.util.HashMap<>();
	private com.jogamp.opencl.CLProgram program;

	/** A new context of its own, for a tool that builds its own program; open it with {@link #initialize()}. */
	public static ClContext createContext() {
		return new ClContext();
	}

	/** Opens the context on the fastest device: false if there is no OpenCL platform. */
	public boolean initialize() {
		return open();
	}

	/** The command queue of the selected device, null without OpenCL. */
	public synchronized CLCommandQueue getQueue() {
		return open() ? queue : null;
	}

	/** The program built by {@link #buildProgram}, null before. */
	public com.jogamp.opencl.CLProgram getProgram() {
		return program;
	}

	/** Adds an OpenCL C source to the next program: a file, or else a class path resource of that name. */
	public void addSourceFile(String path) {
		sources.add(path);
	}

	/** Defines a macro ({@code -D name=value}, or just {@code -D name} for an empty value) for the next program. */
	public void addDefine(String name, String value) {
		defines.put(name, value);
	}

	/** Adds a folder the next program's {@code #include}s are looked up in. */
	public void addInclude(String folder) {
		includes.add(folder);
	}

	/** Forgets the source files, defines and include folders given so far. */
	public void clearSources() {
		sources.clear();
		defines.clear();
		includes.clear();
	}

	/**
	 * Builds the program from the source files, with the defines, include folders and the given build options.
	 *
	 * @return the program, or null (logged) if OpenCL is unavailable, a file cannot be read or the build fails
	 */
	public com.jogamp.opencl.CLProgram buildProgram(String options) {
		if (!open()) {
			return null;
		}
		StringBuilder source = new StringBuilder();
		for (String file : sources) {
			try {
				source.append(new String(readSource(file), java.nio.charset.StandardCharsets.UTF_8)).append('\n');
			} catch (java.io.IOException e) {
				Log.logger.error("Cannot read OpenCL source " + file + ": " + e.getMessage());
				return null;
			}
		}
		StringBuilder buildOptions = new StringBuilder(options);
		defines.forEach((name, value) -> buildOptions.append(" -D").append(name).append(value.isEmpty() ? "" : "=" + value));
		includes.forEach(folder -> buildOptions.append(" -I").append(folder));
		com.jogamp.opencl.CLProgram built = context.createProgram(source.toString());
		try {
			built.build(buildOptions.toString().trim());
		} catch (com.jogamp.opencl.CLException e) {
			Log.logger.error("OpenCL build failed: " + e.getMessage() + "\n" + built.getBuildLog());
			built.release();
			return null;
		}
		if (program != null && !program.isReleased()) {
			program.release();
		}
		kernels.clear();
		program = built;
		return program;
	}

	/** The bytes of a source: the file of that path, else the class path resource of that name (as shipped in the jar). */
	private static byte[] readSource(String file) throws java.io.IOException {
		java.nio.file.Path path = java.nio.file.Paths.get(file);
		if (java.nio.file.Files.isRegularFile(path)) {
			return java.nio.file.Files.readAllBytes(path);
		}
		try (java.io.InputStream in = ClContext.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				throw new java.io.FileNotFoundException("no such file or resource");
			}
			return in.readAllBytes();
		}
	}

	/** The kernel of the built program with the given name; null if there is no program or no such kernel. */
	public ClKernel getKernel(String name) {
		if (program == null) {
			return null;
		}
		ClKernel kernel = kernels.get(name);
		if (kernel == null) {
			try {
				kernel = new ClKernel(this, program.createCLKernel(name));
			} catch (com.jogamp.opencl.CLException e) {
				Log.logger.error("No OpenCL kernel " + name + ": " + e.getMessage());
				return null;
			}
			kernels.put(name, kernel);
		}
		return kernel;
	}

	/** {@code globalSize} rounded up to a multiple of {@code groupSize}. */
	public int roundUp(int groupSize, int globalSize) {
		int rest = globalSize % groupSize;
		return rest == 0 ? globalSize : globalSize + groupSize - rest;
	}

	/** The largest work group of the selected device, 1 without OpenCL. */
	public int getWorkGroupSize() {
		CLDevice device = getSelectedDevice();
		return device != null ? device.getMaxWorkGroupSize() : 1;
	}

	/** {@code size} rounded up to a multiple of the kernel's work group size (the device's if there is no kernel). */
	public int getGlobalSize(ClKernel kernel, int size) {
		int groupSize = kernel != null
				? (int) kernel.getCLKernel().getWorkGroupSize(getSelectedDevice())
				: getWorkGroupSize();
		return roundUp(Math.max(1, groupSize), size);
	}

	/** A buffer in memory the host can reach directly (CL_MEM_ALLOC_HOST_PTR). */
	public <T extends Buffer> ClBuffer<T> createDirectBuffer(int elementCount, ClConstants dataType, int componentCount, Mem mode) {
		return createBuffer(elementCount, dataType, componentCount, mode, Mem.ALLOCATE_BUFFER);
	}

	/**
	 * A buffer for a kernel's {@code __constant} argument.
	 *
	 * @throws IllegalArgumentException if it is larger than the device's constant memory
	 */
	public <T extends Buffer> ClBuffer<T> createConstantBuffer(int elementCount, ClConstants dataType, int componentCount, Mem mode) {
		CLDevice device = getSelectedDevice();
		long bytes = (long) elementCount * componentCount * dataType.getSize();
		if (device != null && bytes > device.getMaxConstantBufferSize()) {
			throw new IllegalArgumentException("Constant buffer of " + bytes + " bytes exceeds the device's "
					+ device.getMaxConstantBufferSize());
		}
		return createBuffer(elementCount, dataType, componentCount, mode);
	}

	/** A buffer of {@code elementCount} structs of {@code elementSize} bytes each. */
	public ClBuffer<ByteBuffer> createStructBuffer(int elementCount, int elementSize, Mem... modes) {
		return createBuffer(elementCount, ClConstants.CL_STRUCT, elementSize, modes);
	}

	/** Copies the host memory of a buffer to the device. */
	public void writeBuffer(ClBuffer<?> buffer, boolean blocking) {
		if (open()) {
			queue.putWriteBuffer(buffer.getCLBuffer(), blocking);
		}
	}

	/** Waits until the queued commands are done. */
	public void finish() {
		if (open()) {
			queue.finish();
		}
	}

	/** Releases every buffer made in this context. */
	public void releaseAll() {
		if (context != null) {
			for (com.jogamp.opencl.CLMemory<?> memory : new java.util.ArrayList<>(context.getMemoryObjects())) {
				if (!memory.isReleased()) {
					memory.release();
				}
			}
		}
	}

	/** Releases the context with its program (and the sources, defines and includes it was built from), kernels and buffers; a later use opens it again. */
	public synchronized void destroy() {
		if (context != null) {
			context.release();
		}
		context = null;
		queue = null;
		program = null;
		kernels.clear();
		clearSources();
	}
}
