package unnamed;

import annotations.Nullable2;

import app.render.AbstractCache;
import app.render.ImageKey;
import app.render.ImageSource;
import app.render.ImageValue;
import app.render.ResourceType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.logging.log4j.Logger;

public class ProjectLoader
{


private static final String[] strings;

	static {
		// the texts are stored XOR-encoded in chunks, each preceded by its length
		String[] decoded = new String[21];
		int count = decodeChunks("{d*b\\(\u001D\u0017\u007F#c\u0015*\u0013Uy*tLf\u0013Y+\rgd\"hA5ZQb'c\u000Ff\u0007[b)tT4\u0003\u0004\u0017%e(\u0010^h$hFi\u001CXg/cGh\nYl\u0007[b)tT4\u0003\u0019Pg$d\u000FlP\u0019p;hRj\u0010GlgV{\u0001V}[\u000C{\u001A{b)tT4\u0003\u0017m$jQ#\u0008\u0017e$r\u0015 \u0015Be/<\u0015\u0003gE\u000C\u0003G\u007F8", 23, 100, decoded, 0);
		decodeChunks("Rt#\u0019[E\nGu\u001DujA\u0005M:\u001D=}\u0004\u0008@x\u001B4j]^\t\u0003hP\u0017\u000BtM\u0006[{\u001B,6T\u0010Z\u0019MW\rG}I!pADM\u007F\u000F4mH\u0010\tv\u00007jE\u0016P\rZE\u0017L:\u000F:t@\u0001[ I\u0007TM\u0006[{\u001B,\u001D[E\nGu\u001DujA\u0005M:\u001D=}\u0004\u0014Fs\u0007!k\u0004\u0002@v\u000Co8\u0003Rt#\u0010TM\u0006[{\u001B,8B\u000BE~\u000C'\"\u0004\u0003Hj#", 3, 75, decoded, count);
		strings = decoded;
	}

	private static int decodeChunks(String data, int firstLength, int key, String[] out, int index) {
		int length = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			out[index++] = decode(data.substring(pos, pos + length), key);
			pos += length;
			if (pos >= data.length()) {
				return index;
			}
			length = data.charAt(pos);
		}
	}

	private static String decode(String piece, int key) {
		char[] chars = piece.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 83;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 81;
					break;
				case 5:
					mask = 34;
					break;
				default:
					mask = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

private String baseDir;
private ProjectNode root;
public String getBaseDir() {return baseDir;}
public ProjectNode getRoot() {return root;}
private Application settings;
public Application getSettings() {return settings;}
private final EventListenerList listeners = new EventListenerList();

	public ProjectLoader(Application s) {
		this.settings = s;
		root = new ProjectNode(this);
	}

	
	@Nullable2
	public ProjectNode findNode(String filename) {
		if (root.matchesPath(filename)) return root;
		return root.findChild(filename);
	}
	
	public DockInfo getModel() {
		return root.buildTree(true);
	}

	private void loadPoints(String fld, ProjectNode parent) {
		String line = "";
		try( FileReader fileReader = new FileReader( fld ))
		{

		BufferedReader reader = new BufferedReader( fileReader );
		while( (line = reader.readLine( )) != null )
		{
			String proc = line;
			String[] splitted = proc.split( " " );
			if( splitted.length == 2 )
			{
                double x = NumberParser.parse(splitted[0].trim(),0.5d).doubleValue();
                double y = NumberParser.parse(splitted[1].trim(),0.5d).doubleValue();
				parent.setOrigin(x, y);
			}
		}
		reader.close( );
	}
	catch(Exception ex ) {
			Log.logger.error(strings[17] + Log.describe(ex));
		}
	}
	 
	public static String mainFile = "";
	
	public void load(Path path)
	{
	    final File p = path.toFile();
	    if (p.exists() == false) {
            String base = strings[5];
            Path basePath = AppEnvironment.getInstance().getBaseDirectory().resolve(ResourceLocator.getBasePath()).toAbsolutePath();
            Path p1 = basePath.resolve(base).toAbsolutePath();
            Path p2 = basePath.resolve(strings[13]).toAbsolutePath();
            ProjectNode pn = new ProjectNode(this);
            pn.setFilePath(base);
            pn.setLabel(strings[16],false);
            Log.logger.debug(strings[7] + path.toString());
            Log.logger.debug(strings[14]);
            Log.logger.debug(strings[15] + basePath);
            Log.logger.debug(strings[19] + p1);
            Log.logger.debug(strings[1] + p2);
            loadPoints(p2.toString(), pn);
            root = new ProjectNode(this);
            root.addChild(pn);
            mainFile = findMainFile(root);
            return;
        }
		Logger lg = Log.logger;
            String[] strings = ProjectLoader.strings;
            lg.info(strings[0] + p + strings[3]);
            baseDir = p.getAbsolutePath();	
            final List<String> pti = new ArrayList<>();
            final PathCollector pc = new PathCollector(strings[6]);
            Path startingDir = path;
            try {
            Files.walkFileTree(startingDir, pc);
            for (String tmp : pc.paths) {
            	pti.add(tmp.replace("", ""));
            }
            String item = "";
            // group folder for which a node has already been created
            String createdGroup = "";
            String  targetSubTitle = "";
            root = new ProjectNode(this);
            root.setLabel("", false);
            String imagePath = strings[4];
            ImageValue image = AbstractCache.registry.getOrCreate( ImageKey.of(ResourceType.APP_PACKAGE, Paths.get(imagePath)) );
           
            final List<ProjectNode> flw = new ArrayList<>();
            final Map<String,ProjectNode> mpn = new HashMap<>();

            for (String file : pc.paths) {
            	String n = file.substring( file.lastIndexOf(".") + 1 ).toUpperCase();
            	if (!n.equals( strings[8] ) && !n.equals(strings[10])){
            		continue;
            	}
            	File fx = new File(file);
            	String cp = fx.getAbsolutePath().substring(this.baseDir.length());
            	if(cp.startsWith(File.separator))
            		{cp=cp.substring(1);}
            	String names = fx.getName();
            	ImageValue nodeImage = AbstractCache.registry.getOrCreate( ImageKey.of(ResourceType.GENERIC,fx.toPath() ) );
            	targetSubTitle=cp.substring(0,cp.lastIndexOf(names));
            	if(targetSubTitle.endsWith(File.separator)) {
            		targetSubTitle = targetSubTitle.substring(0,targetSubTitle.length()-1);
            	}
            	// a new folder starts: create the node of the previous group
            	if (!targetSubTitle.equals("") && !item.equals("") && !targetSubTitle.equals(item) && !createdGroup.equals(item)) {
            		String aPath = item;
            		String aLabel = item;
            		String sTit = "";
            		if(item.contains(File.separator)) {
            			aLabel = item.substring(item.lastIndexOf(File.separator) + 1);
            			sTit = item.substring( 0, item.lastIndexOf(File.separator));
            		}
            		ProjectNode nd = new ProjectNode(this);
            		nd.setFilePath(aPath);
            		nd.setLabel(aLabel,false);
            		if (nodeImage.isLoaded()) {
            			nd.setImage(nodeImage,false);
            		}
            		else {
            			nd.setImage(image,false);
            		}
            		if (!sTit.equals("")) {
            			nd.setSubtitle(sTit);
            		}
            		String cpt =names.substring(0,names.length()-3);
            		String fln =strings[12];
            		Path tmpt = fx.toPath().getParent().resolve(cpt+fln);
            		if (tmpt.toFile().exists() == true) {
            			loadPoints(tmpt.toString(),nd);
            		}
            		flw.add(nd);
            		mpn.put(nd.getFilePath(),nd);
            		createdGroup = item;
            	}
            	// Generic
            	String path2 = cp;
            	String aLabel = names.substring(0,names.lastIndexOf("."));
            	String itemSubTitle="";
            	if (!targetSubTitle.equals("")) {
            		itemSubTitle = targetSubTitle;
            		if (targetSubTitle.equals(aLabel) || targetSubTitle.endsWith(File.separator + aLabel)) {
            			createdGroup = targetSubTitle;
            			itemSubTitle = targetSubTitle.equals(aLabel) ? "" : targetSubTitle.substring(0, targetSubTitle.length() - aLabel.length() - 1);
            			path2 = targetSubTitle;
            		}
            	}
            	ProjectNode nt = new ProjectNode(this);
            	nt.setFilePath(path2);
            	nt.setLabel(aLabel,false);
            	nt.setImage(nodeImage,false);
            	if (!itemSubTitle.equals("")) {
            		nt.setSubtitle(itemSubTitle);
            	}
            	String cpt =names.substring(0,names.length()-3);
            	String fln =strings[9];
            	Path tmpt = fx.toPath().getParent().resolve(cpt+fln);
            	if (tmpt.toFile().exists() == true) {
            		loadPoints(tmpt.toString(),nt);
            	}
            	flw.add(nt);
            	mpn.put(nt.getFilePath(),nt);
            	item = targetSubTitle;
            }

            // node of the last group
            if (!targetSubTitle.equals("") && !item.equals("") && !createdGroup.equals(item)) {
            	String aPath = item;
            	String aLabel = item;
            	String sTit = "";
            	if (item.contains(File.separator)) {
            		aLabel = item.substring(item.lastIndexOf(File.separator) + 1);
            		sTit = item.substring(0, item.lastIndexOf(File.separator));
            	}
            	ProjectNode nd = new ProjectNode(this);
            	nd.setFilePath(aPath);
            	nd.setLabel(aLabel,false);
            	nd.setImage(image,false);
            	if (!sTit.equals("")) {
            		nd.setSubtitle(sTit);
            	}
            	flw.add(nd);
            	mpn.put(nd.getFilePath(),nd);
            }
            
            Iterator<ProjectNode> itn = flw.iterator();
            	while(itn.hasNext()) {
            	ProjectNode nd = itn.next();
            	if (nd.getSubtitle() == null) {
            		root.addChild(nd);
            		}
            	else {
            		ProjectNode pms = mpn.get(nd.getSubtitle());
                 if (pms != null) {
               		pms.addChild(nd);
               			}
            		}
            	}
        // get the main file
    	 mainFile = findMainFile(root);
    
            } catch( IOException pIoe )
    		{
    			Log.logger.error(strings[11] + pIoe.toString());
            }
			
	}
	
	private String findMainFile(ProjectNode nd) {
		String ret = "";
		if (!nd.hasChildren()) return ret;
		for (int io=0;io<nd.getChildren().size();io++) {
			String pt = nd.getChildren().get(io).getFilePath();
			String fe = pt.substring( pt.lastIndexOf(".") + 1 ).toUpperCase();
			if (fe.equals( strings[20] ) || fe.equals(strings[18])){
				ret = pt;
				break;
			}
		}
		if (ret.equals("")) {
			for (int io1=0;io1<nd.getChildren().size();io1++) {
				String pt = nd.getChildren().get(io1).getFilePath();
				String fe = pt.substring( pt.lastIndexOf(".") + 1 ).toUpperCase();
				if (fe.equals( strings[20] ) || fe.equals(strings[18])){
					continue;
				}
				else {
					ret = findMainFile(nd.getChildren().get(io1));
					if (!ret.equals("")) return ret;
				}
				
			}
		}

		return ret; 
	}
	
	public void addListener( final ChangeListener2 l )
	{
		for( final ChangeListener2 yetListed : listeners.getListeners( ChangeListener2.class ) )
		{
			if( yetListed == l )
				return;
		}

		listeners.add( ChangeListener2.class, l );
	}

	public void removeListener( final ChangeListener2 l )
	{
		listeners.remove( ChangeListener2.class, l );
	}

	public ChangeListener2[] getListeners( )
	{
		return listeners.getListeners( ChangeListener2.class );
	}
	
    public ConfigProperties getStore()
    {
        return store;
    }
    
    private ConfigProperties store = new ConfigProperties();

	
}
