/*
 * Tests Workspace.loadSuites and Suite.evalTestList against the 101_ws workspace of the temporary
 * tree.
 */
package qualanix;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class WorkspaceTest {

    /**
     * Builds the suite by name alone, so a name without a folder, such as sound, also works.
     */
    private static Suite suite(String name) throws Exception {
        return new Suite(name, new Workspace(new File(Testsuites.root(), "101_ws")));
    }

    @Test
    public void loadSuitesSkipsTestlistsDotFoldersAndFiles() throws Exception {
        Workspace workspace = new Workspace(new File(Testsuites.root(), "101_ws"));
        workspace.loadSuites();
        // testlist.old, .svn and readme are left out.
        assertEquals("[2d, lang]", workspace.getSuites().toString());
    }

    @Test
    public void evalTestListResolvesNamesAndPassesParametersThrough() throws Exception {
        // Bare names are looked up in testlist and testlist.gc but not in notes, so WeakRefTest
        // and lang/Nowhere vanish; blank lines go, leading spaces are trimmed, and lines with
        // parameters or "=" pass through unchanged.
        assertEquals("lang/Integer/ParseIntTest -keywords=quick\n"
                + "lang/ref/SoftRefTest -vmopts=-Xmx32m\n"
                + "lang/Foo -x\n"
                + "a=b\n",
                suite("lang").evalTestList("lang/Integer/ParseIntTest\n\n  lang/ref/SoftRefTest\nlang/Foo -x\n"
                        + "lang/ref/WeakRefTest\na=b\nlang/Nowhere\n"));
        // A suite without a testlist folder keeps the names.
        assertEquals("lang/Foo\n", suite("sound").evalTestList("lang/Foo"));
    }

    @Test
    public void evalTestListCopiesTheWhole2dBlock() throws Exception {
        // A match copies the indented lines after the name with their tabs removed, and a name
        // matches by its last part, so somewhere/DrawLineTest finds 2d/Graphics2D/DrawLineTest.
        assertEquals("2d/Graphics2D/DrawLineTest\n-vmopts=-Xmx64m\n-keywords=quick\n2d/Fonts/LayoutTest\n",
                suite("2d").evalTestList("somewhere/DrawLineTest\nLayoutTest"));
    }
}
