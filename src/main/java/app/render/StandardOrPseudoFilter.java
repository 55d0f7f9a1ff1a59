/*
 * Accepts only STANDARD, FOREIGN and PSEUDO pick spaces; null and every other kind are rejected.
 */
package app.render;

import unnamed.PickOptions;

class StandardOrPseudoFilter implements PickOptions {
   @Override
   public boolean accept(PickSpace space) {
      return space == PickSpace.STANDARD
            || space == PickSpace.FOREIGN
            || space == PickSpace.PSEUDO;
   }
}
