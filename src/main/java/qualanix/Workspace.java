/*
 * Represents one workspace directory and the suite directories inside it, ordered by its
 * forward-slash absolute path. Constructing one re-points the shared testsuite roots in
 * WorkspaceManager at its parent directory. loadSuites must be called separately to fill the suite
 * list.
 */
package qualanix;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Vector;

public class Workspace implements Comparable<Workspace> {

    File path;
    String name;
    Vector<Suite> suites = new Vector<Suite>();

    /**
     * Each construction overwrites the static roots in WorkspaceManager, so the last workspace
     * built decides the paths that later commands use. A path with no parent passes null there,
     * and replace throws.
     */
    public Workspace(File path) {
        
        name = path.getName();
        this.path = path;
        
        //проверяем, какая шара для ws
        WorkspaceManager.checkPathToWorkspaces(path.getParent());
        
    }

    public File getPath() {
        return path;
    }

    public void setPath(File path) {
        this.path = path;
    }

    public Vector<Suite> getSuites() {
        return suites;
    }

    public void setSuites(Vector<Suite> suites) {
        this.suites = suites;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return getFullPath();
    }

    /**
     * Ordering and toString both use getFullPath, so workspaces sort by their forward-slash path.
     */
    @Override
    public int compareTo(Workspace o) {
        return toString().compareTo(o.toString());
    }

    /**
     * Adds every direct subdirectory except names starting with testlist or a dot, then sorts the
     * list. Calling it twice adds each suite again. If path is not a listable directory, list
     * returns null and the loop throws.
     */
    void loadSuites() {
        
        for (String suiteName : path.list(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String name) {
                          
                        
                        if (name.startsWith("testlist")) {
                            return false;//пропускаем testlist*
                        }

                        if (name.matches("^\\..*$")) {
                            return false;
                        }

                        File child = new File(path, name);
                        if (!child.isDirectory()) {
                            return false;
                        }

                        return true;
                    }
                })) {
            Suite suite = new Suite(suiteName, this);
            suites.add(suite);
        }
        
         //Сортировка
        Collections.sort(suites);
    }
    
  public String getFullPath(){
    return path.getAbsolutePath().replaceAll("\\\\", "/");
  }
}
