/*
 * Accepts every non-null pick space and rejects only null.
 */
package app.render;

import unnamed.PickOptions;

class NonNullFilter implements PickOptions {
   @Override
   public boolean accept(PickSpace space) {
      return space != null;
   }
}
