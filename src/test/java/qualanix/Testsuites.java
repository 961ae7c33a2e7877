package qualanix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A small testsuites tree in a temporary folder, made the root that the JVM's one WorkspaceManager
 * scans: workspaces 101_ws (suites 2d and lang, beside a testlist folder, a dot-folder and a file)
 * and 202_ws (suite util), beside entries that are not workspaces.
 */
class Testsuites {

    private static File root;

    static synchronized File root() throws IOException {
        if (root == null) {
            root = Files.createTempDirectory("testsuites").toFile();
            write("101_ws/lang/testlist/testlist", "lang/Integer/ParseIntTest\t-keywords=quick\nlang/Math/RoundTest\n");
            write("101_ws/lang/testlist/testlist.gc", "lang/ref/SoftRefTest -vmopts=-Xmx32m\n");
            write("101_ws/lang/testlist/notes", "lang/ref/WeakRefTest\n");
            write("101_ws/2d/testlist/testlist", "2d/Graphics2D/DrawLineTest\n\t-vmopts=-Xmx64m\n\t-keywords=quick\n\n2d/Fonts/LayoutTest\n");
            write("101_ws/testlist.old/testlist", "");
            write("101_ws/.svn/entries", "");
            write("101_ws/readme", "");
            write("202_ws/util/testlist/testlist", "util/HashMap/PutTest\n");
            write("tools/readme", "");
            write("ws_303/readme", "");
            write("404_ws.bak/readme", "");
            WorkspaceManager.checkPathToWorkspaces(root.getPath());
            WorkspaceManager.getInstance();
        }
        return root;
    }

    private static void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }
}
