package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.Position2;
import geometry.Vector3;

class ExtrusionTask extends AbstractProgressTask
{
    private final Model project;
    private final Context model;
    private final BodyItem selection;

    /** Per-position masks of the packed string table. */
    private static final int[] MASKS = { 21, 105, 19, 68, 71, 102, 56 };

    private static final String[] STRINGS;

    static
    {
        final String[] table = new String[5];
        final int count = unpack("W\u0016`15\u0012V}\u0000g\tw\u0016`15\u0012V}\u0000\u000B2\u000Bl72\u0014L{\u0001zc", (char) 10, 7, table, 0);
        unpack("Z;M\u001C\u0018?{P-\u0019[&M\u000B\u000E8<Z;M\u001C\u0018?{P-\u0017\u001E\u001F#uM&J\u001D", (char) 9, 42, table, count);
        STRINGS = table;
    }

    ExtrusionTask(final Lifecycle lifecycle,
            final Model project, final Context model, final BodyItem selection)
    {
        super(lifecycle);
        this.project = project;
        this.model = model;
        this.selection = selection;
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
        Lifecycle.setStatus(lifecycle, Messages.format(STRINGS[4], new Object[0]));

        // Enable grouping changes.
        if (lifecycle != null)
        {
            lifecycle.setGroupingLock(false);
        }

        setProgress(0);
        
        final CollisionSpace space
        	= new CollisionSpace(project, null, true, STRINGS[3]);
  
        final Path outputPath = Paths.get(model.getFilePath().toString(), STRINGS[1]);
        AppPaths.ensureDirectory(outputPath, true);

        final List<ClassInfo> shapes = new ArrayList<>();

        // Collect the shapes to extend.
        selection.forEachItem(item ->
        {
            if (item instanceof ResultSource || item instanceof Polygon)
            {
                shapes.add(item);
            }
        });
        
        if (CollectionUtils.isEmpty(shapes))
        {
            setProgress(Math.min(0, 100));
            Lifecycle.finish(lifecycle);
            return null;
        }
        
        final double spacing		= 0.002;
        final double radiusFactor	= 0.02;
        final int countHalf			= 5;
        final double extensionFactor= 1.2;

        final EntryData levelEntry = model.getTree().addEntry(STRINGS[0], selection.getEntryData()); 
        
        for (ClassInfo o: shapes)
        {
        	ClassInfo additive = null;

        	if (o instanceof ResultSource)
        	{
        		double extension = (extensionFactor - 1.0) * 0.5 * ((ResultSource)o).getLength(false);
       			additive = ((ResultSource)o).extend(extension);
        	}
        	else if (o instanceof Polygon)
        	{
        		double extension = (extensionFactor - 1.0) * ((Polygon)o).getLength(false);
       			additive = ((Polygon)o).extend(extension);
        	}
        	
        	if (additive != null)
        	{
        		space.add(additive, model, CollisionMode.EXCLUDE, 0.0f);        		
        	}
        }

        int progress = -1;
        final int progressTarget = shapes.size();

        for (ClassInfo object: shapes)
        {
            final int progressCurrent = ++progress;
            setProgress((int)(100.0f * progressCurrent / progressTarget));
            
            Position2 p0 = null;
            Position2 p1 = null;
            double length = 0.0;
            Vector3 v0 = null;
            Vector3 v1 = null;
            
            if (object instanceof ResultSource)
        	{
            	ResultSource shape = (ResultSource)object;
            	p0 = new Position2(shape.getPoint(0, false));
                p1 = new Position2(shape.getPoint(1, false));
                length = 0.5 * shape.getLength(false);                
                v1 = shape.getDirection(false);
                
                v0 = new Vector3(-v1.x, -v1.y, -v1.z);                
        	}
            else if (object instanceof Polygon)
            {
            	Polygon shape = (Polygon)object;
            	p0 = new Position2(shape.getPoint(0, false));
            	p1 = new Position2(shape.getPoint(shape.getPointCount() - 1, false));
            	length = shape.getLength(false);                
            	
            	Position2 pA = new Position2(shape.getPoint(1, false));
            	Position2 pB 
            		= new Position2(shape.getPoint(shape.getPointCount() - 2, false));

            	v0 = Geometry2.difference(pA, p0);
            	v1 = Geometry2.difference(pB, p1);
            }

            Map<Integer, Plane> extrusionMap = new HashMap<>();
            boolean enabled = true;

            for (int i = 0; i < 2; i++)
            {
            	Polygon extruded = Extruder.extrude(
            		i == 0 ? p0 : p1,
            		i == 0 ? v0 : v1,
        			length,
        			space, countHalf, outputPath,
        			object.getLabel() + STRINGS[2] + (i + 1),
        			extrusionMap, enabled,
        			levelEntry.getBody());

            	if (extruded != null && !enabled)
            	{
            		extruded.finish(levelEntry.getBody(),
            			"", true, true, false, true);
            	}
            }
            
            // Dispose of any allocated planes.
            for (final Map.Entry<Integer, Plane> entry : extrusionMap.entrySet())
            {
            	Plane plane = entry.getValue();
            	
            	if (plane != null)
            	{
            		plane.dispose();
            	}
            }
        }
        
        //-----------------------------------------------------------------------------------------
        // FINISHING UP
        //-----------------------------------------------------------------------------------------

        setProgress(Math.min(0, 100));
        Lifecycle.finish(lifecycle);
        return null;
    }
}
