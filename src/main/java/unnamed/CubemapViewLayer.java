package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

public class CubemapViewLayer extends ViewLayerBase
{

    /* Constructors */

    public CubemapViewLayer( final @Nullable2 ImageDescriptor d, final ViewLayerBase parent )
    {
        super( d, parent );

        if( d != null && ( d.getProjection() == Projection.PANORAMIC || d.isCubemap() ) )
        {
            throw new IllegalArgumentException( errorMessage );
        }
    }

    // Copy
    public CubemapViewLayer( final @NotNull CubemapViewLayer parent )
    {
        super( parent );
    }

    @Override
    public CubemapViewLayer copy()
    {
        final CubemapViewLayer copy = new CubemapViewLayer( this );

        return copy;
    }

    public Projection getProjection() {
        return getDescriptor().getProjection();
    }

    @Override
    public boolean checkState()
    {
        if( !getEntity().isReady() )
        {
            return false;
        }

        if( !getDescriptor().isValid() )
        {
            return false;
        }

        return true;
    }

    @Override
    public ViewLayerBase createChild( NodeLayer layer )
    {
        this.child = new CubemapViewLayer( getDescriptor(), this );
        layer.getTree().addChild( this.child );
        this.child.setSource( this );
        return this.child;
    }

    @NotNull
    @Override
    public TagType getKind()
    {
        return TagType.VIEW_CUBEMAP;
    }

    @Override
    public FeatureNode getSourceView()
    {
        return getEntity();
    }

    @Override
    public CubeMapTexture getTileSet() {
        return getEntity().getTexture();
    }


    private static final String errorMessage;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 100;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (71 ^ mask));
            index++;
        } while (index < chars.length);
        errorMessage = new String(chars).intern();
    }
}
