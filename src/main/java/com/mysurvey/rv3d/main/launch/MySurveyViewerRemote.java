package com.mysurvey.rv3d.main.launch;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The remote interface of a running viewer: a second start hands its options to it.
 */
public interface MySurveyViewerRemote extends Remote {

    /**
     * Hands the options of a start to this viewer.
     *
     * @return whether the viewer took them
     */
    boolean call(Map<String, String> entries) throws RemoteException;

    /** Links this access object to the server that answers for it. */
    boolean link(MySurveyViewerRemote server) throws RemoteException;
}
