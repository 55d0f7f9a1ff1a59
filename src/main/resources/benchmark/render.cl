// The image benchmark's kernels: each work item renders one pixel of a w x h equirectangular panorama.
//
//   out     one float a pixel: the distance along the pixel's ray to the nearest filter shape it meets
//           (> 0 ahead, < 0 when the station is inside the shape: minus the distance to its surface),
//           +INFINITY where the ray meets none, NAN for a filter of unknown type, 0 where the panorama
//           has no pixel (alpha 0)
//   in      the panorama's pixels, one ARGB int each (as uchar4 in the host's byte order: b, g, r, a)
//   params  the filters (see params.cl)
//   tmp     one Point a pixel: where its ray stops (the unit direction when it meets no shape) with the
//           pixel's colour
//   matrix  the station's 4x4 matrix into the world
//
// render applies the first filter, render_filtered every filter of the parameters.

void render_pixel(__global float* out, __global const uchar4* in, __constant uchar4* params,
                  __global Point* tmp, __global const float* matrix, int w, int h, int filterCount) {
	int i = get_global_id(0);
	if (i >= w * h) {
		return;
	}
	uchar4 p = in[i];
	Point point;
	if (p.w == 0) {
		point.x = point.y = point.z = 0.0f;
		point.r = point.g = point.b = point.a = 0.0f;
		tmp[i] = point;
		out[i] = 0.0f;
		return;
	}

	Filter filters[MAX_FILTERS];
	int n = min(filterCount, min(params_count(params), MAX_FILTERS));
	for (int k = 0; k < n; k++) {
		filters[k] = params_filter(params, k);
	}

	float3 origin = transform_point(matrix, (float3)(0.0f, 0.0f, 0.0f));
	float3 direction = transform_direction(matrix, project_direction(i % w, i / w, w, h));
	float t = filters_hit(filters, n, origin, direction);

	float3 stop = isfinite(t) ? origin + fabs(t) * direction : direction;
	point.x = stop.x;
	point.y = stop.y;
	point.z = stop.z;
	point.r = p.z / 255.0f;
	point.g = p.y / 255.0f;
	point.b = p.x / 255.0f;
	point.a = p.w / 255.0f;
	tmp[i] = point;
	out[i] = t;
}

__kernel void render(__global float* out, __global const uchar4* in, __constant uchar4* params,
                     __global Point* tmp, __global const float* matrix, int w, int h) {
	render_pixel(out, in, params, tmp, matrix, w, h, 1);
}

__kernel void render_filtered(__global float* out, __global const uchar4* in, __constant uchar4* params,
                              __global Point* tmp, __global const float* matrix, int w, int h) {
	render_pixel(out, in, params, tmp, matrix, w, h, params_count(params));
}
