/*
 * Keeps the testsuite root as two static strings, a Windows form and a Linux form, plus a lazily
 * built singleton listing the workspace directories found there. checkPathToWorkspaces rewrites
 * both strings whenever a Workspace is constructed. QualaNixWin reads the Windows form and
 * treats an empty one as unusable.
 */
package qualanix;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 *
 * Может прийти D:/123_ws, Z:/123_ws или /net/buildhost.example/export/home0//123_ws
 *
 */
class WorkspaceManager {

    private static WorkspaceManager instance;
    public static final String NETWORK_ACCESSABLE_PATH_START_WIN = "K:/";
    public static final String NETWORK_ACCESSABLE_PATH_START_NIX = "/net/buildhost.example/export/home0/";
    
    public static final String TESTSUITES_PATH_DEFAULT_WIN = "K:/testsuites";
    public static final String TESTSUITES_PATH_DEFAULT_LINUX = "/net/buildhost.example/export/home0/testsuites";
    
    private static String winTestsuites = TESTSUITES_PATH_DEFAULT_WIN;
    private static String linuxTestsuites = TESTSUITES_PATH_DEFAULT_LINUX;
    
    /**
     *  //обработка пришедшего пути
     * 
     * @param path шара
     */
    public static void checkPathToWorkspaces(String path) {
        
        // Backslashes become slashes first, so the prefix checks below work on either separator
        // style.
        path = path.replace('\\', '/');
        
                // A path under either share prefix is translated to the other system by swapping
                // the prefix. K:/testsuites, for example, keeps its Windows form and gets the
                // Linux prefix, a slash and testsuites as its Linux form. A colon after the first
                // character marks a Windows drive path.
                if (path.startsWith(NETWORK_ACCESSABLE_PATH_START_WIN)
                        || path.startsWith(NETWORK_ACCESSABLE_PATH_START_NIX)) {
                    //все хорошо, путь лежит на шаре и availble с обоих
                    if (path.indexOf(":") > 0) { // дисковые пути содержат двоеточие
                        //это путь на винде, 
                        winTestsuites = path;
                        linuxTestsuites = NETWORK_ACCESSABLE_PATH_START_NIX + "/" + path.substring(NETWORK_ACCESSABLE_PATH_START_WIN.length());
                    } else {
                        //linux путь
                        winTestsuites = NETWORK_ACCESSABLE_PATH_START_WIN + "/" + path.substring(NETWORK_ACCESSABLE_PATH_START_NIX.length());
                        linuxTestsuites = path;
                    }
                } else {
                    //путь вне шары: доступен только на своей ОС
                    if (path.indexOf(":") > 0) {
                        winTestsuites = path;
                        // An empty string is how callers learn that this form has no path.
                        linuxTestsuites = "";
                    } else {
                        //linux path
                        winTestsuites = "";
                        linuxTestsuites = path;
                    }
                }
                

    }

    public static String getPathToWorkspacesForWin() {
        return winTestsuites;
    }

    public static String getPathToWorkspacesForLinux() {
        return linuxTestsuites;
    }
    List<Workspace> workspaces = new Vector<Workspace>();

    /**
     * Scans the Linux root first and falls back to the Windows root only when the Linux root does
     * not exist. If neither is a listable directory, listFiles returns null and the loop throws.
     */
    private WorkspaceManager() throws IOException {

        File wsDir = new File(getPathToWorkspacesForLinux()); //workspaces for Linux
        if (!wsDir.exists()) {
            wsDir = new File(getPathToWorkspacesForWin()); //workspaces for Win
        }

        for (File workspaceDir : wsDir.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String name) {
                        // Accepts names that start with digits and end in _ws, such as 123_ws;
                        // files match as well as directories.
                        if (name.matches("^\\d+.*_ws$")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })) {

            // Each Workspace re-runs checkPathToWorkspaces with wsDir, the directory just scanned.
            Workspace workspace = new Workspace(workspaceDir);
            workspaces.add(workspace);
        }

        Collections.sort(workspaces);
    }

    /**
     * The instance is built on the first call and reused afterwards. If the constructor throws,
     * instance stays null and the next call tries again.
     */
    public static WorkspaceManager getInstance() throws IOException {
        if (instance == null) {
            instance = new WorkspaceManager();
        }
        return instance;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    public void setWorkspaces(Vector<Workspace> workspaces) {
        this.workspaces = workspaces;
    }
}
