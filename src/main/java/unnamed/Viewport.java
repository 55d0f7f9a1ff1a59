/*
 * Holds a position point and a progress-tracker render style. The setters replace a null argument
 * with a default and return false, so after construction neither field is null. Every constructor
 * ends in the point-and-style constructor, which runs the two setters. The convenience
 * constructors either build the point from x and y or wrap a step count in a fixed tracker.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable2;


public class Viewport
{
	@NotNull
	protected Point position;

	@NotNull
	protected ProgressTracker renderStyle;

	public ProgressTracker getRenderStyle()
	{
		return this.renderStyle;
	}

	public Point getPosition()
	{
		return this.position;
	}

	/**
	 *
	 * @param position
	 * @return true if the given point was stored, false if a default point was created in its place
     */
	public final boolean setPosition( final @Nullable2 Point position )
	{
		if( position == null )
		{
			// The default point is x 0 and y 100, not the origin.
			this.position = new Point( 0.f, 100.f );
			return false;
		}
		this.position = position;
		return true;
	}

	/**
	 *
	 * @param style
	 * @return true if the given style was stored, false if a default style was created in its place
     */
	public final boolean setRenderStyle( final @Nullable2 ProgressTracker style )
	{
		if( style == null )
		{
			// The default style is a fixed tracker built with the value 1.
			this.renderStyle = new FixedProgressTracker( 1 );
			return false;
		}
		this.renderStyle = style;
		return true;
	}

	// Constructors

	public Viewport()
	{
		// Passing nulls makes both setters install their defaults.
		this( null, null  );
	}

	public Viewport( final @Nullable2 ProgressTracker style )
	{
		this( null, style );
	}

	public Viewport( final float x, final float y )
	{
		this( x, y, null );
	}

	public Viewport( final float x, final float y, final int steps )
	{
		this( x, y, new FixedProgressTracker( steps ) );
	}

	public Viewport( final float x, final float y, final @Nullable2 ProgressTracker style )
	{
		this( new Point( x, y ), style );
	}

	public Viewport( final @Nullable2 Point p )
	{
		this( p, null );
	}

	public Viewport( final @Nullable2 Point p, final @Nullable2 ProgressTracker style )
	{
		// Calling the setters here, not assigning the fields, is what applies the null defaults to
		// every constructor path.
		setPosition( p );
		setRenderStyle( style );
	}

	private static final String toStringFormat;

	static {
		char[] chars = "GW6=L\u0017\u007Feev9\u0012V(b\u0012soO%".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 83;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 17;
					break;
				case 3:
					mask = 8;
					break;
				case 4:
					mask = 126;
					break;
				case 5:
					mask = 58;
					break;
				default:
					mask = 79;
					break;
			}
			chars[index] = (char) (chars[index] ^ (66 ^ mask));
			index++;
		} while (index < chars.length);
		// Built once when the class loads and interned; toString passes it x, y and the style's
		// text in that order.
		toStringFormat = new String(chars).intern();
	}


	@Override
	public String toString()
	{
		// This relies on the setters having kept position and renderStyle non-null.
		return String.format( toStringFormat, position.getX(), position.getY(), renderStyle.toString() );
	}
}
