package app.render;

/** The layout version of the point data an index writes. */
public enum FormatSpec {
	FORMAT_V1
}
