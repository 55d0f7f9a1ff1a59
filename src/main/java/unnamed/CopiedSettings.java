package unnamed;

public class CopiedSettings{

  public MoveSpec
       sides;

  public double
       minDistance,
       maxDistance,
       speed;

  public int count;
  public boolean enabled;

  public int level;

  public boolean locked;

  public CopiedSettings(MoveSpec move, double minDistance,
      double maxDistance, double speed,int count,boolean enabled,int level, boolean locked){
    sides = new MoveSpec(move.primary,move.secondary) ;

    if(move.primaryState!=null){
      sides.primaryState =  move.primaryState.copy();
    }
    if(move.secondaryState!=null){
      sides.secondaryState = move.secondaryState.duplicate();
    }

    this.minDistance = minDistance;
    this.maxDistance = maxDistance;
    this.speed = speed;
    this.count = count;
    this.enabled = enabled;

    this.level = level;

    this.locked = locked;
  }
}
