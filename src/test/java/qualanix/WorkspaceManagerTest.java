/*
 * Checks how WorkspaceManager turns a testsuites path into its Windows and Linux roots, and which
 * folders of the temporary tree it keeps as workspaces.
 */
package qualanix;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WorkspaceManagerTest {

    private static void assertRoots(String path, String win, String linux) {
        WorkspaceManager.checkPathToWorkspaces(path);
        assertEquals(win, WorkspaceManager.getPathToWorkspacesForWin());
        assertEquals(linux, WorkspaceManager.getPathToWorkspacesForLinux());
    }

    @Test
    public void sharePathsGetBothFormsAndOthersOnlyTheirOwn() {
        // A path on the K: share, written with either kind of slash, gets both forms; a local
        // drive or home path gets an empty string for the other system.
        assertRoots("K:/testsuites", "K:/testsuites", "/net/buildhost.example/export/home0//testsuites");
        assertRoots("K:\\testsuites", "K:/testsuites", "/net/buildhost.example/export/home0//testsuites");
        // The Linux share path maps back to the K: drive with a doubled slash.
        assertRoots("/net/buildhost.example/export/home0/testsuites", "K://testsuites",
                "/net/buildhost.example/export/home0/testsuites");
        assertRoots("D:/testsuites", "D:/testsuites", "");
        assertRoots("/home/user/testsuites", "", "/home/user/testsuites");
    }

    @Test
    public void scanKeepsTheNumberedWorkspacesInPathOrder() throws Exception {
        Testsuites.root();
        List<String> names = new ArrayList<String>();
        for (Workspace workspace : WorkspaceManager.getInstance().getWorkspaces()) {
            names.add(workspace.getName());
        }
        // Only folders named like 101_ws count; tools, ws_303 and 404_ws.bak are skipped.
        assertEquals(List.of("101_ws", "202_ws"), names);
    }
}
