/*
 * The program's form: picks a workspace, suite, harness and test type, takes the builds, tests
 * and options, and shows the command that each builder generates, one tab a system.
 */
package qualanix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewJPanel extends JPanel {

    /**
     * Starts empty and is filled from WorkspaceManager below; Generate reads the selected item's
     * name at click time.
     */
    JComboBox<Workspace> workspaceComboBox = new JComboBox<Workspace>();
    /**
     * Its model is replaced on each workspace pick, so it holds only the suites of the current
     * workspace.
     */
    JComboBox<Suite> suiteComboBox = new JComboBox<Suite>();
    JComboBox<Harness> harnessComboBox = new JComboBox<Harness>(Harness.values());
    /**
     * Shows the static QualaNix.testType, which every builder reads when it generates a command.
     */
    JComboBox<TestType> testTypeComboBox = new JComboBox<TestType>(TestType.values());
    JTextField basebuildTextField = new JTextField(20);
    JTextField targetbuildTextField = new JTextField(20);
    JTextField keywordsTextField = new JTextField(20);
    JTextField testFileNameTextField = new JTextField(20);
    JTextField otherParamsTextField = new JTextField(20);
    JTextField resultsTextField = new JTextField(20);
    JTextArea testsTextArea = new JTextArea(6, 60);
    JCheckBox useTestCheckBox = new JCheckBox("use -test instead of a testlist");
    JCheckBox amd64CheckBox = new JCheckBox("amd64");
    JCheckBox downloadJdkCheckBox = new JCheckBox("download JDK");
    JCheckBox sparcCheckBox = new JCheckBox("sparc");
    JCheckBox removeJdkCheckBox = new JCheckBox("remove JDK");
    JButton resolveButton = new JButton("Resolve tests");
    JButton generateButton = new JButton("Generate");
    /**
     * Parallel to systems and outputTextAreas: builders[i] writes into outputTextAreas[i] under
     * the tab titled systems[i], so all three arrays must keep the same length and order.
     */
    QualaNix[] builders = {new QualaNixWin(), new QualaNixLinux(), new QualaNixMac(), new QualaNixSolaris()};
    String[] systems = {"Windows", "Linux", "Mac", "Solaris"};
    /**
     * Sized from builders so a builder added there gets an output slot; the areas themselves are
     * made when the tabs are built.
     */
    JTextArea[] outputTextAreas = new JTextArea[builders.length];

    public NewJPanel() throws IOException {
        super(new BorderLayout());

        // Suites are loaded the first time a workspace is picked; loadSuites would add them again.
        workspaceComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Workspace workspace = (Workspace) workspaceComboBox.getSelectedItem();
                if (workspace.getSuites().isEmpty()) {
                    workspace.loadSuites();
                }
                // A new DefaultComboBoxModel selects its first element when it has any, so after a
                // pick Resolve and Generate see the first suite, for example 2d in 101_ws rather
                // than lang.
                suiteComboBox.setModel(new DefaultComboBoxModel<Suite>(workspace.getSuites()));
            }
        });
        // The first workspace added is selected and so fills the suites.
        for (Workspace workspace : WorkspaceManager.getInstance().getWorkspaces()) {
            workspaceComboBox.addItem(workspace);
        }

        // Set before the listener is attached, so showing the current value does not write it back
        // into the static field.
        testTypeComboBox.setSelectedItem(QualaNix.testType);
        testTypeComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Writing the static field changes the output of every builder at once; for
                // example, REGRESSION makes the next Generate print a jtreg line instead of a ute
                // run.
                QualaNix.testType = (TestType) testTypeComboBox.getSelectedItem();
            }
        });

        resolveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Suite suite = (Suite) suiteComboBox.getSelectedItem();
                // Replaces the text with the suite's resolved form:
                // "lang/Integer/ParseIntTest\nlang/Foo -x" in lang becomes
                // "lang/Integer/ParseIntTest -keywords=quick\nlang/Foo -x\n", which Generate then
                // passes on as the tests.
                testsTextArea.setText(suite.evalTestList(testsTextArea.getText()));
            }
        });

        generateButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Workspace workspace = (Workspace) workspaceComboBox.getSelectedItem();
                Suite suite = (Suite) suiteComboBox.getSelectedItem();
                for (int i = 0; i < builders.length; i++) {
                    // Every field is read at click time, so later edits show only after another
                    // click; the arguments follow generateCmd's order: workspace, suite, harness,
                    // base build, target build, keywords, tests, testlist file, useTest, other
                    // params, results, amd64, download, sparc, remove.
                    outputTextAreas[i].setText(builders[i].generateCmd(workspace.getName(), suite.getName(),
                            (Harness) harnessComboBox.getSelectedItem(), basebuildTextField.getText(),
                            targetbuildTextField.getText(), keywordsTextField.getText(), testsTextArea.getText(),
                            testFileNameTextField.getText(), useTestCheckBox.isSelected(),
                            otherParamsTextField.getText(), resultsTextField.getText(), amd64CheckBox.isSelected(),
                            downloadJdkCheckBox.isSelected(), sparcCheckBox.isSelected(), removeJdkCheckBox.isSelected()));
                }
            }
        });

        // Zero rows with two columns puts each label beside the control added after it; adding a
        // single extra component would shift every later pair.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Workspace"));
        fields.add(workspaceComboBox);
        fields.add(new JLabel("Suite"));
        fields.add(suiteComboBox);
        fields.add(new JLabel("Harness"));
        fields.add(harnessComboBox);
        fields.add(new JLabel("Test type"));
        fields.add(testTypeComboBox);
        fields.add(new JLabel("Base build (e.g. 7u40b12)"));
        fields.add(basebuildTextField);
        fields.add(new JLabel("Target build"));
        fields.add(targetbuildTextField);
        fields.add(new JLabel("Keywords"));
        fields.add(keywordsTextField);
        fields.add(new JLabel("Testlist file to generate"));
        fields.add(testFileNameTextField);
        fields.add(new JLabel("Other params"));
        fields.add(otherParamsTextField);
        fields.add(new JLabel("Results"));
        fields.add(resultsTextField);

        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(useTestCheckBox);
        options.add(amd64CheckBox);
        options.add(downloadJdkCheckBox);
        options.add(sparcCheckBox);
        options.add(removeJdkCheckBox);
        options.add(resolveButton);
        options.add(generateButton);

        JPanel tests = new JPanel(new BorderLayout());
        tests.add(new JLabel("Tests, one a line"), BorderLayout.NORTH);
        tests.add(new JScrollPane(testsTextArea), BorderLayout.CENTER);
        tests.add(options, BorderLayout.SOUTH);

        // One read-only tab per builder, titled with systems[i].
        JTabbedPane outputs = new JTabbedPane();
        for (int i = 0; i < builders.length; i++) {
            outputTextAreas[i] = new JTextArea(10, 100);
            outputTextAreas[i].setEditable(false);
            outputs.addTab(systems[i], new JScrollPane(outputTextAreas[i]));
        }

        // BorderLayout gives spare height to the centre, so the tests area grows while fields and
        // outputs keep their preferred size.
        add(fields, BorderLayout.NORTH);
        add(tests, BorderLayout.CENTER);
        add(outputs, BorderLayout.SOUTH);
    }
}
