/*
 * Builds Windows shell command text that optionally installs JDK bundles and then launches tests,
 * ending each command with a newline. generateCmd picks between two forms using the inherited
 * testType. The regression form runs a jar from the K: share with the base JDK's java and tests
 * the target JDK. The functional form may write a testlist file, then calls a runner using the
 * Windows testsuite root held by WorkspaceManager. Bare JDK names are resolved under C:/jdk/ only
 * after generateDownloadJdkCmd has parsed them.
 */
package qualanix;

public class QualaNixWin extends QualaNix {

    @Override
    public String generateCmd(String workspace, String suite, Harness harness, String basebuild, String targetbuild, String keywords, String tests, String testFileNameToGenerate, boolean useTestInsteadTestlist, String otherParams, String results, boolean amd64, boolean downloadJdk, boolean sparc, boolean removeJdk) {

        targetbuild = convertJdk(targetbuild);
        basebuild = convertJdk(basebuild);

        if (testType == TestType.REGRESSION) {

            StringBuilder sb = new StringBuilder();
            if (downloadJdk) {
                //генерация скачки ядра
                sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
                // The base JDK is installed only when its name differs from the target, so equal
                // names give a single install command.
                if (!basebuild.equals(targetbuild)) {
                    sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
                }
            }

            // The train is the text between the first and second dot of the target name: for an
            // example name jdk1.6.0b10 the dots sit at 4 and 6, giving 6. A name with fewer than
            // two dots makes substring throw.
            int dotpos = targetbuild.indexOf(".");
            int dotpos2 = targetbuild.indexOf(".", dotpos + 1);
            String train = targetbuild.substring(dotpos + 1, dotpos2);

            String targetBuildWithPath = targetbuild;
            // A colon as second character marks a drive-letter path such as D:/x, which is kept as
            // is; anything else is a bare name placed under C:/jdk/. Names shorter than two
            // characters make charAt throw.
            if (targetBuildWithPath.charAt(1) != ':') {
                targetBuildWithPath = "C:/jdk/" + targetBuildWithPath;
            }
            
            if (basebuild.charAt(1) != ':') {
                basebuild = "C:/jdk/" + basebuild;
            }

            sb.append(basebuild + "/bin/java ");

            sb.append(" -jar K:/jtreg/lib/jtreg.jar -v -testjdk ");
            sb.append(targetBuildWithPath);
            sb.append(" -dir:K:/regression/workspaces/");
            sb.append(train);

            // The jdk prefix is stripped only here, after the train and the testjdk path were
            // built from the full name, so only the workspace subdirectory uses the shortened
            // name.
            if (targetbuild.startsWith("jdk")) {
                targetbuild = targetbuild.substring(3);
            }

            sb.append("/" + targetbuild);

            sb.append("/j2se/test/ ");

            sb.append(tests);
            sb.append("\n");
            return sb.toString();

        } else {

            // WorkspaceManager empties the Windows root when the workspaces lie off the share on a
            // non-drive path, and that case yields an empty command.
            if (WorkspaceManager.getPathToWorkspacesForWin() == null || WorkspaceManager.getPathToWorkspacesForWin().isEmpty()) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append("mkdir -p C:/junk/" + "\ncd C:/junk\n");
            if (!useTestInsteadTestlist || tests.split("\\n").length >= 2) {
                //если используется testlist, то генерация его содержимиого
                sb.append("echo \"" + tests.replaceAll("\\\"", "\\\\\"") + "\" > " + testFileNameToGenerate);
                sb.append("\n");
            }

            if (downloadJdk) {
                //генерация скачки ядра
                sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk));
                if (!basebuild.equals(targetbuild)) {
                    sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk));
                }
            }

            sb.append("k:/ute-dev/bin/ute run ");
            
            sb.append("-harness  " + harness.name().toLowerCase() + " ");

            sb.append("-component " + suite + " ");

            // Prefixing happens after the downloads, so generateDownloadJdkCmd still receives the
            // bare names.
            if ((targetbuild.charAt(1) != ':')) {
                targetbuild = "C:/jdk/" + targetbuild;
            }
            
            if ((basebuild.charAt(1) != ':')) {
                basebuild = "C:/jdk/" + basebuild;
            }
            
            sb.append("-jdk " + targetbuild + " ");
            
            sb.append("-stablejavahome  \"" + basebuild + "\" ");

            sb.append("-env \"BASEBUILD=" + basebuild + "\" ");
            
            sb.append("-testbase " + WorkspaceManager.getPathToWorkspacesForWin() + "/" + workspace + "/" + suite + " ");
            
            // A test is passed directly only when requested and tests holds fewer than two lines;
            // otherwise the runner reads testFileNameToGenerate.
            if (useTestInsteadTestlist && tests.split("\\n").length < 2) {
                sb.append("-test " + tests.trim() + " ");
            } else {
                sb.append("-testlist " + testFileNameToGenerate + " ");
            }
            
            if (!keywords.trim().isEmpty()) {
                sb.append("-keywords " + keywords + " ");
            }

            // An empty results value falls back to the current directory, C:/junk.
            if (results.isEmpty()) {
                results = ".";
            }
            sb.append("-results " + results + " ");

            sb.append(otherParams);
            sb.append("\n");
            return sb.toString();

        }

    }

    /**
     * Build is everything from the last b, and release is the text between the last jdk and that
     * b. For jdk6u10b05 this gives release 6u10 and build b05. A name with no b makes substring
     * throw.
     */
    public String generateDownloadJdkCmd(String jdk, boolean amd64, boolean removeJdk) {

        int buildStart = jdk.lastIndexOf("b");
        String update = jdk.substring(jdk.lastIndexOf("jdk") + 3, buildStart);

        String build = jdk.substring(jdk.lastIndexOf("b"));

        StringBuilder sb = new StringBuilder();

        if (removeJdk) {
            sb.append("rm -rf " + "c:/jdk/" + jdk + "\n");
        }

        sb.append("k:/vmsqe/gtee/bin/jdk install_bundles -srcdirbase /cygdrive/k/jdk ");

        sb.append(" -release " + update);
        sb.append(" -build " + build);

        sb.append(" -jdkrename true ");

        if (amd64) {
            sb.append(" -arch windows-amd64");
        } else {
            sb.append(" -arch windows-i586");
        }
        sb.append(" -type tar\n");

        return sb.toString();
    }
}
