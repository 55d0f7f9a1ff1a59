package unnamed;

import com.mysurvey.rv3d.main.launch.MySurveyViewerRemote;

import java.net.BindException;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Keeps a single viewer instance running. It either joins the instance already
 * bound in the RMI registry, forwarding calls to it, or binds itself there and
 * passes incoming calls to the registered handler.
 */
public class RemoteViewerServer implements MySurveyViewerRemote {
	private MySurveyViewerRemote linkedServer;
	private Project2 callHandler;
	private static final String registryName;
	private static final int PORT = 63987;
	private static final String[] strings;

	/**
	 * Registers the specified handler to receive invocations.
	 * @param callHandler the receiver for all events passed to this access
	 *        object; without one, calls are answered with false
	 */
	public void setCallHandler(Project2 callHandler) {
		this.callHandler = callHandler;
	}

	public RemoteViewerServer() {
		super();
	}

	@Override
	public boolean call(Map<String, String> entries) throws RemoteException {
		if (linkedServer != null && linkedServer != this) {
			return linkedServer.call(entries);
		} else if (callHandler != null) {
			Log.logger.info(strings[4]);
			return callHandler.handleCall(entries);
		} else {
			return false;
		}
	}

	@Override
	public boolean link(MySurveyViewerRemote server) throws RemoteException {
		this.linkedServer = server;
		return true;
	}

	/**
	 * Discovers an existing server or becomes one itself
	 * @return true if an existing server was found, false if this instance
	 *         was bound or an error occurred
	 */
	public boolean startOrJoin() {
		try {
			Registry registry = LocateRegistry.getRegistry(strings[11], PORT);

			System.out.println(strings[14]);
			boolean exists = false;

			try {
				if (registry != null) {
					System.out.println(strings[5]);
					for (String s : registry.list()) {
						if (s.equals(strings[9])) {
							exists = true;
							break;
						}
					}
				}
			} catch (RemoteException e) {
				// registry not reachable: treated as no running instance
			}
			if (exists) {
				MySurveyViewerRemote remote = (MySurveyViewerRemote) registry.lookup(registryName);
				if (remote != null) {
					System.out.println(strings[0] + remote);
					link(remote);
				}
				return true;
			} else {
				System.setProperty("java.rmi.server.hostname", strings[11]);
				registry = LocateRegistry.createRegistry(PORT);
				MySurveyViewerRemote stub = (MySurveyViewerRemote) UnicastRemoteObject
						.exportObject(this, PORT);
				registry.bind(registryName, stub);
				this.linkedServer = this;
				return false;
			}
		} catch (AccessException e) {
			System.err.println(strings[3]);
			System.err.println(Log.describe(e));
		} catch (ExportException e) {
			// the port being taken means another instance holds it
			if (e.getCause() instanceof BindException) {
				System.err.println(strings[7] + e.getMessage());
				LauncherWindow owner = null;
				if (callHandler != null) {
					owner = callHandler.getWindow();
				}
				JOptionPane.showMessageDialog(owner, strings[12]);
				System.exit(1);
			} else {
				System.err.println(strings[1] + e.getMessage());
				System.err.println(Log.describe(e));
			}
		} catch (RemoteException e) {
			System.err.println(strings[6] + e.getMessage());
			System.err.println(Log.describe(e));
		} catch (NotBoundException e) {
			System.err.println(strings[10]);
			System.err.println(Log.describe(e));
		} catch (Exception e) {
			System.err.println(strings[13]);
			System.err.println(Log.describe(e));
		}
		return false;
	}

	/**
	 * Unbinds server if currently registered.
	 * 
	 */
	public void unregister() {
		if (linkedServer == this) {
			try {
				LocateRegistry.getRegistry(strings[8], PORT)
						.unbind(registryName);
			} catch (RemoteException | NotBoundException e) {
				Log.logger.debug(Log.describe(e));
			}
		}
	}

	static {
		String[] decoded = new String[15];
		int count = unpack("\u0000z\u0003x#\u0015nfg\u0003x)\\a!5\u0000\u007F\"Bj4/V\u001D\u0005z\u0003z#\u0015a)aVs?E`4aVb/P/0|\u0013a\"G5f\u000E\u000Bl%c5Cj?C\u001Fs0P}%\u0007v\u0015s4F/2zVb/P/\u0014X?65Ph/f\u0002d>\u0015x'fVr\"[f#q$\u0016t\u0005e.[hftVd\"X`2pVu&Ycfa\u001963]jf}\u0017x#Yj4\u001C\nz\u0019}.[hfs\u0019dgT/4`\u0018x.[hfc\u001Fs0P}\u000B\u0014X?6\"G})gL6#\u0012}\u001361\\j1p\u000467Z}25\u001FegTc4p\u0017r>\u0015f(5\u0003e\"\u000F/", '\u0018', 5, decoded, 0);
		unpack("+{\u0014v*\\a4`\u000E\nm$b4Bk>B\u001Er1Q|'\u0013|\u001270]k0q\u00057/G.){\u00037$[{)pW~(\u0014z/qWe#Sg4`\u0005n\t+{\u0014v*\\a4`\"\u0006z\u0018c.Q|gb\u001Er1Q|g}\u00047'X|\"u\u0013nfF{)z\u001Ey!\u001A1\u0012z\u0012o6Qm3q\u00137#F|(fW`.]b\"4\u0004c'Fz.z\u001072\\kgb\u001Er1Q|gg\u0012e0Q|\u001E\u0004{\u0019y#Wz.z\u001072[.3|\u00127\u0014yGgf\u0012p/Gz5m", '\u0009', 4, decoded, count);
		strings = decoded;
		registryName = strings[2];
	}

	/**
	 * Splits a packed literal into length-prefixed chunks and decodes each
	 * chunk into the target array, returning the next free index.
	 */
	private static int unpack(String packed, char firstLength, int salt, String[] target, int count) {
		int length = packed.length();
		char chunkLength = firstLength;
		int position = -1;
		while (true) {
			position++;
			target[count++] = decode(packed.substring(position, position + chunkLength), salt);
			position += chunkLength;
			if (position >= length) {
				return count;
			}
			chunkLength = packed.charAt(position);
		}
	}

	private static String decode(String chunk, int salt) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 19;
					break;
				case 4:
					key = 66;
					break;
				case 5:
					key = 48;
					break;
				default:
					key = 10;
					break;
			}
			chars[index] = (char) (chars[index] ^ (salt ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
