/*
 * Resolves expression strings against the environment it was built with. With no environment the
 * result is null. An environment that is an action provider is asked for a property under a fixed
 * key, with the expression split into a path. Any other environment goes to the general evaluator.
 */
package unnamed;

import annotations.Annotation;

public class ValueEvaluator implements Content {
   
   private DataModel model;
   private Environment environment;
   private static final String key;
   
   static {
      // decodes the packed string constant
      char[] chars = "Q_\u0014X}".toCharArray();
      int seed = 13;
      // Each character is XORed with the seed combined with one of seven masks chosen by its
      // position, so position 7 reuses the mask of position 0.
      for(int pos = 0; pos == 0 || pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 42;
            break;
         case 1:
            mask = 51;
            break;
         case 2:
            mask = 117;
            break;
         case 3:
            mask = 32;
            break;
         case 4:
            mask = 21;
            break;
         case 5:
            mask = 32;
            break;
         default:
            mask = 37;
            break;
         }
         chars[pos] = (char)(chars[pos] ^ (seed ^ mask));
      }
      key = new String(chars).intern();
   }
   
   public DataModel getModel() {
      return this.model;
   }
   
   public Environment getEnvironment() {
      return this.environment;
   }
   
   public boolean isEnabled() {
      return true;
   }

   @Annotation
   public Object evaluate(String e) {
      if(this.environment == null) {
         return null;
      } else if(this.environment instanceof ActionProvider) {
         ActionProvider ap = (ActionProvider)this.environment;
         // Splitting on an escaped dot turns a.b.c into the segments a, b and c; an unescaped dot
         // is a regex wildcard and would match every character.
         return ap.getProperty(key, e.split("\\."));
      } else {
         return Evaluator.evaluate(e, this.environment);
      }
   }

   @Annotation
   public Object evaluateToString(String e) {
      Object v = this.evaluate(e);
      // A missing result becomes an empty string, so callers never get null here.
      return v == null?new String(""):v.toString();
   }

   public Object resolve(String r) {
      return null;
   }

   public String describe(String e) {
      return null;
   }

   public ValueEvaluator(DataModel model, Environment environment) {
      this.model = model;
      this.environment = environment;
   }
}
