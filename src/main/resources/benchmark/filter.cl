// Where a ray meets a filter's shape.
//
// The ray starts at o and runs along the unit direction d. The result is the distance along the ray
// to where it enters the shape (> 0); minus the distance to where it leaves it when o is inside the
// shape (< 0); +INFINITY when the ray does not meet the shape ahead; NAN for a shape type it does not
// know.
float filter_hit(const Filter* f, float3 o, float3 d) {
	if (f->type == TYPE_SPHERE && f->count >= 4) {
		float3 oc = o - (float3)(f->v[0], f->v[1], f->v[2]);
		float r = f->v[3];
		float b = dot(oc, d);
		float q = dot(oc, oc) - r * r;
		float disc = b * b - q;
		if (disc < 0.0f) {
			return INFINITY;
		}
		float s = sqrt(disc);
		float t0 = -b - s;
		float t1 = -b + s;
		if (t0 > 0.0f) {
			return t0;
		}
		if (t1 > 0.0f) {
			return -t1;
		}
		return INFINITY;
	}
	return NAN;
}

// The nearest of the hits of the first n filters (the smallest in size, with its sign); NAN as soon
// as one filter's shape is unknown; +INFINITY when no filter is met.
float filters_hit(const Filter* filters, int n, float3 o, float3 d) {
	float nearest = INFINITY;
	for (int k = 0; k < n; k++) {
		float t = filter_hit(&filters[k], o, d);
		if (isnan(t)) {
			return t;
		}
		if (fabs(t) < fabs(nearest)) {
			nearest = t;
		}
	}
	return nearest;
}
