// The reduce benchmark (built with REDUCE defined).

// Sets every element of the buffer to the value.
__kernel void reduce_fill(int value, __global int* data) {
	data[get_global_id(0)] = value;
}

// Sums each work group's elements of `in` into out[group], halving the sums in the group's local memory
// (`partial`, one int a work item).
__kernel void reduce_sum(__global const int* in, __global int* out, __local int* partial) {
	int local_id = get_local_id(0);
	int size = get_local_size(0);
	partial[local_id] = in[get_global_id(0)];
	barrier(CLK_LOCAL_MEM_FENCE);
	for (int count = size, step = size / 2; step > 0; count = step, step = count / 2) {
		// the upper half is added to the lower; with an odd count the last element is added to the first
		if (local_id < step) {
			partial[local_id] += partial[local_id + step];
		}
		if (local_id == 0 && (count & 1)) {
			partial[0] += partial[count - 1];
		}
		barrier(CLK_LOCAL_MEM_FENCE);
	}
	if (local_id == 0) {
		out[get_group_id(0)] = partial[0];
	}
}
