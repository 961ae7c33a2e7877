/*
 * Pins the exact text that each builder's generateCmd produces: the functional ute run with its
 * work folder, testlist file and JDK removal and install steps per system, the choice between
 * -test and a testlist, and the jtreg line for the regression type, plus convertJdk's build names.
 * Each test starts from the share root, and tests that switch the static QualaNix.testType restore
 * FUNCTIONAL in finally.
 */
package qualanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class QualaNixTest {

    /**
     * Ends with a space and is followed by " -release", which gives the double space seen in the
     * Linux install lines.
     */
    private static final String INSTALL_LINUX = "/net/tools-server.example/export/gtee/bin/jdk install_bundles"
            + " -srcdirbase /net/jdk-server.example/export/home0/jdk ";

    @Before
    public void setUp() {
        WorkspaceManager.checkPathToWorkspaces("K:/testsuites");
    }

    /**
     * Keeps workspace 101_ws, suite lang, TONGA, base 7u25b15, target 7u40b12, file tl.txt,
     * "-verbose", download and remove fixed, and varies only the tests, -test, keywords, results
     * and the two architecture flags.
     */
    private String functional(QualaNix builder, String tests, boolean useTest, String keywords, String results,
            boolean amd64, boolean sparc) {
        return builder.generateCmd("101_ws", "lang", Harness.TONGA, "7u25b15", "7u40b12", keywords, tests,
                "tl.txt", useTest, "-verbose", results, amd64, true, sparc, true);
    }

    @Test
    public void windowsFunctionalUsesCJdkPathsAndTheWindowsRoot() {
        // The order is work folder, testlist file, then for the target and then the base a removal
        // of the old folder and an install; 7u40b12 becomes folder jdk1.7.0_40b12 with release
        // 1.7.0_40 and build b12, amd64 gives windows-amd64, and empty results give "-results .".
        assertEquals("mkdir -p C:/junk/\ncd C:/junk\n"
                + "echo \"lang/Math/RoundTest\" > tl.txt\n"
                + "rm -rf c:/jdk/jdk1.7.0_40b12\n"
                + "k:/vmsqe/gtee/bin/jdk install_bundles -srcdirbase /cygdrive/k/jdk  -release 1.7.0_40 -build b12"
                + " -jdkrename true  -arch windows-amd64 -type tar\n"
                + "rm -rf c:/jdk/jdk1.7.0_25b15\n"
                + "k:/vmsqe/gtee/bin/jdk install_bundles -srcdirbase /cygdrive/k/jdk  -release 1.7.0_25 -build b15"
                + " -jdkrename true  -arch windows-amd64 -type tar\n"
                + "k:/ute-dev/bin/ute run -harness  tonga -component lang -jdk C:/jdk/jdk1.7.0_40b12"
                + " -stablejavahome  \"C:/jdk/jdk1.7.0_25b15\" -env \"BASEBUILD=C:/jdk/jdk1.7.0_25b15\""
                + " -testbase K:/testsuites/101_ws/lang -testlist tl.txt -results . -verbose\n",
                functional(new QualaNixWin(), "lang/Math/RoundTest", false, "", "", true, false));

        WorkspaceManager.checkPathToWorkspaces("/home/user/testsuites");
        // A root with no Windows form makes the Windows builder return an empty string.
        assertEquals("", functional(new QualaNixWin(), "lang/Math/RoundTest", false, "", "", true, false));
    }

    @Test
    public void linuxFunctionalUsesExportJdkPathsAndTheLinuxRoot() {
        // The tests are echoed inside double quotes with inner quotes escaped, amd64 off gives
        // linux-i586, and the testbase uses the Linux form of the share root.
        assertEquals("export DISPLAY=:0\nmkdir -p /export/local/junk/\ncd /export/local/junk\n"
                + "echo \"say \\\"hi\\\"\" > tl.txt\n"
                + "rm -rf /export/jdk/jdk1.7.0_40b12\n"
                + INSTALL_LINUX + " -release 1.7.0_40 -build b12 -jdkrename true  -arch linux-i586 -type tar\n"
                + "rm -rf /export/jdk/jdk1.7.0_25b15\n"
                + INSTALL_LINUX + " -release 1.7.0_25 -build b15 -jdkrename true  -arch linux-i586 -type tar\n"
                + "/net/build-server.example/export/home0/ute-dev/bin/ute run -harness  tonga -component lang"
                + " -jdk /export/jdk/jdk1.7.0_40b12 -stablejavahome  \"/export/jdk/jdk1.7.0_25b15\""
                + " -env \"BASEBUILD=/export/jdk/jdk1.7.0_25b15\""
                + " -testbase /net/buildhost.example/export/home0//testsuites/101_ws/lang -testlist tl.txt"
                + " -results . -verbose\n",
                functional(new QualaNixLinux(), "say \"hi\"", false, "", "", false, false));

        WorkspaceManager.checkPathToWorkspaces("D:/testsuites");
        // A drive root has no Linux form, so the Linux builder returns an empty string.
        assertEquals("", functional(new QualaNixLinux(), "lang/Math/RoundTest", false, "", "", false, false));
    }

    @Test
    public void macFunctionalPointsAtTheBundleHome() {
        String cmd = functional(new QualaNixMac(), "lang/Math/RoundTest", false, "", "", false, false);
        assertTrue(cmd, cmd.startsWith("mkdir -p /export/local/junk/\n"));
        assertTrue(cmd, cmd.contains(" -arch macosx-x86_64 -type tar\n"));
        // Both JDK paths point into the bundle's Contents/Home, named from the release, such as
        // jdk1.7.0_40.jdk.
        assertTrue(cmd, cmd.contains(" -jdk /export/jdk/jdk1.7.0_40b12/jdk1.7.0_40.jdk/Contents/Home"
                + " -stablejavahome  \"/export/jdk/jdk1.7.0_25b15/jdk1.7.0_25.jdk/Contents/Home\""
                + " -env \"BASEBUILD=/export/jdk/jdk1.7.0_25b15/jdk1.7.0_25.jdk/Contents/Home\" "));
    }

    @Test
    public void solarisFunctionalAddsBitsAndDownloadsForTheChosenPlatform() {
        String cmd = functional(new QualaNixSolaris(), "lang/Math/RoundTest", false, "", "", true, false);
        assertTrue(cmd, cmd.contains("rm -rf /export/jdk/jdk1.7.0_40b12\n"
                + "JJJ=\"/net/jdk-server.example/export/home0\"\nPAPKA=\"/export\"\nBITS=\"amd64\"\n"
                + "$JJJ/ute-dev/bin/ute aurora download aurora://java/re/jdk/1.7.0_40/promoted/all/b12/binaries/"
                + "solaris-$BITS $PAPKA/jdk/jdk1.7.0_40b12\n"));
        // The amd64 choice sets BITS=amd64 in the download step and adds "-bits d64" right after
        // the testlist.
        assertTrue(cmd, cmd.endsWith(" -testlist tl.txt  -bits d64 -results . -verbose\n"));

        // With sparc chosen instead, BITS becomes sparcv9 and no -bits option is written.
        cmd = functional(new QualaNixSolaris(), "lang/Math/RoundTest", false, "", "", false, true);
        assertTrue(cmd, cmd.contains("BITS=\"sparcv9\"\n"));
        assertFalse(cmd, cmd.contains("-bits"));
    }

    @Test
    public void testOptionKeywordsAndResults() {
        for (QualaNix builder : new QualaNix[] {new QualaNixWin(), new QualaNixLinux(), new QualaNixMac(), new QualaNixSolaris()}) {
            // A resolved test ends with a line break, which stays out of the command.
            String cmd = functional(builder, "lang/Math/RoundTest\n", true, "quick", "res", false, false);
            assertFalse(cmd, cmd.contains("echo"));
            // One test with -test needs no testlist file, and the keywords and results are written
            // as given.
            assertTrue(cmd, cmd.endsWith(" -test lang/Math/RoundTest -keywords quick -results res -verbose\n"));

            // More than one test always goes through the testlist file, which is written first.
            cmd = functional(builder, "a/One\na/Two", true, "  ", "", false, false);
            assertTrue(cmd, cmd.contains("echo \"a/One\na/Two\" > tl.txt\n"));
            assertTrue(cmd, cmd.endsWith(" -testlist tl.txt -results . -verbose\n"));
        }
    }

    /**
     * Uses DTONGA, target 7u40b12 and the single test folder java/lang/Math, with no keywords,
     * params or architecture flags; only the base and the download flag vary.
     */
    private String regression(QualaNix builder, String basebuild, boolean downloadJdk) {
        return builder.generateCmd("101_ws", "lang", Harness.DTONGA, basebuild, "7u40b12", "", "java/lang/Math",
                "tl.txt", false, "", "", false, downloadJdk, false, false);
    }

    @Test
    public void regressionRunsJtreg() {
        QualaNix.testType = TestType.REGRESSION;
        try {
            // The base JDK's java runs jtreg against the target as -testjdk, and -dir is built
            // from the target's folder name; the Windows builder writes no work-folder lines here.
            assertEquals("C:/jdk/jdk1.7.0_25b15/bin/java  -jar K:/jtreg/lib/jtreg.jar -v -testjdk C:/jdk/jdk1.7.0_40b12"
                    + " -dir:K:/regression/workspaces/7/1.7.0_40b12/j2se/test/ java/lang/Math\n",
                    regression(new QualaNixWin(), "7u25b15", false));
            String linux = regression(new QualaNixLinux(), "7u25b15", false);
            assertEquals("export DISPLAY=:0\n/export/jdk/jdk1.7.0_25b15/bin/java "
                    + " -jar /net/build-server.example/export/home0/jtreg/lib/jtreg.jar -v -testjdk /export/jdk/jdk1.7.0_40b12"
                    + " -dir:/net/build-server.example/export/home0/regression/workspaces/7/1.7.0_40b12/j2se/test/"
                    + " java/lang/Math\n", linux);
            // Solaris prints the same regression text as Linux, DISPLAY line included.
            assertEquals(linux, regression(new QualaNixSolaris(), "7u25b15", false));
            assertTrue(regression(new QualaNixMac(), "7u25b15", false).startsWith(
                    "/export/jdk/jdk1.7.0_25b15/jdk1.7.0_25.jdk/Contents/Home/bin/java "
                    + " -jar /net/build-server.example/export/home0/jtreg/lib/jtreg.jar -v"
                    + " -testjdk /export/jdk/jdk1.7.0_40b12/jdk1.7.0_40.jdk/Contents/Home "));

            // A base equal to the target is installed once.
            String cmd = regression(new QualaNixWin(), "jdk7u40b12", true);
            // With -1 the split keeps trailing pieces, so n matches give n+1 pieces; "jdk7u40b12"
            // names the same JDK as the target, and exactly one install is expected.
            assertEquals(cmd, 1, cmd.split("install_bundles", -1).length - 1);
        } finally {
            QualaNix.testType = TestType.FUNCTIONAL;
        }
    }

    @Test
    public void convertJdk() {
        QualaNix builder = new QualaNixLinux();
        // The update is padded to two digits: 7u5b03 becomes jdk1.7.0_05b03.
        assertEquals("jdk1.7.0_05b03", builder.convertJdk("7u5b03"));
        assertEquals("jdk1.7.0_40b12", builder.convertJdk("jdk7u40b12"));
        // A leading "jdk" is dropped, and a missing major version still gives 1.7.0.
        assertEquals("jdk1.7.0_40b12", builder.convertJdk("u40b12"));
        assertEquals("jdk1.8.0_111b14", builder.convertJdk("8u111b14"));
        // A dotted version only gains the jdk prefix.
        assertEquals("jdk1.6.0b10", builder.convertJdk("1.6.0b10"));
    }
}
