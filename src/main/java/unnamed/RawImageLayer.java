package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import app.render.AbstractCache;
import app.render.CacheFlags;
import app.render.ImageValue;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class RawImageLayer extends ImageLayerBase
{
    @Nullable2
    ImageDescriptor descriptor;

    // ************************************
    // *            MEMBERS               *
    // ************************************

    @NotNull
    public ImageDescriptor getDescriptor()
    {
        return this.descriptor;
    }

    @Nullable2
    @Override
    protected ImageValue getImage() {
        return (ImageValue) this.cacheValue;
    }

    @NotNull
    @Override
    public TagType getKind()
    {
        return TagType.RAW_IMAGE;
    }

    // CONSTRUCTORS

    public RawImageLayer()
    {
        super(DirUtils.DEFAULT_PATH.toFile(), 0L, 0L);
    }

    public RawImageLayer( final @NotNull ImageDescriptor d ) { this( d, 0, 0 ); }

    public RawImageLayer( final @NotNull ImageDescriptor d, final long offset, final long length) {
        this( d, null, offset, length );
    }

    public RawImageLayer( final @NotNull ImageDescriptor d, final @Nullable2 ImageValue image, final long offset, final long length)
    {
        super( image != null ? image.getPath().toFile() : DirUtils.DEFAULT_PATH.toFile(), offset, length );
        this.descriptor = Objects.requireNonNull( d );
        bindSource(image);
    }

    // Copy

    public RawImageLayer( final @NotNull RawImageLayer parent )
    {
        super( parent );
        this.descriptor = new ImageDescriptor( parent.descriptor );
    }

    @Override
    public RawImageLayer copy()
    {
        final RawImageLayer copy = new RawImageLayer( this );

        return copy;
    }

    @Override
    protected final boolean bindSource( CacheFlags<?> value )
    {
        if( value instanceof ImageValue )
        {
            this.cacheValue = value;
            file = ((ImageValue) cacheValue).getPath().toFile();
            return true;
        }

        return false;
    }

    @Override
    public String toString()
    {
        return String.format( strings[0], super.toString(), descriptor );
    }

    // ************************************
    // *       BINARY SERIALIZATION       *
    // ************************************

    @Override
    public boolean write( final DataOutputStream out ) throws IOException
    {
        if( !writeDescriptor(out) ) {
            Log.logger.error( strings[2] );
            return false;
        }

        return super.write( out );
    }

    @Override
    public int getHeaderSize()
    {
        return super.getHeaderSize() + 7;
    }

    @Override
    public boolean read( final InputReader in ) throws IOException
    {
        readDescriptor( in );
        return super.read( in );
    }

    protected boolean writeDescriptor( final DataOutputStream out ) throws IOException
    {
        final int bytesWritten = descriptor.write( out );
        return bytesWritten == 7;
    }

    protected boolean readDescriptor( final InputReader in ) throws IOException {
        this.descriptor = ImageDescriptor.read( in );
        return this.descriptor != null;
    }

    // ************************************
    // *        IMAGE SERIALIZATION       *
    // ************************************

    @Nullable2
    public ImageValue loadImage() throws IOException
    {
        if( cacheValue == null )
        {
            if( isReadable() )
            {
                try( final InputStream fileIn = openStream( false ) )
                {
                    if( fileIn.skip( getOffset() ) != getOffset() )
                    {
                        return null;
                    }

                    final BufferedImage image = javax.imageio.ImageIO.read( fileIn );
                    this.cacheValue = AbstractCache.registry.getImage( image );
                }
                catch( Exception e )
                {
                    Log.logger.error( Log.describe( e ) );
                }
            }
            else
            {
                // There's no readable data, so take the image from the parent view layer
                Log.logger.debug( strings[3] );
                ViewLayer parent = getParent().findLayer( ViewLayer.class );

                if( parent != null ) {
                    this.cacheValue = parent.fetchImage( getDescriptor() );
                } else {
                    Log.logger.error( strings[1] );
                }
            }
        }

        return (ImageValue) this.cacheValue;
    }


    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "}S;y \u0016\u001C?E7|:$\u0016O7/ \u001E\nxLv ,\t],O7-(\u0010\u0018xT\u007F<i\u0012\u00109Gry/\t\u00125";
        int dataLength = "}S;y \u0016\u001C?E7|:$\u0016O7/ \u001E\nxLv ,\t],O7-(\u0010\u0018xT\u007F<i\u0012\u00109Gry/\t\u00125".length();
        char partLength = '\u000C';
        int key = 6;
        boolean lastData = false;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 94;
                        break;
                    case 1:
                        mask = 38;
                        break;
                    case 2:
                        mask = 17;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    case 4:
                        mask = 79;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastData) {
                break;
            }
            // switch over to the second encoded block
            data = "l8\u0015BZ,d@#@YLe~Jw\u0014F[,cB6\u0007K\u001Eho\\4\u0012GNxe]?a8@GSmmJw\u0004OJm*F9@ZVi*I>\u000CK\u0012,~N<\t@Y,~G2@GSmmJw\u0006\\Qa*[?\u0005\u000EHeoXw\u000COGix";
            dataLength = "l8\u0015BZ,d@#@YLe~Jw\u0014F[,cB6\u0007K\u001Eho\\4\u0012GNxe]?a8@GSmmJw\u0004OJm*F9@ZVi*I>\u000CK\u0012,~N<\t@Y,~G2@GSmmJw\u0006\\Qa*[?\u0005\u000EHeoXw\u000COGix".length();
            partLength = '$';
            key = 113;
            lastData = true;
            position = -1;
        }
        strings = decoded;
    }
}
