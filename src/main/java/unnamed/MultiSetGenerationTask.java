package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

import geometry.Position2;
import geometry.Vector3;

/**
 * Implements detection set generation from multiple paths.
 */
class MultiSetGenerationTask extends AbstractProgressTask
{
    private final Model project;
    private final double valueA, valueB, valueC, valueD;
    private final double radiusA, radiusB;
    
    private final double spacing;
    private final int[] sampleCounts;

    private final boolean flagA;
	private final ModelFitter settings;

    private final Color[] colors;
    private final String[] names;

    private final Path outputPath;
    private final Vector3[] centersC, centersD, centersA, centersB;

    private final Position2[] origins;

    private final int countA, countB, countC;

    private final Context model;
    private final BodyItem selection;

    /** Per-position masks of the packed string table. */
    private static final int[] MASKS = { 70, 24, 50, 27, 89, 31, 69 };

    private static final String[] STRINGS;

    static
    {
        final String[] table = new String[14];
        final int count = unpack("`\u00164\u0012W\u0006]\u0008@\u00065\u0004[\u0007KY\u0008y\u00018\u0013[\u001AI\r\u0016j\u00167\u0015@\u0015ZD\u001D>P_\u0011CO\u0016+PA\u0011Z^\u0006~\u001F0\u0013WT\u0008\r\u001E<\u001DP\u0011\\^\u0018I\u0016-\u0015Q\u0000\u0000@\u00065\u0004[\u0007KY])\u0002]\u0013\\H\u0000*", (char) 7, 107, table, 0);
        unpack("v{Nb*j&\u0004\u0005mV+\u0004\u0005mV+\u0002l(\u0006\u0002zCh,|\u0004\u0005mV+\u0010\u001BmOi,}u%mVxik:8m", (char) 7, 16, table, count);
        STRINGS = table;
    }

    MultiSetGenerationTask(final Lifecycle lifecycle,
    	final Model project,
		final double radiusA, final double radiusB,
		final boolean flagA,
		final ModelFitter settings,
		final int countA, final int countB, final int countC,
		final Context model, final String[] names, final BodyItem selection,
		final Color[] colors,
		final Vector3[] centersA, final int[] sampleCounts,
		final Position2[] origins, final double spacing,
		final Vector3[] centersB, final Vector3[] centersC, final Vector3[] centersD,
		final Path outputPath,
		final double valueA, final double valueB,
		final double valueC, final double valueD)
    {
        super(lifecycle);

        this.project	= project;
		this.radiusA	= radiusA;
		this.radiusB	= radiusB;
        this.valueC		= valueC;
        this.valueD		= valueD;

        this.flagA		= flagA;
        this.settings	= settings;

        this.countA		= countA;
        this.countB		= countB;
        this.countC		= countC;

        this.model		= model;
        this.names		= names;
        this.selection	= selection;
        this.colors		= colors;

        this.centersA		= centersA;
        this.sampleCounts	= sampleCounts;

        this.origins	= origins;
        this.spacing	= spacing;

        this.centersB		= centersB;
        this.centersC		= centersC;
        this.centersD		= centersD;

        this.outputPath	= outputPath;

        this.valueA = valueA;
        this.valueB = valueB;
    }

    /**
     * Decodes the chunks of a packed string into the table, starting at the given index.
     * Every chunk after the first is preceded by its length.
     *
     * @return the next free index of the table
     */
    private static int unpack(final String packed, final char firstLength, final int key,
            final String[] table, int index)
    {
        final int length = packed.length();
        int start = 0;
        char chunkLength = firstLength;

        while (true)
        {
            final char[] chars = packed.substring(start, start + chunkLength).toCharArray();
            int position = 0;
            do
            {
                chars[position] = (char)(chars[position] ^ (key ^ MASKS[position % 7]));
                position++;
            }
            while (position < chars.length);

            table[index++] = new String(chars).intern();

            start += chunkLength;
            if (start >= length)
            {
                return index;
            }
            chunkLength = packed.charAt(start);
            start++;
        }
    }

    @Override
    public Integer doInBackground()
    {
        super.doInBackground();

        final Lifecycle lifecycle = getLifecycle();
        Lifecycle.setStatus(lifecycle, Messages.format(STRINGS[6], new Object[0]));

        // Enable grouping changes.
        if (lifecycle != null)
        {
            lifecycle.setGroupingLock(false);
        }

        setProgress(0);

        final CollisionSpace space
        	= new CollisionSpace(project, null, true, STRINGS[1]);

        final DetectionRequest shapeOptions = new DetectionRequest(true, radiusA, radiusB);

        final double tempSpacing = Config.pointSpacing;
        final int tempCount = Config.BIN_WINDOW;
        final double tempRadius = Config.SURFACE_BAND_FACTOR;
        final double tempExtension = Config.END_PROBE_RADIUS_FACTOR;

        if (flagA)
        {
	        // Override the fitting configuration.
	        Config.pointSpacing = 0.002;
	        Config.BIN_WINDOW = 5;
	        Config.SURFACE_BAND_FACTOR = 0.2;
	        Config.END_PROBE_RADIUS_FACTOR = 1.2;

	        Config.apply();
        }

        settings.prepare();

        new Position2();
        Log.logger.debug(STRINGS[3]);

        final Map<Integer, List<CylinderShape>> groupsA		= new HashMap<>();
        final Map<CylinderShape, CylinderShape> clonesA	= new HashMap<>();

        int progress = -1;
        int progressTarget = countA + countB + countC;
        int i = 0;

        for (; i < 3; i++)
        {
            Log.logger.debug(STRINGS[9] + (i + 1));

            // Entries of a group share its color.
            final EntryData entryMain = model.getTree().addEntry(
                    STRINGS[12] + names[i], selection.getEntryData());
            entryMain.getBody().setColor(colors[i]);

            final EntryData entryTemp = model.getTree().addEntry(
                    STRINGS[11], entryMain);
            entryTemp.getBody().setColor(colors[i]);

            final EntryData entrySub =
                    model.getTree().addEntry(STRINGS[0], entryMain);
            entrySub.getBody().setColor(colors[i]);

            new ArrayList<>();
            final List<CylinderShape> setA = new ArrayList<>();
            groupsA.put(i, setA);

            final Vector3 axis = centersA[i];
            final List<List<Fragment>> tracesA = new ArrayList<>();

            Log.logger.debug(STRINGS[2] + sampleCounts[i] + STRINGS[7]);

            for (int j = 0; j < sampleCounts[i]; j++)
            {
                final int progressCurrent = ++progress;
                setProgress((int)(100.0f * progressCurrent / progressTarget));

                Log.logger.debug(STRINGS[4] + (j + 1));
                final Position2 pS = Geometry2.translate(origins[i], axis, j * spacing);

                // Initialize the trace bounds.
                final Bounds bounds = new Bounds();
                bounds.setOrigin((Tuple3d) pS);
                bounds.setAxes(centersB[i], centersC[i], false, false);

                final double sizeX = 0.6 * centersD[i].x;
                final double sizeY = 0.6 * centersD[i].y;
                final double sizeZ = 0.5 * centersD[i].z;

                // Create the trace shape.
                final Bounds2 trace = Bounds2.create(bounds, model, sizeX, sizeY, sizeZ);

                space.add(trace, model, CollisionMode.ISOLATE, 0.0f);
                List<PointRecord> candidates
                	= Intersector.intersect(space, model, 2, null, 0, PointRecord::new, null);

                space.remove(trace);

                if (!CollectionUtils.isEmpty(candidates))
                {
                    final String label = names[i] + (j + 1);

                    final Outline outline = Outline.scan(
                    		bounds, 2 * sizeX, 2 * sizeY,
                    		model, candidates, Config.PROBE_TOLERANCE,
                    		0.0, 0.0,
                    		outputPath, label, true,
                    		null,
                    		valueA, valueB,
                    		this.radiusA, this.radiusB, Config.PROBE_MODE
                    );

                    if (outline != null && !CollectionUtils.isEmpty(outline.hits))
                    {
                        tracesA.add(outline.hits);
                    }
                }
            }

    		final List<List<Fragment>> groupedA
    			= Outline.linkStrands(tracesA, valueC, valueD, false, true);

            if (CollectionUtils.isEmpty(groupedA))
            {
                continue;
            }

            Log.logger.debug(STRINGS[8] + names[i] + STRINGS[10] + groupedA.size() + STRINGS[5]);

            int k = 0;
            for (final List<Fragment> group : groupedA)
            {
                k++;

                Position2[] points = Outline.toPoints(group);

                // Get the average diameter of the group.
                double diameter = 0.0;
                for (final Fragment entry : group)
                {
                    diameter += 2.0 * entry.radius;
                }

                diameter = diameter / group.size();

                final CylinderShape shape = new CylinderShape(null, model);
                shape.setName(names[i] + k, false);

                // Initialize geometry.
                shape.setAxis(points[0], points[1], 0.5 * diameter);

                shape.invalidate();

                if (flagA)
                {
                    ShapeFitter.extendEnds(shape, space,
                    		shapeOptions.limits, false, null, 2, null);
                }

                // Set component properties
                shape.configure(entrySub.getBody(), "", true, true, false, true);

                setA.add(shape);

                final CylinderShape cloneA = new CylinderShape(null, model);

                cloneA.setAxis(points[0], points[1], 0.6 * diameter);
                cloneA.invalidate();

                clonesA.put(shape, cloneA);
            }

        }
        
        if (flagA)
        {
	        // Restore the previous configuration.
	        Config.pointSpacing = tempSpacing;
	        Config.BIN_WINDOW = tempCount;
	        Config.SURFACE_BAND_FACTOR = tempRadius;
	        Config.END_PROBE_RADIUS_FACTOR = tempExtension;

	        Config.apply();
        }
        
        //-----------------------------------------------------------------------------------------
        // FINISHING UP
        //-----------------------------------------------------------------------------------------

        Log.logger.debug(STRINGS[13]);
        setProgress(Math.min(100, 100));
        Lifecycle.finish(lifecycle);
        return null;
    }
}
