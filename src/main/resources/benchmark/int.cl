// The int benchmark (built with INT_BENCHMARK defined): one work item an element of a w x h grid of ints.
// The host runs each kernel 20 times over the grid (its global size rounded up to a multiple of 32).

__kernel void copy_int(int w, int h, __global const int* in, __global int* out) {
	int i = get_global_id(0);
	if (i < w * h) {
		out[i] = in[i];
	}
}

__kernel void add_int(int w, int h, __global const int* in, __global int* out) {
	int i = get_global_id(0);
	if (i < w * h) {
		out[i] = in[i] + in[i];
	}
}

__kernel void mul_int(int w, int h, __global const int* in, __global int* out) {
	int i = get_global_id(0);
	if (i < w * h) {
		out[i] = in[i] * in[i];
	}
}
