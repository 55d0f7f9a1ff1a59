/*
 * Builds textured quads for the cells of one cube face and looks up the textures drawn on them.
 * The constructor rejects null references, divides the size by Geometry2.scale and takes the grid
 * resolution from the cache. createTile hands this object and a cell position to a new TileShape.
 * buildQuad maps cell (x, y) to a square in the face's -1..1 plane, rotates it with the face
 * transform and gives it two texture-coordinate sets. The first set selects the cell inside the
 * full face texture, and the second spans 0..1 for a texture covering only that cell.
 */
package unnamed;

import annotations.NotNull;

import geometry.Position2;
import geometry.Transform;

import app.render.AbstractCache;
import app.render.CachePolicy;
import app.render.TextureKey;
import app.render.TextureValue;

import java.util.Objects;

import org.jogamp.java3d.QuadArray;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.TexCoord2f;

public class TileGeometry
{
  private final CubeFace VALUES_parameters;
  public final float VALUES_size;
  final PanoramaController VALUES_displayOptions;
  private final LayerType VALUES_texture;
  private final CubeMapTexture VALUES_cache;
  private final int VALUES_resolution;
	private static int downloadSize = 0;

  static {
    if (getDownloadSize() != 0) {
      setDownloadSize(41);
    }
	}

  public TileGeometry(CubeMapTexture cache, CubeFace parameters, float size, PanoramaController displayOptions, LayerType texture)
  {
    this.VALUES_cache = ((CubeMapTexture)Objects.requireNonNull(cache));
    this.VALUES_parameters = ((CubeFace)Objects.requireNonNull(parameters));
    this.VALUES_displayOptions = ((PanoramaController)Objects.requireNonNull(displayOptions));
    this.VALUES_texture = ((LayerType)Objects.requireNonNull(texture));

    // For example, a size of 10 with a scale of 2 gives 5.
    this.VALUES_size = ((float)(size / Geometry2.scale));


    // Cells per edge; buildQuad and createRegionTexture divide by or subtract from it, so it needs
    // to be positive.
    this.VALUES_resolution = cache.countCubeFaces();
  }
  @NotNull
public TileShape createTile(int x, int y) {
    return new TileShape(this, x, y);
  }


  QuadArray buildQuad(int x, int y, Position2[] pts) {
    int E = getE();

    // The face spans -1..1, so each cell is 2/resolution wide. With resolution 4 the width is 0.5,
    // and x = 1 gives left 0.5 and right 0, so x grows leftward and y grows upward.
    float pixelWidth = 2.0F / this.VALUES_resolution;

    float left = 1.0F - x * pixelWidth;
    float right = left - pixelWidth;

    float bottom = -1.0F + y * pixelWidth;
    float top = bottom + pixelWidth;

    QuadArray geom = new QuadArray(4, 33, 2, new int[] { 0, 1 });

    Transform transform = MatrixAngles.combine(new Transform[] { TileShape.baseTransform, 
      this.VALUES_parameters.rotation() });

    // Corners are stored in order (left,bottom), (right,bottom), (right,top), (left,top). The
    // caller's pts array is filled too, so it needs at least four slots.
    pts[0] = transformPoint(transform, left, bottom, this.VALUES_size);
    pts[1] = transformPoint(transform, right, bottom, this.VALUES_size);
    pts[2] = transformPoint(transform, right, top, this.VALUES_size);
    pts[3] = transformPoint(transform, left, top, this.VALUES_size);

    geom.setCoordinates(0, pts);

    // Set 0 picks the cell out of the whole face texture. With resolution 4, cell (1,2) covers u
    // 0.25..0.5 and v 0.5..0.75.
    float tex_coord_w = 1.0F / this.VALUES_resolution;

    geom.setTextureCoordinate(0, 0, new TexCoord2f(x * tex_coord_w, y * tex_coord_w));
    geom.setTextureCoordinate(0, 1, new TexCoord2f((x + 1) * tex_coord_w, y * tex_coord_w));
    geom.setTextureCoordinate(0, 2, new TexCoord2f((x + 1) * tex_coord_w, (y + 1) * tex_coord_w));
    geom.setTextureCoordinate(0, 3, new TexCoord2f(x * tex_coord_w, (y + 1) * tex_coord_w));

    // Set 1 spans the full 0..1 range, for a texture that covers only this cell.
    geom.setTextureCoordinate(1, 0, new TexCoord2f(0.0F, 0.0F));
    geom.setTextureCoordinate(1, 1, new TexCoord2f(1.0F, 0.0F));
    geom.setTextureCoordinate(1, 2, new TexCoord2f(1.0F, 1.0F));
    geom.setTextureCoordinate(1, 3, new TexCoord2f(0.0F, 1.0F));


    if (E == 0) {
      Registry2.register(new Registry2[4]);
    }

    return geom;
  }

  private Position2 transformPoint(Transform matrix, double x, double y, double height)
  {
    // The point (x, y, 1) is scaled by height before the transform, which puts the plane at
    // distance height along z.
    Position2 pos = new Position2(x, y, 1.0D);
    pos.scale(height);

    matrix.transform(pos);

    return pos;
  }

  TextureValue createFullTexture() {
    TextureKey key = TextureKey.of(this.VALUES_cache.getTile(this.VALUES_texture, this.VALUES_parameters), CachePolicy.ANY, null);


    return AbstractCache.registry.getTextureByKey(key);
  }

  TextureValue createRegionTexture(int x0, int y0) {
    // The row is flipped against y0, so with resolution 4, y0 = 0 asks the cache for row 3.
    TextureKey key = TextureKey.of(this.VALUES_cache.getTileAt(LayerType.REGION, this.VALUES_parameters, x0, this.VALUES_resolution - 1 - y0), CachePolicy.ANY, null);



    return AbstractCache.registry.getTextureByKey(key);
  }

	public static void setDownloadSize(int downloadSize) {
		TileGeometry.downloadSize = downloadSize;
	}

	public static int getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Returns 120 while downloadSize is 0 and 0 for any other value. buildQuad reads it on every
	 * call.
	 */
	public static int getE() {
		if (getDownloadSize() == 0)
			return 120;
		return 0;
	}
	
}
