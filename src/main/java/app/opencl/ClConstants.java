package app.opencl;

/**
 * OpenCL scalar data types, with their names in kernel code and their sizes in bytes.
 */
public enum ClConstants {
	CL_CHAR("char", 1),
	CL_UCHAR("uchar", 1),
	CL_INT("int", 4),
	CL_FLOAT("float", 4),
	CL_DOUBLE("double", 8),
	/** Structured data, handled byte by byte; its size is given by the component count. */
	CL_STRUCT("struct", 1);

	private final String name;
	private final int size;

	ClConstants(String name, int size) {
		this.name = name;
		this.size = size;
	}

	/** The type name in OpenCL C. */
	public String getName() {
		return name;
	}

	/** Size of one value in bytes. */
	public int getSize() {
		return size;
	}
}
