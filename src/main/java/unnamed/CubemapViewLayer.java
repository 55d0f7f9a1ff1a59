package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

public class CubemapViewLayer extends ViewLayerBase
{

    /* Constructors */

    public CubemapViewLayer( final @Nullable2 ImageDescriptor d, final ViewLayerBase parent )
    {
        super( d, parent );

        if( d != null && !( d.getProjection() == ImageProjection.PANORAMIC || d.isCubemap() ) )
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

    public ImageProjection getProjection() {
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
        layer.getTree().add( this.child );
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
        char[] chars = "V[nV)\rJz\u001A}\u0003=\u0001\u000F`[aB2\r\u00187\u0015hF/\u001BJv[}B%\u0007\u0018v\u0016d@k\u0007\u00187\u0018xA.H\u0007v\u000B-J&\t\rr".toCharArray();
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
