// Equirectangular panorama pixels as rays, and the station's 4x4 matrix (row-major: m[4 * row + column]).

// The unit direction of the centre of pixel (x, y) of a w x h equirectangular panorama in the station's
// frame (z up): the image's middle column looks along +x, its left edge behind (-x), its top row up.
float3 project_direction(int x, int y, int w, int h) {
	float longitude = ((x + 0.5f) / w) * 2.0f * PI_F - PI_F;
	float latitude = 0.5f * PI_F - ((y + 0.5f) / h) * PI_F;
	float c = cos(latitude);
	return (float3)(c * cos(longitude), c * sin(longitude), sin(latitude));
}

// A point of the station's frame in the world: the matrix with its translation.
float3 transform_point(__global const float* m, float3 p) {
	return (float3)(m[0] * p.x + m[1] * p.y + m[2] * p.z + m[3],
	                m[4] * p.x + m[5] * p.y + m[6] * p.z + m[7],
	                m[8] * p.x + m[9] * p.y + m[10] * p.z + m[11]);
}

// A direction of the station's frame in the world: the matrix without its translation, made unit length.
float3 transform_direction(__global const float* m, float3 d) {
	return normalize((float3)(m[0] * d.x + m[1] * d.y + m[2] * d.z,
	                          m[4] * d.x + m[5] * d.y + m[6] * d.z,
	                          m[8] * d.x + m[9] * d.y + m[10] * d.z));
}
