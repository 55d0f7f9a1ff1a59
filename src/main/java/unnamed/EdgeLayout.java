/*
 * Finds the cluster of grid tiles under a selection and records where that cluster touches each of
 * the four borders. build rasterizes the merged map items into a square TileGrid, then fills
 * holes, labels clusters and collects them, in that order. Only after that can the selected tiles'
 * cluster ids be looked up. The constructor sorts the cluster's border tiles into four lists,
 * which getEdges returns by number.
 */
package unnamed;

import geometry.IntPoint;
import geometry.Point2;
import geometry.Position2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EdgeLayout {
	private List<IntPoint> edgesOne;
	private List<IntPoint> edgesTwo;
	private List<IntPoint> edgesThree;
	private List<IntPoint> edgesFour;

	public List<IntPoint> getEdges(int dirb2i){
		// Only 1 to 4 select a list; any other number returns null.
		return dirb2i == 1 ? edgesOne : dirb2i == 2 ? edgesTwo : dirb2i == 3 ? edgesThree : dirb2i == 4 ? edgesFour : null;
	}
	
	public static EdgeLayout build(
        int gix,
        int giz,
        int rad2,
        float gsc,
        float tolm2,
        Object smxm,
        List<MapItem> gt,
        Bounds bbx){
		if(smxm == null) return null;
		if(CollectionUtils.isEmpty(gt)) return null;
		
        // With rad2 = 1: dim = 3, so the grid is 48 by 48 tiles, and grid index gix = 2 gives
        // originX = 2 * 3 - 1 = 5.
        int dim = (rad2 * 2) + 1;
        int ict = dim * 16;
        int side = dim * 16;
        
        int originX = gix * dim - rad2;
        int originZ = giz * dim - rad2;
		
        // Each tile spans gsc / 16 world units, and the grid's world origin is the origin index
        // scaled by gsc.
        float max2 = gsc / 16f;
        float gox = originX * gsc;
        float goz = originZ * gsc;
        
        TileGrid clm2 = new TileGrid(new Point2(gox, goz), ict, side, max2, false);
		
		clm2.rasterize(MapItem.merge(gt, bbx, tolm2), 3, bbx, false, false);

		clm2.fillHoles();
		clm2.labelClusters();
		clm2.collectClusters();

		List<GridTile> footprint = null;
		
		if (!(smxm instanceof Position2)) {
			// A selection that is not a Position2 must be an ArrayList of tile coordinates, or
			// this cast throws ClassCastException.
			ArrayList<IntPoint> sel = (ArrayList<IntPoint>) smxm;
			
			footprint = new ArrayList<>();
			
			List<Integer> collIds = new ArrayList<>();
			for (Iterator<IntPoint> i = sel.iterator(); i.hasNext();) {
				IntPoint cur = i.next();
				GridTile tile = clm2.getTile(cur.x, cur.y);
				if ((tile == null) || (tile.getClusterId() == -1)) continue;
				int id = tile.getClusterId();
				// A cluster hit by several selected tiles is added to the footprint only once.
				if (collIds.contains(id)) continue;
				List<GridTile> clm = (List<GridTile>) clm2.getClusters().get(id);
				if (clm != null) {
					footprint.addAll(clm);
				}
				collIds.add(id);
			}
		}  else {
			// get current tile
			Position2 loc = new Position2(bbx.toLocal((Position2)smxm));
			GridTile tile = clm2.getTile(loc.x, loc.y);
			// A point outside the grid, or on a tile with no cluster (id -1), yields no layout.
			if ((tile == null) || (tile.getClusterId() == -1)) return null;
            int id = tile.getClusterId();
            footprint = (List<GridTile>) clm2.getClusters().get(id);
		}

		if(footprint == null) return null;
		
		EdgeLayout eb = new EdgeLayout(footprint, ict, side);
		
		return eb;
	}
	
	public EdgeLayout(
		List<GridTile> ft,
		int bw,
		int bh){
		edgesOne = new ArrayList<>();
		edgesTwo = new ArrayList<>();
		edgesThree = new ArrayList<>();
		edgesFour = new ArrayList<>();
		
		for (Iterator<GridTile> i = ft.iterator(); i.hasNext();) {
			GridTile t = i.next();

			if (t.getX() == 0) {
				// Border tiles are stored with the coordinate on the opposite side, for example x
				// = 0 becomes bw - 1, so each point names the matching tile across that border.
				edgesOne.add(new IntPoint(bw - 1, t.getY()));
			}
			if (t.getX() == bw - 1) {
				edgesTwo.add(new IntPoint(0, t.getY()));
			}

			if (t.getY() == 0) {
				edgesFour.add(new IntPoint(t.getX(), bh - 1));
			}
			if (t.getY() == bh - 1) {
				edgesThree.add(new IntPoint(t.getX(), 0));
			}
		}
	}
}
