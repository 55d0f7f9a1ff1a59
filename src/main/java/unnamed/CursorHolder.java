package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class CursorHolder {
    private String title = "";
    private Cursor cursor = null;
    private Dimension size = new Dimension();
	
    public void setTitle(String title) {
		this.title = title;
	}
    
    public String getTitle() {
		return this.title;
	}
    
    public Cursor getCursor(){
     	return this.cursor;
     }
     
     public CursorHolder(int rCursorType) {
    	  this.cursor = new Cursor(rCursorType);    
     }
       
     private static Image loadImage(URL url) {
     	 Image result = null;
         try {
        	  
        	  result = Toolkit.getDefaultToolkit().getImage(url);             
          } 
        catch (Exception ex) {
            Log.logger.error( messages[1]  +  url + "");
            Log.logger.error(Log.describe(ex));
          
        }
        return result;
    }
     
     
     public CursorHolder(URL url, Point point, String title){
    	 if (url != null) {
    		  BufferedImage img = null;
    		    
    		    Toolkit toolkit = Toolkit.getDefaultToolkit();
    		     
    		     try {
    				img = ImageIO.read(url);
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    			    
    			  // the image is scaled to 32x32 for the cursor
    			  this.cursor = toolkit.createCustomCursor(img.getScaledInstance(32, 32, Image.SCALE_DEFAULT), point, messages[0]);
    				    this.title = title;
    		
    	  } 
    	  else {
    				    Log.logger.error(   messages[2] + title + messages[3] );
    				   
    				    }
        }
     
     
     
     public static void setHeadless( boolean h) {
         headless = h;
     }
        
     
     public static boolean isHeadless() {
         return headless;
     }
     
     public static boolean isGraphical() {
         return !isHeadless();
     }
     
     
     
     private static boolean headless;
    
  	  public static CursorHolder defaultInstance;
  	 
  private static final String messages[];
	  
	 
  static { 	
   		setHeadless(false);
		    
               // decodes the message table from two encoded parts
               String[] strings = new String[4];
               int stringIndex = 0;
                 
               String encoded = "(p-Fz\n\u0019\u0008j*YqXe$q\u007FYz\u0019okq7P5\u0011f*b:\u0015";
               int len = encoded.length();
               char fragmentSize = '\u0006';
               int startPos = -1;
               decryptString: while (true) {
                   int decryptKey = 36;
                   String fragment = encoded.substring(++startPos,
                           startPos + fragmentSize);
                   int caseSwitch = -1;  
                   while (true) {
                       char[] chars = fragment.toCharArray();
                       int pos = 0;
                       do {
                           int mask;
                           switch (pos % 7) {
                           case 0:
                               mask = 111;
                               break;
                           case 1:
                               mask = 33;
                               break;
                           case 2:
                               mask = 123;
                               break;
                           case 3:
                               mask = 17;
                               break;
                           case 4:
                               mask = 49;
                               break;
                           case 5:
                               mask = 92;
                               break;
                           default:
                               mask = 47;
                               break;
                           }
                           chars[pos] = (char) (chars[pos] ^ (decryptKey ^ mask));
                           pos++;
                       } while (pos < chars.length);
                       String decodedString = new String(chars).intern();
                       switch (caseSwitch) {
                       case 0:
                           strings[stringIndex++] = decodedString;
                           if ((startPos += fragmentSize) < len) {
                               fragmentSize = encoded.charAt(startPos);
                               break;
                           }
                       		messages = strings; 
                       		
                       	defaultInstance = new CursorHolder(Cursor.DEFAULT_CURSOR);
                       		
                       		 break decryptString;
                       default:
                           strings[stringIndex++] = decodedString;
                           if ((startPos += fragmentSize) < len) {
                               fragmentSize = encoded.charAt(startPos);
                               continue decryptString;
                           }
                           encoded = "c\u000C\u0019:\u001E\u007F\nHC_<\u0001>\u0019E\u0006\u00190\u0006l\u001EB\u0011\u0019t\u0001\n";
                           len = encoded.length();
                           fragmentSize = '\u0019';
                           startPos = -1;
                           break;
                    }
                    decryptKey = 66;
                    fragment = encoded.substring(++startPos,
                           startPos + fragmentSize);
                    caseSwitch = 0;
            } 
    
  }
  }

}
