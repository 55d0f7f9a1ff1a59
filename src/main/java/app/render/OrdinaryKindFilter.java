/*
 * Accepts every pick space except the five listed kinds; null also passes, since it equals none of
 * them.
 */
package app.render;

import unnamed.PickOptions;

class OrdinaryKindFilter implements PickOptions {
   @Override
   public boolean accept(PickSpace space) {
      return !(space == PickSpace.FOREIGN
            || space == PickSpace.PSEUDO
            || space == PickSpace.NOPOINT
            || space == PickSpace.SKIM
            || space == PickSpace.CLEANED);
   }
}
