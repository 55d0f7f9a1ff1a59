package unnamed;

/**
 * A {@link LayerSource} that is not local and is of the cloud kind.
 */
public interface CloudLayer
extends LayerSource {
	
	@Override
	default boolean isLocal(){
	    return false;
	}
	
	@Override
	default LayerKind getKind() {
	    return LayerKind.CLOUD;
	}
}
