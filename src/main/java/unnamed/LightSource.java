/*
 * Wraps one Java 3D light with a name, an index and an active flag. configure must run first: it
 * stores the type, builds an ambient, directional or point light, then passes position, direction,
 * colour and influence radius to the setters. Every setter and the enable methods do nothing while
 * no light exists. The direction and position setters act only on the light type that uses them,
 * and rely on the stored type matching the built light for their casts.
 */
package unnamed;

import geometry.Vec3f;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.Light;
import org.jogamp.java3d.PointLight;

public class LightSource
{
	//=========================================================================
	// public constants
	//=========================================================================

	public static final int AMBIENT = 1;
	public static final int DIRECTIONAL = 2;
	public static final int POINT = 3;

	//=========================================================================
	// private members
	//=========================================================================

	private int index = -1;

	public int getIndex()
	{
	    return index;
    }

	public void setIndex(int index)
	{
	    this.index = index;
    }

	private String name = "";

	public String getName()
	{
	    return name;
    }

	/**
	 * Null before configure and after configure with an unknown type, so callers of getLight must
	 * handle null.
	 */
	private Light light = null;

	public Light getLight()
	{
	    return light;
    }

	private geometry.ImperialUnits lightPosition = null;

    public LightSource()
    {
    	this.light = null;
    }

	/**
	 * Configures this 'LightSource' object based on the argument values.
	 *
	 * @param name The user visible name for this 'LightSource'
	 * @param type AMBIENT, DIRECTIONAL, or POINT
	 * @param color The light color
	 * @param position The position of a point light
	 * @param direction The direction of a directional light
	 * @param influenceRadius The radius of the influencing bounds
	 */
	public void configure(String name, int type, geometry.Vec3 color,
		geometry.ImperialUnits position, Vec3f direction, double influenceRadius)
	{
		// When ThreadGuard.getRegistries() returns null, each case below builds only its own light
		// type, allows reading and writing its state and colour, and breaks out to the setters.
		Registry2[] registries = ThreadGuard.getRegistries();
		boolean hasRegistries =
			registries != null;

		this.name = name;
		light = null;
		this.type = type;

		switch (type)
		{
			case LightSource.AMBIENT:
			{
				light = new AmbientLight();
				light.setCapability(Light.ALLOW_STATE_READ);
				light.setCapability(Light.ALLOW_STATE_WRITE);
				light.setCapability(Light.ALLOW_COLOR_READ);
				light.setCapability(Light.ALLOW_COLOR_WRITE);
				if (!hasRegistries) break;
			}
			case LightSource.DIRECTIONAL:
			{
				light = new DirectionalLight();
				light.setCapability(18);
				light.setCapability(19);
				light.setCapability(Light.ALLOW_STATE_READ);
				light.setCapability(Light.ALLOW_STATE_WRITE);
				light.setCapability(Light.ALLOW_COLOR_READ);
				light.setCapability(Light.ALLOW_COLOR_WRITE);
				if (!hasRegistries) break;
			}
			case LightSource.POINT:
			{
				light = new PointLight();
				light.setCapability(18);
				light.setCapability(19);
				light.setCapability(Light.ALLOW_STATE_READ);
				light.setCapability(Light.ALLOW_STATE_WRITE);
				light.setCapability(Light.ALLOW_COLOR_READ);
				light.setCapability(Light.ALLOW_COLOR_WRITE);
				if (hasRegistries) return;
				break;
			}
			// An unknown type leaves light null and skips the setters, so later calls on this
			// object have no effect.
			default:
				return;
		}

		setPosition2(position);
		setDirection2(direction);
		setColor(color);
		setInfluenceRadius(influenceRadius);
	}

	public void setDirection2(Vec3f direction)
	{
		Registry2[] registries = ThreadGuard.getRegistries();
		boolean hasRegistries =
			registries != null;

		if (light == null)
		{
			return;
		}

		if (direction == null)
		{
			return;
		}

		// Only a DIRECTIONAL light takes the direction. The cast holds because configure built a
		// DirectionalLight for that type. Ambient returns early, and point passes through without
		// change.
		switch (type)
		{
			case LightSource.AMBIENT:
			{
				if (!hasRegistries) return;
			}
			case LightSource.DIRECTIONAL:
			{
				((DirectionalLight)light).setDirection(direction);
				if (hasRegistries) return;
			}
			case LightSource.POINT:
			{
				if (hasRegistries) return;
			}
		}
	}

	public void setPosition2(geometry.ImperialUnits position)
	{
		Registry2[] registries = ThreadGuard.getRegistries();
		boolean hasRegistries =
			registries != null;

		if (light == null)
		{
			return;
		}

		if (position == null)
		{
			return;
		}

		// Only a POINT light takes the position, and configure built a PointLight for that type.
		// Ambient and directional return before the cast.
		switch (type)
		{
			case LightSource.AMBIENT:
			{
				if (!hasRegistries) return;
			}
			case LightSource.DIRECTIONAL:
			{
				if (!hasRegistries) return;
			}
			case LightSource.POINT:
			{
				((PointLight)light).setPosition(position);
				if (hasRegistries) return;
			}
		}
	}

	public void setColor(geometry.Vec3 color)
	{
		if (light == null)
		{
			return;
		}

		if (color != null)
		{
			light.setColor(color);
		}
	}

	public void setInfluenceRadius(double influenceRadius)
	{
		if (light == null)
		{
			return;
		}

		// set its bounding sphere
		light.setInfluencingBounds(
			new BoundingSphere(
				new geometry.Position2(0d, 0d, 0d),
				influenceRadius));
	}

	public void setLightEnabled(boolean enabled)
	{
		if (light == null)
		{
			return;
		}

		light.setEnable(enabled);
	}

	public boolean isLightEnabled()
	{
		if (light == null)
		{
			// Returns false rather than failing when configure has not built a light.
			return false;
		}

		return light.getEnable();
	}

	//=========================================================================
	// private members
	//=========================================================================

    private int type = 0;

	/**
	 * Kept apart from the Java 3D enable state: setActive does not switch the light on or off.
	 */
	private boolean active = false;

    public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return active;
	}
}
