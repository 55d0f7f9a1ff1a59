// Shared by the image benchmark's sources (common, filter, params, project, render), which the host
// joins in that order into one program built with IMAGE_BENCHMARK defined.

#define PI_F 3.14159265358979f

// The type code of a sphere filter in the parameters (a sphere item's type code in the program).
#define TYPE_SPHERE 3408

// The most values a filter of the parameters carries, and the most filters a pixel is tested against.
#define MAX_FILTER_VALUES 4
#define MAX_FILTERS 8

// A pixel of the panorama as a point of the scene and its colour: 7 floats, the host's 28-byte
// element of the temporary buffer.
typedef struct {
	float x, y, z;
	float r, g, b, a;
} Point;

// A filter of the parameters: its shape's type code, the number of its values, and the values
// (for a sphere: centre x, y, z and radius).
typedef struct {
	int type;
	int count;
	float v[MAX_FILTER_VALUES];
} Filter;
