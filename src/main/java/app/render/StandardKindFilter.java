/*
 * Accepts only STANDARD and FOREIGN pick spaces, rejecting null and every other kind.
 */
package app.render;

import unnamed.PickOptions;

class StandardKindFilter implements PickOptions {
   @Override
   public boolean accept(PickSpace space) {
      return space == PickSpace.STANDARD
            || space == PickSpace.FOREIGN;
   }
}
