/*
 * Builds a macOS shell script as text for test runs, following the same two branches as the Linux
 * generator, regression through jtreg or functional through ute, selected by the shared testType.
 * The difference is that each JDK path points into the bundle layout, <dir>/<name up to the first
 * b>.jdk/Contents/Home, and no DISPLAY is exported. The functional branch also reads the Linux
 * workspace root.
 */
package qualanix;

public class QualaNixMac extends QualaNix {

    @Override
    public String generateCmd(String workspace, String suite, Harness harness, String basebuild, String targetbuild, String keywords, String tests, String testFileNameToGenerate, boolean useTestInsteadTestlist, String otherParams, String results, boolean amd64, boolean downloadJdk, boolean sparc, boolean removeJdk) {
        targetbuild = convertJdk(targetbuild);
        basebuild = convertJdk(basebuild);
        // Regression: the base JDK's java runs jtreg against the target JDK; the base is installed
        // only if it differs from the target.
        if (testType == TestType.REGRESSION) {
            StringBuilder sb = new StringBuilder();
            if (downloadJdk) {
                sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
                if (!basebuild.equals(targetbuild)) {
                    sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
                }
            }
            // Train is the text between the first two dots, e.g. "7" for "jdk1.7.0_45b12", so the
            // name must hold at least two dots.
            int dotpos = targetbuild.indexOf(".");
            int dotpos2 = targetbuild.indexOf(".", dotpos + 1);
            String train = targetbuild.substring(dotpos + 1, dotpos2);
            String targetBuildWithPath = targetbuild;
            // Taken before the /export/jdk/ prefix is added, so it is just the bundle name:
            // "jdk1.7.0_45b12" gives "jdk1.7.0_45".
            String withoutBuild = targetbuild.substring(0, targetbuild.indexOf("b"));
            if (!targetBuildWithPath.startsWith("/")) {
                targetBuildWithPath = "/export/jdk/" + targetBuildWithPath;
            }
            // Example result: /export/jdk/jdk1.7.0_45b12/jdk1.7.0_45.jdk/Contents/Home.
            targetBuildWithPath = targetBuildWithPath + "/" + withoutBuild + ".jdk/Contents/Home";
            // Reuses withoutBuild for the base JDK; it must be read before basebuild is prefixed
            // below.
            withoutBuild = basebuild.substring(0, basebuild.indexOf("b"));
            if (!basebuild.startsWith("/")) {
                basebuild = "/export/jdk/" + basebuild;
            }
            basebuild = basebuild + "/" + withoutBuild + ".jdk/Contents/Home";
            sb.append(basebuild + "/bin/java ");
            sb.append(" -jar /net/build-server.example/export/home0/jtreg/lib/jtreg.jar -v -testjdk ");
            sb.append(targetBuildWithPath);
            sb.append(" -dir:/net/build-server.example/export/home0/regression/workspaces/");
            sb.append(train);
            // The workspace folder name drops the "jdk" prefix but keeps the build, since
            // targetbuild itself was never extended with the bundle path.
            if (targetbuild.startsWith("jdk")) {
                targetbuild = targetbuild.substring(3);
            }
            sb.append("/" + targetbuild);
            sb.append("/j2se/test/ ");
            sb.append(tests);
            sb.append("\n");
            return sb.toString();


        }

        // An empty script is returned when no workspace root is set.
        if (WorkspaceManager.getPathToWorkspacesForLinux() == null || WorkspaceManager.getPathToWorkspacesForLinux().isEmpty()) {
            return "";

        }
        StringBuilder sb = new StringBuilder();
        sb.append("mkdir -p /export/local/junk/\ncd /export/local/junk\n");


        // The test list is echoed to a file unless one test is passed directly; double quotes
        // become \" so the echoed string stays intact.
        if (!useTestInsteadTestlist || tests.split("\\n").length >= 2) {
            sb.append("echo \"" + tests.replaceAll("\\\"", "\\\\\"") + "\" > " + testFileNameToGenerate);
            sb.append("\n");
        }
        if (downloadJdk) {
            sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
            sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
        }
        sb.append("/net/build-server.example/export/home0/ute-dev/bin/ute run ");

        sb.append("-harness  " + harness.name().toLowerCase() + " ");
        sb.append("-component " + suite + " ");
        // As in the regression branch, the bundle name comes from the unprefixed name, cut at its
        // first "b".
        String withoutBuild = targetbuild.substring(0, targetbuild.indexOf("b"));
        if (!targetbuild.startsWith("/")) {
            targetbuild = "/export/jdk/" + targetbuild;
        }

        targetbuild = targetbuild + "/" + withoutBuild + ".jdk/Contents/Home";

        withoutBuild = basebuild.substring(0, basebuild.indexOf("b"));

        if (!basebuild.startsWith("/")) {
            basebuild = "/export/jdk/" + basebuild;
        }
        basebuild = basebuild + "/" + withoutBuild + ".jdk/Contents/Home";

        sb.append("-jdk " + targetbuild + " ");
        sb.append("-stablejavahome  \"" + basebuild + "\" ");

        sb.append("-env \"BASEBUILD=" + basebuild + "\" ");
        sb.append("-testbase " + WorkspaceManager.getPathToWorkspacesForLinux() + "/" + workspace + "/" + suite + " ");
        // One-line input with useTestInsteadTestlist goes as -test; anything else uses the file
        // echoed above.
        if (useTestInsteadTestlist && tests.split("\\n").length < 2) {
            sb.append("-test " + tests.trim() + " ");
        } else {
            sb.append("-testlist " + testFileNameToGenerate + " ");
        }
        if (!keywords.trim().isEmpty()) {
            sb.append("-keywords " + keywords + " ");
        }
        if (results.isEmpty()) {
            results = ".";
        }
        sb.append("-results " + results + " ");
        sb.append(otherParams);
        sb.append("\n");
        return sb.toString();

    }

    /**
     * Same release and build split as on Linux, on the last "b"; amd64 picks the macosx-amd64
     * bundle, otherwise macosx-x86_64.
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
            sb.append(" -arch macosx-amd64");
        } else {
            sb.append(" -arch macosx-x86_64");
        }
        sb.append(" -type tar\n");
        return sb.toString();
    }
}
