// The parameters buffer: 4-byte values in the host's byte order.
//   int count                         the number of filters
//   count times:
//     int type                        the shape's type code (TYPE_SPHERE)
//     int n                           the number of its values
//     float values[n]                 its values

// The number of filters in the parameters.
int params_count(__constant uchar4* params) {
	return ((__constant int*) params)[0];
}

// Reads filter `index` of the parameters; a filter beyond the count has type 0 and no values.
Filter params_filter(__constant uchar4* params, int index) {
	__constant int* words = (__constant int*) params;
	__constant float* values = (__constant float*) params;
	Filter f;
	f.type = 0;
	f.count = 0;
	for (int k = 0; k < MAX_FILTER_VALUES; k++) {
		f.v[k] = 0.0f;
	}
	if (index < 0 || index >= words[0]) {
		return f;
	}
	int at = 1;
	for (int k = 0; k < index; k++) {
		at += 2 + words[at + 1];
	}
	f.type = words[at];
	f.count = min(words[at + 1], MAX_FILTER_VALUES);
	for (int k = 0; k < f.count; k++) {
		f.v[k] = values[at + 2 + k];
	}
	return f;
}
