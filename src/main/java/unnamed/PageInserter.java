package unnamed;

import java.util.ArrayList;

public class PageInserter {
   
   private static final String[] strings;

   public static void insertEntry(MainFrame3 frame, Document3 template) {
      if(frame != null) {
         Preferences3 prefs = frame.getController();
         if(prefs != null) {
            frame.getContentPanel();
            ArrayList tasks = prefs.getTasks();
            Group2 root = prefs.getRootGroup();
            String workPath = "";
            String filePath = (String)template.getProperty(strings[0]);
            if(filePath != null) {
               return;
            }

            filePath = workPath + (workPath.equals("")?"":"/") + "task" + (tasks.size() + 1);
            template.setProperty(strings[1], filePath, false);
            Group2 docGroup = new Group2(prefs);
            Task docTask = new Task(docGroup, prefs);
            docTask.setDocument(template);
            docTask.setName(template.getName());
            docTask.setGroup(root);
            if(template == null) {
               return;
            }
            else if(!tasks.contains(docTask)) {
               tasks.add(docTask);
               root.addTask(docTask);
            }

            prefs.setActiveTask(docTask);
            prefs.refresh();
         }
      }
   }

   static {
      // decodes the packed string constants
      String[] decoded = new String[2];
      int count = 0;
      String packed = "r`\u00118e #j\u0008r`\u00118e #j";
      int packedLength = "r`\u00118e #j\u0008r`\u00118e #j".length();
      int partLength = 8;
      int offset = -1;
      int seed = 20;

      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + partLength).toCharArray();
         for(int pos = 0; pos == 0 || pos < chars.length; pos++) {
            int mask;
            switch(pos % 7) {
            case 0:
               mask = 22;
               break;
            case 1:
               mask = 24;
               break;
            case 2:
               mask = 100;
               break;
            case 3:
               mask = 66;
               break;
            case 4:
               mask = 33;
               break;
            case 5:
               mask = 85;
               break;
            default:
               mask = 67;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ (seed ^ mask));
         }
         decoded[count++] = new String(chars).intern();
         offset += partLength;
         if(offset >= packedLength) {
            break;
         }
         partLength = packed.charAt(offset);
      }

      strings = decoded;
   }
}
