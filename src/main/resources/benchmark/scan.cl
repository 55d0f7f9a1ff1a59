// The scan benchmark (built with SCAN defined): prefix sums of each work group's part of a buffer, in the
// group's local memory. The int argument is added to every element before the sums are taken.

// The largest work group the kernels scan (PoCL's CPU device allows 4096 work items a group).
#define SCAN_MAX_GROUP 4096

// Inclusive prefix sums (Hillis and Steele: log2(n) steps, each adding the element `offset` places before).
__kernel void scan_hillis_steele(int value, __global int* data) {
	__local int sums[2][SCAN_MAX_GROUP];
	int local_id = get_local_id(0);
	int size = min((int) get_local_size(0), SCAN_MAX_GROUP);
	int i = get_global_id(0);
	int from = 0;
	if (local_id < size) {
		sums[0][local_id] = data[i] + value;
	}
	barrier(CLK_LOCAL_MEM_FENCE);
	for (int offset = 1; offset < size; offset *= 2) {
		if (local_id < size) {
			int sum = sums[from][local_id];
			if (local_id >= offset) {
				sum += sums[from][local_id - offset];
			}
			sums[1 - from][local_id] = sum;
		}
		from = 1 - from;
		barrier(CLK_LOCAL_MEM_FENCE);
	}
	if (local_id < size) {
		data[i] = sums[from][local_id];
	}
}

// Exclusive prefix sums (Blelloch: an up-sweep that builds a tree of partial sums, then a down-sweep), over
// the group's elements padded with zeros to a power of two.
__kernel void scan_blelloch(int value, __global int* data) {
	__local int tree[SCAN_MAX_GROUP];
	int local_id = get_local_id(0);
	int size = min((int) get_local_size(0), SCAN_MAX_GROUP);
	int n = 1;
	while (n < size) {
		n *= 2;
	}
	int i = get_global_id(0);
	// each work item fills its own element and the padding elements above the group that fall to it
	for (int k = local_id; k < n; k += size) {
		tree[k] = k == local_id && local_id < size ? data[i] + value : 0;
	}
	barrier(CLK_LOCAL_MEM_FENCE);
	for (int stride = 1; stride < n; stride *= 2) {
		for (int k = (local_id + 1) * 2 * stride - 1; k < n; k += size * 2 * stride) {
			tree[k] += tree[k - stride];
		}
		barrier(CLK_LOCAL_MEM_FENCE);
	}
	if (local_id == 0) {
		tree[n - 1] = 0;
	}
	barrier(CLK_LOCAL_MEM_FENCE);
	for (int stride = n / 2; stride >= 1; stride /= 2) {
		for (int k = (local_id + 1) * 2 * stride - 1; k < n; k += size * 2 * stride) {
			int left = tree[k - stride];
			tree[k - stride] = tree[k];
			tree[k] += left;
		}
		barrier(CLK_LOCAL_MEM_FENCE);
	}
	if (local_id < size) {
		data[i] = tree[local_id];
	}
}

// Adds to every element of a work group's part the sum of the groups before it (`offsets`, one int a group,
// e.g. the exclusive scan of the groups' totals), making the groups' scans one scan of the whole buffer.
__kernel void scan_add(__global int* data, __global const int* offsets) {
	data[get_global_id(0)] += offsets[get_group_id(0)];
}
