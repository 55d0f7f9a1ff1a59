package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

public class DockTreeModel implements DockListener {

   private ConfigProperties actions = new ConfigProperties();

   public ConfigProperties getActions() {
      return this.actions;
   }
   
   private final EventListenerList listeners = new EventListenerList();
   protected DockNode root = null;
   protected Application controller;
   
   public Application getController() {
      return this.controller;
   }
   
   protected Preferences3 layout = null;
   private static int[] flags;
   
   public Preferences3 getLayout() {
      return this.layout;
   }
   
   public DockInfo getInfo() {
      return this.root.createInfo(true);
   }
   
   public DockTreeModel(Preferences3 layout, Application controller, ArrayList<Task> jobs) {
      this.layout = layout;
      this.controller = controller;
      this.rebuildTree(jobs);
   }
   
   public void addListener(DockTreeListener l) {
      int[] flags = getFlags();
      DockTreeListener[] listeners = (DockTreeListener[])this.listeners.getListeners(DockTreeListener.class);
      int xVal = 0;
      int qVal = flags == null?0:1;

      while (true) {
         if(qVal != 0) {
            if(xVal >= listeners.length) {
               this.listeners.add(DockTreeListener.class, l);
               return;
            }

            qVal = 0;
         } else if(listeners[xVal] == l) {
            return;
         } else {
            ++xVal;
            qVal = 1;
         }
      }
   }
   
   public void removeListener(DockTreeListener l) {
      this.listeners.remove(DockTreeListener.class, l);
   }
   
   public DockTreeListener[] getListeners() {
      return (DockTreeListener[])this.listeners.getListeners(DockTreeListener.class);
   }
   
   public void rebuildTree(ArrayList<Task> jobs) {
      int[] flags = getFlags();
      this.root = new DockNode(this);
      this.root.setTask((Task)null);
      if(jobs != null) {
         Iterator iterator = jobs.iterator();

         boolean qVal;
         for(qVal = flags == null; qVal || iterator.hasNext(); qVal = false) {
            Task t = (Task)iterator.next();
            DockNode dt = new DockNode(this);
            dt.setTask(t);
            this.root.addChild(dt);
         }

      }
   }
   
   @Override
   public void onLoad(DockEvent e) {
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      int[] flags = getFlags();
      ArrayList jobs = (ArrayList)e.getProperty(strings[2]);
      if(jobs == null) {
         return;
      } else {
         this.rebuildTree(jobs);
         if(this.getListeners() != null && this.getListeners().length > 0) {
            EventData epd = new EventData();
            epd.put(strings[4], this);
            epd.put(strings[3], prefs);
            DockTreeListener[] treeListeners = this.getListeners();
            int count = treeListeners.length;
            int index = 0;

            boolean dd;
            for(dd = flags == null; dd || index < count; dd = false) {
               DockTreeListener l = treeListeners[index];
               l.onTreeLoaded(epd);
               ++index;
            }

         }
      }
   }
   
   @Override
   public void onOpen(DockEvent e) {
      Preferences3 prefs = (Preferences3)e.getProperty(strings[7]);
      int[] flags = getFlags();
      ArrayList jobs = (ArrayList)e.getProperty(strings[0]);
      if(jobs == null) {
         return;
      } else {
         this.rebuildTree(jobs);
         if(this.getListeners() != null && this.getListeners().length > 0) {
            EventData epd = new EventData();
            epd.put(strings[6], this);
            epd.put(strings[3], prefs);
            DockTreeListener[] treeListeners = this.getListeners();
            int count = treeListeners.length;
            int index = 0;

            boolean dd;
            for(dd = flags == null; dd || index < count; dd = false) {
               DockTreeListener l = treeListeners[index];
               l.onTreeLoaded(epd);
               ++index;
            }

         }
      }
   }
   
   @Override
   public void onSave(DockEvent e) {
   }
   
   @Override
   public void onClose(DockEvent e) {
   }
   
   @Override
   public void onShow(DockEvent e) {
      int[] flags = getFlags();
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      if(this.getListeners() != null && this.getListeners().length > 0) {
         EventData epd = new EventData();
         epd.put(strings[4], this);
         epd.put(strings[3], prefs);
         DockTreeListener[] treeListeners = this.getListeners();
         int count = treeListeners.length;
         int index = 0;

         boolean dd;
         for(dd = flags == null; dd || index < count; dd = false) {
            DockTreeListener l = treeListeners[index];
            l.onTreeLoaded(epd);
            ++index;
         }

      }
   }
   
   @Override
   public void onRefresh(DockEvent e) {
      int[] flags = getFlags();
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      if(this.getListeners() != null && this.getListeners().length > 0) {
         EventData epd = new EventData();
         epd.put(strings[4], this);
         epd.put(strings[3], prefs);
         DockTreeListener[] treeListeners = this.getListeners();
         int count = treeListeners.length;
         int index = 0;

         boolean dd;
         for(dd = flags == null; dd || index < count; dd = false) {
            DockTreeListener l = treeListeners[index];
            l.onTreeStructureChanged(epd);
            ++index;
         }

      }
   }
   
   @Override
   public void onStart(DockEvent e) {
   }
   
   @Override
   public void onStop(DockEvent e) {
   }
   
   @Override
   public void onResize(DockEvent e) {
   }
   
   @Override
   public void onFocus(DockEvent e) {
   }
   
   @Override
   public void onBlur(DockEvent e) {
   }
   
   @Override
   public void onMove(DockEvent e) {
   }
   
   @Override
   public void onHide(DockEvent e) {
   }
   
   @Override
   public void onDrag(DockEvent e) {
   }
   
   @Override
   public void onDrop(DockEvent e) {
   }
   
   @Override
   public void onSelect(DockEvent e) {
   }
   
   @Override
   public void onCreate(DockEvent e) {
   }
   
   @Override
   public void onEnable(DockEvent e) {
   }
   
   @Override
   public void onDisable(DockEvent e) {
   }
   
   @Override
   public void onReset(DockEvent e) {
   }
   
   @Override
   public void onRemoveEntry(DockEvent e) {
      int[] flags = getFlags();
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      Task task = (Task)e.getProperty(strings[1]);
      if(task == null) {
         return;
      } else {
         this.root.removeTask(task);
         if(this.getListeners() != null && this.getListeners().length > 0) {
            EventData epd = new EventData();
            epd.put(strings[4], this);
            epd.put(strings[3], prefs);
            epd.put(strings[1], e.getProperty(strings[1]));
            DockTreeListener[] treeListeners = this.getListeners();
            int count = treeListeners.length;
            int index = 0;

            boolean dd;
            for(dd = flags == null; dd || index < count; dd = false) {
               DockTreeListener l = treeListeners[index];
               l.onEntryRemoved(epd);
               ++index;
            }

         }
      }
   }
   
   @Override
   public void onEntryChange(DockEvent e) {
      int[] flags = getFlags();
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      if(this.getListeners() != null && this.getListeners().length > 0) {
         EventData epd = new EventData();
         epd.put(strings[4], this);
         epd.put(strings[3], prefs);
         epd.put(strings[1], e.getProperty(strings[1]));
         DockTreeListener[] treeListeners = this.getListeners();
         int count = treeListeners.length;
         int index = 0;

         boolean dd;
         for(dd = flags == null; dd || index < count; dd = false) {
            DockTreeListener l = treeListeners[index];
            l.onEntryUpdated(epd);
            ++index;
         }

      }
   }
   
   @Override
   public void onEntryDetach(DockEvent e) {
      Preferences3 prefs = (Preferences3)e.getProperty(strings[3]);
      int[] flags = getFlags();
      Task detachedTask = (Task)e.getProperty(strings[5]);
      if(detachedTask == null) {
         return;
      } else {
         this.root.detachTask(detachedTask);
         if(this.getListeners() != null && this.getListeners().length > 0) {
            EventData epd = new EventData();
            epd.put(strings[4], this);
            epd.put(strings[3], prefs);
            epd.put(strings[1], e.getProperty(strings[1]));
            DockTreeListener[] treeListeners = this.getListeners();
            int count = treeListeners.length;
            int index = 0;

            boolean dd;
            for(dd = flags == null; dd || index < count; dd = false) {
               DockTreeListener l = treeListeners[index];
               l.onEntryDetached(epd);
               ++index;
            }

         }
      }
   }
   
   public static void setFlags(int[] flags) {
      DockTreeModel.flags = flags;
   }
   
   public static int[] getFlags() {
      return flags;
   }
   
   private static final String[] strings;
   
   static {
      // decodes the packed string constants, two segments with their own keys
      String[] decoded = new String[8];
      setFlags(new int[5]);
      int count = 0;
      String packed = "B\u0014yN:\u0004B\u0014yN\u0005B\u0014yN:\u000BF\u0007oC,\reX\u0016oV";
      int packedLength = "B\u0014yN:\u0004B\u0014yN\u0005B\u0014yN:\u000BF\u0007oC,\reX\u0016oV".length();
      int partLength = 5;
      int offset = -1;
      int seed = 123;
      boolean lastSegment = false;

      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + partLength).toCharArray();
         for(int pos = 0; pos == 0 || pos < chars.length; pos++) {
            int mask;
            switch(pos % 7) {
            case 0:
               mask = 77;
               break;
            case 1:
               mask = 14;
               break;
            case 2:
               mask = 113;
               break;
            case 3:
               mask = 94;
               break;
            case 4:
               mask = 50;
               break;
            case 5:
               mask = 4;
               break;
            default:
               mask = 123;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ (seed ^ mask));
         }
         decoded[count++] = new String(chars).intern();
         offset += partLength;
         if(offset < packedLength) {
            partLength = packed.charAt(offset);
            continue;
         }
         if(lastSegment) {
            break;
         }

         packed = "l-Yw\u0012\u0004u#Ny\u0005l-Yw\u0012\u000Bq0Xt\u001B:Ro!Xa";
         packedLength = "l-Yw\u0012\u0004u#Ny\u0005l-Yw\u0012\u000Bq0Xt\u001B:Ro!Xa".length();
         partLength = 5;
         offset = -1;
         seed = 76;
         lastSegment = true;
      }

      strings = decoded;
   }
   
}
