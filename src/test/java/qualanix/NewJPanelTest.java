/*
 * Drives the form against the temporary testsuites tree: picking workspaces fills the suites,
 * Generate puts into each tab exactly what that builder returns for the same values, and Resolve
 * rewrites the tests in place. Testsuites.root() has to run before each panel is built so
 * WorkspaceManager has scanned that tree, and a test that changes the static test type puts it
 * back in a finally block.
 */
package qualanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class NewJPanelTest {

    private NewJPanel panel;

    @Before
    public void setUp() throws Exception {
        Testsuites.root();
        panel = new NewJPanel();
    }

    @Test
    public void pickingAWorkspaceListsItsSuitesOnce() {
        // The tree has two workspaces, 101_ws then 202_ws, and the first one is already selected
        // with its suites in name order.
        assertEquals(2, panel.workspaceComboBox.getItemCount());
        assertEquals("[2d, lang]", suites());
        panel.workspaceComboBox.setSelectedIndex(1);
        // Going to 202_ws and back to 101_ws shows each list once, because suites are loaded only
        // while the list is empty.
        assertEquals("[util]", suites());
        panel.workspaceComboBox.setSelectedIndex(0);
        assertEquals("[2d, lang]", suites());
    }

    /**
     * Formats the suite items like List.toString so they can be compared with a literal such as
     * "[2d, lang]".
     */
    private String suites() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < panel.suiteComboBox.getItemCount(); i++) {
            sb.append(i == 0 ? "[" : ", ").append(panel.suiteComboBox.getItemAt(i));
        }
        return sb.append("]").toString();
    }

    @Test
    public void generateFillsTheFourOutputsFromTheFields() {
        // The share root gives every builder a testbase, so no tab is left empty.
        WorkspaceManager.checkPathToWorkspaces("K:/testsuites");
        // Index 1 of 101_ws is lang, matching the suite name used for the expected commands.
        panel.suiteComboBox.setSelectedIndex(1);
        panel.harnessComboBox.setSelectedItem(Harness.DTONGA);
        panel.basebuildTextField.setText("7u25b15");
        panel.targetbuildTextField.setText("7u40b12");
        panel.keywordsTextField.setText("quick");
        panel.testsTextArea.setText("lang/Math/RoundTest");
        panel.testFileNameTextField.setText("tl.txt");
        panel.otherParamsTextField.setText("-verbose");
        panel.resultsTextField.setText("res");
        panel.amd64CheckBox.setSelected(true);
        panel.downloadJdkCheckBox.setSelected(true);
        panel.removeJdkCheckBox.setSelected(true);
        panel.generateButton.doClick();

        QualaNix[] builders = {new QualaNixWin(), new QualaNixLinux(), new QualaNixMac(), new QualaNixSolaris()};
        for (int i = 0; i < builders.length; i++) {
            // The useTest and sparc arguments are false because those boxes stay unchecked.
            String cmd = builders[i].generateCmd("101_ws", "lang", Harness.DTONGA, "7u25b15", "7u40b12", "quick",
                    "lang/Math/RoundTest", "tl.txt", false, "-verbose", "res", true, true, false, true);
            // Shows the command is not empty, so the equality below compares real text.
            assertTrue(cmd, cmd.contains("-harness  dtonga -component lang "));
            assertEquals(cmd, panel.outputTextAreas[i].getText());
            assertFalse(panel.outputTextAreas[i].isEditable());
        }

        panel.testTypeComboBox.setSelectedItem(TestType.REGRESSION);
        try {
            panel.generateButton.doClick();
            assertTrue(panel.outputTextAreas[0].getText(),
                    panel.outputTextAreas[0].getText().contains(" -jar K:/jtreg/lib/jtreg.jar -v -testjdk "));
        } finally {
            // The test type is a static shared by all tests, so it goes back to FUNCTIONAL even
            // when an assertion fails.
            QualaNix.testType = TestType.FUNCTIONAL;
        }
    }

    @Test
    public void resolveReplacesTheTests() {
        panel.suiteComboBox.setSelectedIndex(1);
        // A bare name gets its testlist parameters with the tab turned into a space, a line that
        // already has parameters is kept as is, and each result line ends with a newline.
        panel.testsTextArea.setText("lang/Integer/ParseIntTest\nlang/Foo -x");
        panel.resolveButton.doClick();
        assertEquals("lang/Integer/ParseIntTest -keywords=quick\nlang/Foo -x\n", panel.testsTextArea.getText());
    }
}
