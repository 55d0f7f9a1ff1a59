/*
 * A view layer tied to an image descriptor and an entity from its base class. checkState reports
 * ready only when both exist, the entity is ready and the descriptor is valid. createChild builds
 * a new layer with the same descriptor, adds it to the given layer's tree and links it back to
 * this one as its source. copy goes through the copy constructor.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

public class ViewLayer extends ViewLayerBase
{
    /* Constructors */

    public ViewLayer( final @Nullable2 ImageDescriptor d, final @Nullable2 ViewLayerBase parent)
    {
        // Offset and length default to zero.
        this( d, parent, 0, 0 );
    }

    public ViewLayer( final @Nullable2 ImageDescriptor d, final @Nullable2 ViewLayerBase parent,
               final long offset, final long length )
    {
        super( d, parent, offset, length );
    }

    // Copy
    public ViewLayer( final @NotNull ViewLayer parent )
    {
        super( parent );
    }

    @Override
    public ViewLayer copy()
    {
        final ViewLayer copy = new ViewLayer( this );

        return copy;
    }

    @Override
    public boolean checkState()
    {
        final Entity e = getEntity();
        final ImageDescriptor d = getDescriptor();

        // The null checks come first, so neither isReady nor isValid is called on a missing
        // object.
        if( e == null || d == null )
        {
            return false;
        } else if( e.isReady() && d.isValid() )
        {
            return true;
        }

        return false;
    }

    @NotNull
    @Override
    public TagType getKind()
    {
        return TagType.VIEW;
    }

    @Override
    public ViewLayerBase createChild(NodeLayer layer) {
        // The child field is replaced on each call, so only the most recently created child stays
        // referenced.
        this.child = new ViewLayer( getDescriptor(), this );
        layer.getTree().add( this.child );
        this.child.setSource( this );
        return this.child;
    }

    @Override
    public FeatureNode getSourceView() {
        return getEntity();
    }

    @Override
    public ImageProcessor getTileSet() {
        final Entity e = getEntity();
        // Returns null instead of failing when no entity is attached.
        return e == null ? null : e.getImageProcessor();
    }

}
