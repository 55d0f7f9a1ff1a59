package unnamed;

class MethodSignature {
   final boolean isStatic;
   boolean inUse;
   final String className;
   final String methodName;
   final String[] paramNames;
   private final String signature;
   private static final String[] prefixes;

   MethodSignature(Class<?> type, String methodName, boolean isStatic, Class<?>[] paramTypes) {
      this(type.getCanonicalName(), methodName, isStatic, paramTypes);
   }

   public void markUnused() {
      this.inUse = false;
      if (Evaluator.unusedSignatures.size() < 100) {
         Evaluator.unusedSignatures.add(this);
      }

   }

   public void markUsed() {
      this.inUse = true;
      if (Evaluator.usedSignatures.size() < 100) {
         Evaluator.usedSignatures.add(this);
      }

   }

   MethodSignature(String className, String methodName, boolean isStatic, Class<?>[] paramTypes) {
      boolean state = Item.primaryState();
      this.inUse = false;
      this.className = className;
      this.methodName = methodName;
      this.isStatic = isStatic;
      StringBuilder builder = new StringBuilder(200);
      this.paramNames = new String[paramTypes.length];
      // the state flag lets the first pass skip the bounds check
      boolean skipCheck = !state;
      for (int i = 0; skipCheck || i < paramTypes.length; i++) {
         skipCheck = false;
         Class<?> paramType = paramTypes[i];
         this.paramNames[i] = paramType.getSimpleName();
      }

      builder.append((isStatic ? prefixes[0] : "") + this.className + "." + methodName + "(");
      builder.append(String.join(prefixes[1], this.paramNames));
      builder.append(")");
      this.signature = builder.toString();
      if (Registry2.getInstance() == null) {
         Item.setState(!state);
      }
   }

   @Override
   public String toString() {
      return this.signature;
   }

   public String getSignature() {
      return this.signature;
   }

   @Override
   public int hashCode() {
      return this.signature.hashCode();
   }

   public boolean matches(MethodSignature other) {
      return this.signature.equals(other.signature);
   }

   public boolean matchesString(String text) {
      return this.signature.equals(text);
   }

   // Decodes the string table
   static {
      String[] decoded = new String[2];
      int count = 0;
      String data = "qN\u0016stNI\u0002.\u001A";
      int dataLength = "qN\u0016stNI\u0002.\u001A".length();
      int chunkLength = 7;
      int position = -1;
      int key = 55;

      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 53;
               break;
            case 1:
               mask = 13;
               break;
            case 2:
               mask = 64;
               break;
            case 3:
               mask = 48;
               break;
            case 4:
               mask = 42;
               break;
            case 5:
               mask = 26;
               break;
            default:
               mask = 94;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         break;
      }

      prefixes = decoded;
   }
}
