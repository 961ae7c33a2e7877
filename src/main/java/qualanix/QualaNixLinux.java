/*
 * Builds a Linux shell script as text for running tests against a target JDK with a base JDK. Both
 * JDK names are first normalised by convertJdk; the shared testType then selects either a jtreg
 * regression run or a harness run through the ute tool, each optionally preceded by install
 * commands from generateDownloadJdkCmd. Relative JDK names are resolved under /export/jdk.
 */
package qualanix;

public class QualaNixLinux extends QualaNix {

    @Override
    public String generateCmd(String workspace, String suite, Harness harness, String basebuild, String targetbuild, String keywords, String tests, String testFileNameToGenerate, boolean useTestInsteadTestlist, String otherParams, String results, boolean amd64, boolean downloadJdk, boolean sparc, boolean removeJdk) {
        targetbuild = convertJdk(targetbuild);
        basebuild = convertJdk(basebuild);
        // Regression branch: the base JDK runs jtreg against the target, and the install step
        // skips the base when it equals the target.
        if (testType == TestType.REGRESSION) {
            StringBuilder sb = new StringBuilder();
            sb.append("export DISPLAY=:0\n");
            if (downloadJdk) {
                sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
                if (!basebuild.equals(targetbuild)) {
                    sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
                }
            }
            // The train is the text between the first two dots, e.g. "jdk1.7.0_45b12" gives dots
            // at 4 and 6 and train "7"; the name must contain at least two dots.
            int dotpos = targetbuild.indexOf(".");
            int dotpos2 = targetbuild.indexOf(".", dotpos + 1);
            String train = targetbuild.substring(dotpos + 1, dotpos2);
            String targetBuildWithPath = targetbuild;
            if (!targetBuildWithPath.startsWith("/")) {
                targetBuildWithPath = "/export/jdk/" + targetBuildWithPath;
            }
            if (!basebuild.startsWith("/")) {
                basebuild = "/export/jdk/" + basebuild;
            }
            sb.append(basebuild + "/bin/java ");
            sb.append(" -jar /net/build-server.example/export/home0/jtreg/lib/jtreg.jar -v -testjdk ");
            sb.append(targetBuildWithPath);
            sb.append(" -dir:/net/build-server.example/export/home0/regression/workspaces/");
            sb.append(train);
            // The workspace directory uses the name without its "jdk" prefix, e.g.
            // .../workspaces/7/1.7.0_45b12/j2se/test/.
            if (targetbuild.startsWith("jdk")) {
                targetbuild = targetbuild.substring(3);
            }
            sb.append("/" + targetbuild);
            sb.append("/j2se/test/ ");
            sb.append(tests);
            sb.append("\n");
            return sb.toString();

        }
        // With no workspace root configured the functional branch produces an empty script.
        if (WorkspaceManager.getPathToWorkspacesForLinux() == null || WorkspaceManager.getPathToWorkspacesForLinux().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("export DISPLAY=:0\n");
        sb.append("mkdir -p /export/local/junk/\ncd /export/local/junk\n");


        // A test list file is written with echo unless a single test is passed directly; embedded
        // double quotes are escaped so the echo argument stays one quoted string.
        if (!useTestInsteadTestlist || tests.split("\\n").length >= 2) {
            sb.append("echo \"" + tests.replaceAll("\\\"", "\\\\\"") + "\" > " + testFileNameToGenerate);
            sb.append("\n");
        }
        // Unlike the regression branch, both JDKs are installed here even when they are the same
        // build.
        if (downloadJdk) {
            sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
            sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
        }
        sb.append("/net/build-server.example/export/home0/ute-dev/bin/ute run ");

        sb.append("-harness  " + harness.name().toLowerCase() + " ");
        sb.append("-component " + suite + " ");
        if (!targetbuild.startsWith("/")) {
            targetbuild = "/export/jdk/" + targetbuild;
        }
        if (!basebuild.startsWith("/")) {
            basebuild = "/export/jdk/" + basebuild;
        }
        sb.append("-jdk " + targetbuild + " ");
        sb.append("-stablejavahome  \"" + basebuild + "\" ");

        sb.append("-env \"BASEBUILD=" + basebuild + "\" ");
        sb.append("-testbase " + WorkspaceManager.getPathToWorkspacesForLinux() + "/" + workspace + "/" + suite + " ");
        // Same condition as above, negated, so the testlist file passed here is the one just
        // echoed.
        if (useTestInsteadTestlist && tests.split("\\n").length < 2) {
            sb.append("-test " + tests.trim() + " ");
        } else {
            sb.append("-testlist " + testFileNameToGenerate + " ");
        }
        if (!keywords.trim().isEmpty()) {
            sb.append("-keywords " + keywords + " ");
        }
        // An empty results value means the current directory, /export/local/junk.
        if (results.isEmpty()) {
            results = ".";
        }
        sb.append("-results " + results + " ");
        sb.append(otherParams);
        sb.append("\n");
        return sb.toString();

    }

    /**
     * Derives release and build from the last "b": "jdk1.7.0_45b12" gives release "1.7.0_45" and
     * build "b12"; with removeJdk the installed copy is deleted first.
     */
    public String generateDownloadJdkCmd(String jdk, boolean amd64, boolean removeJdk) {
        int b = jdk.lastIndexOf("b");
        String update = jdk.substring(jdk.lastIndexOf("jdk") + 3, b);
        String build = jdk.substring(jdk.lastIndexOf("b"));
        StringBuilder sb = new StringBuilder();
        if (removeJdk) {
            sb.append("rm -rf /export/jdk/" + jdk + "\n");
        }

        sb.append("/net/tools-server.example/export/gtee/bin/jdk install_bundles -srcdirbase /net/jdk-server.example/export/home0/jdk ");
        sb.append(" -release " + update);
        sb.append(" -build " + build);
        sb.append(" -jdkrename true ");
        if (amd64) {
            sb.append(" -arch linux-amd64");
        } else {
            sb.append(" -arch linux-i586");
        }
        sb.append(" -type tar\n");
        return sb.toString();
    }
}
