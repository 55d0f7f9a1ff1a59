package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

import unnamed.geometry.Position2;
import unnamed.geometry.Vector3;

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
        final int count = unpack("", (char) 9, 107, table, 0);
        unpack("", (char) 6, 16, table, count);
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

        final ShapeOptions shapeOptions = new ShapeOptions(true, radiusA, radiusB);

        final double tempSpacing = Config.spacing;
        final int tempCount = Config.countHalf;
        final double tempRadius = Config.radiusFactor;
        final double tempExtension = Config.extensionFactor;

        if (flagA)
        {
	        // Override the fitting configuration.
	        Config.spacing = 0.002;
	        Config.countHalf = 5;
	        Config.radiusFactor = 0.2;
	        Config.extensionFactor = 1.2;

	        Config.apply();
        }

        settings.prepare();

        new Position2();
        Log.logger.debug(STRINGS[3]);

        final Map<Integer, List<ResultSource>> groupsA		= new HashMap<>();
        final Map<ResultSource, ResultSource> clonesA	= new HashMap<>();

        int progress = -1;
        int progressTarget = countA + countB + countC;
        int i = 0;

        for (; i < 3; i++)
        {
            Log.logger.debug(STRINGS[9] + (i + 1));

            // Entries of a group share its color.
            final EntryData entryMain = model.getTree().addEntry(
                    STRINGS[12] + names[i], selection.getSelectionKey());
            entryMain.getComponent().setColor(colors[i]);

            final EntryData entryTemp = model.getTree().addEntry(
                    STRINGS[11], entryMain);
            entryTemp.getComponent().setColor(colors[i]);

            final EntryData entrySub =
                    model.getTree().addEntry(STRINGS[0], entryMain);
            entrySub.getComponent().setColor(colors[i]);

            new ArrayList<>();
            final List<ResultSource> setA = new ArrayList<>();
            groupsA.put(i, setA);

            final Vector3 axis = centersA[i];
            final List<List<OutlineSample>> tracesA = new ArrayList<>();

            Log.logger.debug(STRINGS[2] + sampleCounts[i] + STRINGS[7]);

            for (int j = 0; j < sampleCounts[i]; j++)
            {
                final int progressCurrent = ++progress;
                setProgress((int)(100.0f * progressCurrent / progressTarget));

                Log.logger.debug(STRINGS[4] + (j + 1));
                final Position2 pS = Geometry2.getNextPoint(origins[i], axis, j * spacing);

                // Initialize the trace bounds.
                final Bounds bounds = new Bounds();
                bounds.addPoint((Tuple3d) pS);
                bounds.setRange(centersB[i], centersC[i], false, false);

                final double sizeX = 0.6 * centersD[i].x;
                final double sizeY = 0.6 * centersD[i].y;
                final double sizeZ = 0.5 * centersD[i].z;

                // Create the trace shape.
                final Bounds2 trace = Bounds2.create(bounds, model, sizeX, sizeY, sizeZ);

                space.add(trace, model, CollisionMode.ISOLATE, 0.0f);
                List<Candidate> candidates
                	= Intersector.intersect(space, model, 2, null, 0, Candidate::new, null);

                space.remove(trace);

                if (!CollectionUtils.isEmpty(candidates))
                {
                    final String label = names[i] + (j + 1);

                    final Outline outline = Outline.trace(
                    		bounds, 2 * sizeX, 2 * sizeY,
                    		model, candidates, Config.traceMode,
                    		0.0, 0.0,
                    		outputPath, label, true,
                    		null,
                    		valueA, valueB,
                    		this.radiusA, this.radiusB, Config.traceAccuracy
                    );

                    if (outline != null && !CollectionUtils.isEmpty(outline.points))
                    {
                        tracesA.add(outline.points);
                    }
                }
            }

    		final List<List<OutlineSample>> groupedA
    			= Outline.groupOutlines(tracesA, valueC, valueD, false, true);

            if (CollectionUtils.isEmpty(groupedA))
            {
                continue;
            }

            Log.logger.debug(STRINGS[8] + names[i] + STRINGS[10] + groupedA.size() + STRINGS[5]);

            int k = 0;
            for (final List<OutlineSample> group : groupedA)
            {
                k++;

                Position2[] points = Outline.toPoints(group);

                // Get the average diameter of the group.
                double diameter = 0.0;
                for (final OutlineSample entry : group)
                {
                    diameter += entry.diameter;
                }

                diameter = diameter / group.size();

                final ResultSource shape = new ResultSource(null, model);
                shape.setName(names[i] + k, false);

                // Initialize geometry.
                shape.setEndpoints(points[0], points[1], diameter);

                shape.update();

                if (flagA)
                {
                    ShapeFitter.fitShapeToMember(shape, space,
                    		shapeOptions.shape, false, null, 2, null);
                }

                // Set component properties
                shape.configure(entrySub.getComponent(), "", true, true, false, true);

                setA.add(shape);

                final ResultSource cloneA = new ResultSource(null, model);

                cloneA.setEndpoints(points[0], points[1], 1.2*diameter);
                cloneA.update();

                clonesA.put(shape, cloneA);
            }

        }
        
        if (flagA)
        {
	        // Restore the previous configuration.
	        Config.spacing = tempSpacing;
	        Config.countHalf = tempCount;
	        Config.radiusFactor = tempRadius;
	        Config.extensionFactor = tempExtension;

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
