package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ConfigSetting implements Setting2 {

    public static final String KEY_PREFIX;
    public static final String KEY_SUFFIX;

    protected final String key;

    protected ValueType valueType = ValueType.STRING;

    private TextValue description;

    private TextValue label;

    protected Visibility viewMode = Visibility.HIDE;

    protected Visibility editMode = Visibility.HIDE;

    protected AccessLevel access = AccessLevel.READ_ONLY;

    protected static List<ConfigSetting> registry;
    
    public String getKey(){
         return this.key;
    }

    @Override
    public String name() {
    	  return key;
    }

    @Override
    public ValueType getValueType() {
     	return valueType;
    }

    public TextValue getDescription() {
        return description;
    }
    
    @Override
    public TextValue describe() {
    	return getDescription();
    }
    
    public TextValue getLabel() {
    	return label;
    }

    public Visibility getViewMode() {
        return viewMode;
    }
    
    public Visibility getEditMode(){
    	 return editMode;
    }
    
    @Override
    public AccessLevel getAccess(FeatureNode item) {
    	  if (item instanceof AbstractPropertyHolder){
    		  if(((AbstractPropertyHolder)item).isLocked() ){
    			  return AccessLevel.READ_ONLY;
    		  }
    	  }
    	  
    	  return access;
    }
    
    public static @NotNull List<ConfigSetting> getRegistry(){

    	return hasRegistry() ? registry : new ArrayList<>(0);
    }
    
    public static void setRegistry(List<ConfigSetting> registry) {
    	  ConfigSetting.registry = registry;
	   }
    
    public static boolean hasRegistry() {
    	   return registry != null;
	   }
    
	  public static @Nullable2 ConfigSetting findByKey(String key) {
		 int lookupFlag = RuntimeFlags.mode();
		 
		 if(hasRegistry()) {
			 Iterator<ConfigSetting> iterator = getRegistry().iterator();
			 // with a non-zero flag the first entry is taken without a hasNext() check
			 boolean checkNext = lookupFlag == 0;
			 while (!checkNext || iterator.hasNext()) {
				 ConfigSetting entry = iterator.next();
				   
		            if (entry.matchesKey(key)) {
		            	    
		                      return entry;
		            }
		            checkNext = true;
		        }
			}
	       return null;
	   }
    
    
    public ConfigSetting(@NotNull String key) {
    	 this.key = Objects.requireNonNull(key);
    }

    /** @return whether the setting is the one of the key */
    public boolean matchesKey(String key) {
        return this.key.equals(key);
    }
    

    public Object readValue(FeatureNode item) {
    	 int valueFlag = RuntimeFlags.state();
    	 if( item instanceof AbstractPropertyHolder){
    		    
    		   Object value = ((AbstractPropertyHolder)item).getProperty(getKey());
    		   // a string value is only returned while the flag is non-zero
    		   return value instanceof String && valueFlag != 0 ? (String)value : "";
    	 }
    	   Log.logger.warn( messages[12],item.getClass().getSimpleName(), getKey());
    	   return null;
    }
  
    @Override
    public boolean writeValue(FeatureNode item, Object value, boolean force) {
    	  if( item instanceof AbstractPropertyHolder){
    		  if(  value instanceof String){
    			  ((AbstractPropertyHolder)item).setValue(getKey(), value, force);
    			
    		  }
    		  
    		  return true;
    	  }
          Log.logger.error(   messages[6] + getKey() + messages[4] + item.getClass().getSimpleName());
         
          return false;
    	  
    }

     
    public void setLabel(String value) {
		 this.label = new TextValue(value);
    }

    public void setDescription(String value) {
		this.description = new TextValue(value);
    }
    
    
    protected boolean setAccess(String value) {
       
  	  try{
  		access = AccessLevel.valueOf(value);     
      	}
  	    catch (IllegalArgumentException ex) {
  	    	Log.logger.error(  new StringBuilder().append(value).append(messages[5]).toString() );
  			return false;
  		}
  		return true;
    }
	    

    protected boolean setValueType(String vt){ 
    	ValueType valueType = CollectionUtils.parseEnum(ValueType.class, vt, null); 
    	
    	if (valueType == null) {
    		Log.logger.error(new StringBuilder().append(vt).append(messages[9]).toString()  );	 
    		return false;  
    	   }  
    	else {
    		this.valueType = valueType; 	
    		return true;
    		  
    	     }
    }
    
    
    protected boolean setViewMode(String value) {
       
  	  try{
  		viewMode = Visibility.valueOf(value);     
      	}
  	    catch (IllegalArgumentException ex) {
  	    	Log.logger.error( new StringBuilder().append(value).append(messages[7]).toString() );
  			return false;
  		}
  		return true;
    }
     
    
    protected boolean setEditMode(String value) {
        
  	  try{
  		editMode = Visibility.valueOf(value);     
      	}
  	    catch (IllegalArgumentException ex) {
  	    	Log.logger.error(new StringBuilder().append(value).append(messages[2]).toString() );
  			return false;
  		}
  		return true;
    }
    
    public static String readKey(AbstractPropertyHolder holder) {
        return readString(holder, messages[15]);
    }
    
    public static String readString(AbstractPropertyHolder item, String key) {
        Object value = item.getProperty(key);
        return value instanceof String ? (String)value : null;
    }

    @Override
    public String toString() {
      	StringBuilder sb = new StringBuilder();
			    sb.append(  new StringBuilder().append(messages[10]).append(getKey()).toString() );
			    sb.append(  new StringBuilder().append(messages[16]).append(getValueType()).toString() );   
			    sb.append(  new StringBuilder().append(messages[11]).append( getDescription()).toString() );
			    sb.append(  new StringBuilder().append(messages[8]).append(getLabel()).toString() );
			    sb.append(  new StringBuilder().append(messages[14]).append(getViewMode().name()).toString() );
			    sb.append( new StringBuilder().append(messages[1]).append(getEditMode().name()).toString() );
			    sb.append( new StringBuilder().append(messages[3]).append(getAccess(null).name()).toString() );
			   
        return sb.toString();
    }

    public static boolean matches(AbstractPropertyHolder filter, Matcher2 matcher) {
        String key = readKey(filter);
        return matcher.matches(key);
    }

    public static boolean matchesAny(AbstractPropertyHolder filter, List<Matcher2> matchers) { 
        int valueFlag = RuntimeFlags.state();
        if (CollectionUtils.isEmpty(matchers)) {
            return true;
        }
        Iterator<Matcher2> iterator = matchers.iterator();
        // with a zero flag the first matcher is taken without a hasNext() check
        boolean checkNext = valueFlag != 0;
        while (!checkNext || iterator.hasNext()) {
            Matcher2 matcher = iterator.next();
            if (matches(filter, matcher)) {
                return true;
            }
            checkNext = true;
        }
        return false;
    }

    @Override
    public AccessLevel getElementAccess(ModelElement item) {
        return getAccess((FeatureNode) item);
    }

    @Override
    public Object readElementValue(ModelElement item) {
        return readValue((FeatureNode) item);
    }
    
    
	    private static final String[] messages;
	     
	    static { 	 
	        // decodes the message table from two encoded parts
	    	        String[] strings = new String[17];
	    	        int stringIndex = 0;
	    	        String encoded = "?\r\u000B7V\u0014Il(Qt\u0012\u0014\u0010\u0019;\u001F\u0002\rk3h;\u0017Q[d0u\u007FV\u0014Il(<v\u0019\u0015H\t7V\u0010Nf9ohK\u0006;\u0019\u001F\rd|\u001C;\u001F\u0002\rk3h;\u0017Q[d0u\u007FV\u0010Nf9ohV\u001DHs9p\u001AX\u0017\u001FCj(<l\u0004\u0018Y`|hs\u0013Q]w3l~\u0004\u0005T%\u0019;\u001F\u0002\rk3h;\u0017Q[d0u\u007FV\u0007D`+<v\u0019\u0015H\u00087V\u001DLg9p&";
	    	        int len = encoded.length();
	    	        char fragmentSize = '\u0002';
	    	        int startPos = -1;
	    	        decryptString: while (true) {
	    	                int decryptKey = 53;
	    	                String fragment = encoded.substring(++startPos, startPos + fragmentSize);
	    	                int caseSwitch = -1;
	    	                while (true) {
	    	                	 char[] chars = fragment.toCharArray();
	    	                	 int pos = 0;
	    	                	 do {
	    	                		 int mask;
	    	                		 switch (pos % 7) {
	    	                		 case 0:
	    	                			 mask = 46;
	    	                			 break;
	    	                		 case 1:
	    	                			 mask = 67;
	    	                			 break;
	    	                		 case 2:
	    	                			 mask = 68;
	    	                			 break;
	    	                		 case 3:
	    	                			 mask = 24;
	    	                			 break;
	    	                		 case 4:
	    	                			 mask = 48;
	    	                			 break;
	    	                		 case 5:
	    	                			 mask = 105;
	    	                			 break;
	    	                		 default:
	    	                			 mask = 41;
	    	                			 break;
	    	                		 }
	    	                		 chars[pos] = (char) (chars[pos] ^ (decryptKey ^ mask));
	    	                		 pos++;
	    	                	 } while (pos < chars.length);
	    	                	 String decodedString = new String(chars).intern();
	    	                	 switch (caseSwitch){
	    	                	        case 0:
	    	                	        	strings[stringIndex++] = decodedString;
	    	                	            if ((startPos += fragmentSize) < len)
	    	                                   {       
	    	                                     fragmentSize = encoded.charAt(startPos);
	    	                                     break; }
	    	                	        		     messages = strings;
	    	                	                   
	    	                	                    KEY_PREFIX = messages[0];	                	                    
	    	                	                    KEY_SUFFIX = messages[13];
	    	                	                    
	    	                	                    registry =  null;
	    	                	                    break decryptString;
	    	                	        default:
	    	                	        	strings[stringIndex++] = decodedString;
	    	                	            if ((startPos += fragmentSize) < len)
	    	                                   {
	    	                                     fragmentSize = encoded.charAt(startPos);
	    	                                     continue decryptString; }
	    	                	            encoded = "Ea|s\u0015M\u0016Ei/%\u001AN\u000B\u0001(y2\u0017W\u0007E|v#\u001E\u0004\u000Emvn\u000EI(k6\u0008A\u0010\u000Cx{:\u0014L_\"&ia=\u0014VB\u0017mn7[CB\u0015z`#\u001EP\u0016\u001C(`5[CB\u001Eu5s\u0000_\u0001\u0018\u000BI(y:\u001EU/\nljn\u0003\u000Emv\u000CI(y2\u0017W\u00071q\u007F6F";
	    	                	            len = encoded.length();
	    	                	            fragmentSize = '\u001A';
	    	                	            startPos = -1;
	    	                	            break;
	    	                 }
	    	                 decryptKey = 75;
	    	                 fragment = encoded.substring(++startPos, startPos + fragmentSize);
	    	                 caseSwitch = 0;
	    	        }
	    	}
	    }

}
