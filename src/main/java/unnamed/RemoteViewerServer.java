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
			LogUtil.log.info(strings[4]);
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
				registry = LocateRegistry.createRegistry(PORT);
				MySurveyViewerRemote stub = (MySurveyViewerRemote) UnicastRemoteObject
						.exportObject(this, PORT);
				registry.bind(registryName, stub);
				this.linkedServer = this;
				return false;
			}
		} catch (AccessException e) {
			System.err.println(strings[3]);
			System.err.println(LogUtil.describe(e));
		} catch (ExportException e) {
			// the port being taken means another instance holds it
			if (e.getCause() instanceof BindException) {
				System.err.println(strings[7] + e.getMessage());
				ProjectWindow owner = null;
				if (callHandler != null) {
					owner = callHandler.getWindow();
				}
				JOptionPane.showMessageDialog(owner, strings[12]);
				System.exit(1);
			} else {
				System.err.println(strings[1] + e.getMessage());
				System.err.println(LogUtil.describe(e));
			}
		} catch (RemoteException e) {
			System.err.println(strings[6] + e.getMessage());
			System.err.println(LogUtil.describe(e));
		} catch (NotBoundException e) {
			System.err.println(strings[10]);
			System.err.println(LogUtil.describe(e));
		} catch (Exception e) {
			System.err.println(strings[13]);
			System.err.println(LogUtil.describe(e));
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
				LogUtil.log.debug(LogUtil.describe(e));
			}
		}
	}

	static {
		String[] decoded = new String[15];
		int count = unpack("", '\u0016', 5, decoded, 0);
		unpack("", '\u0011', 4, decoded, count);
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
