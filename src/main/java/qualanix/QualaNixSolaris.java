/*
 * Builds a Solaris shell script as text, with the same regression and functional branches as the
 * other platform generators, chosen by the shared testType. Differences are the sparc flag, which
 * reaches only the install step, an extra -bits d64 option for 64-bit functional runs, and
 * installation through ute aurora download driven by shell variables instead of the bundle
 * installer.
 */
package qualanix;

public class QualaNixSolaris extends QualaNix {

    @Override
    public String generateCmd(String workspace, String suite, Harness harness,
            String basebuild, String targetbuild, String keywords, String tests,
            String testFileNameToGenerate, boolean useTestInsteadTestlist, String otherParams,
            String results, boolean amd64, boolean downloadJdk, boolean sparc, boolean removeJdk) {
        targetbuild = convertJdk(targetbuild);
        basebuild = convertJdk(basebuild);
        // Regression: jtreg runs from the base JDK; the base is installed only if it differs from
        // the target.
        if (testType == TestType.REGRESSION) {
            StringBuilder sb = new StringBuilder();
            sb.append("export DISPLAY=:0\n");
            if (downloadJdk) {
                sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk, sparc));
                if (!basebuild.equals(targetbuild)) {
                    sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk, sparc));
                }
            }
            // Train is the text between the first two dots, e.g. "7" for "jdk1.7.0_45b12".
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
            if (targetbuild.startsWith("jdk")) {
                targetbuild = targetbuild.substring(3);
            }
            sb.append("/" + targetbuild);
            sb.append("/j2se/test/ ");
            sb.append(tests);
            sb.append("\n");
            return sb.toString();

        }

        // Without a workspace root, as reported by WorkspaceManager, nothing is generated.
        if (WorkspaceManager.getPathToWorkspacesForLinux() == null || WorkspaceManager.getPathToWorkspacesForLinux().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("export DISPLAY=:0\n");
        sb.append("mkdir -p /export/local/junk/\ncd /export/local/junk\n");


        // A test list file is echoed unless one test goes straight to -test; each double quote is
        // escaped with a backslash inside the echoed string.
        if (!useTestInsteadTestlist || tests.split("\\n").length >= 2) {
            sb.append("echo \"" + tests.replaceAll("\\\"", "\\\\\"") + "\" > " + testFileNameToGenerate);
            sb.append("\n");
        }
        // Both JDKs are installed here, even when base and target are the same.
        if (downloadJdk) {
            sb.append(generateDownloadJdkCmd(targetbuild, amd64, removeJdk, sparc));
            sb.append(generateDownloadJdkCmd(basebuild, amd64, removeJdk, sparc));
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
        if (useTestInsteadTestlist && tests.split("\\n").length < 2) {
            sb.append("-test " + tests.trim() + " ");
        } else {
            sb.append("-testlist " + testFileNameToGenerate + " ");
        }
        // amd64 adds -bits d64 only here; the regression command and the install step do not use
        // it.
        if (amd64) {
            sb.append(" -bits d64 ");
        }
        if (!keywords.trim().isEmpty()) {
            sb.append("-keywords " + keywords + " ");
        }
        // Empty results means the current directory, /export/local/junk.
        if (results.isEmpty()) {
            results = ".";
        }
        sb.append("-results " + results + " ");
        sb.append(otherParams);
        sb.append("\n");
        return sb.toString();

    }

    /**
     * Splits on the last "b": "jdk1.7.0_45b12" gives release "1.7.0_45" and build "b12"; removeJdk
     * first deletes the old copy.
     */
    public String generateDownloadJdkCmd(String jdk, boolean amd64, boolean removeJdk, boolean sparc) {
        // Downloads the Solaris JDK binaries via "ute aurora download" into /export/jdk
        int b = jdk.lastIndexOf("b");
        String update = jdk.substring(jdk.lastIndexOf("jdk") + 3, b);
        String build = jdk.substring(jdk.lastIndexOf("b"));
        StringBuilder sb = new StringBuilder();
        if (removeJdk) {
            sb.append("rm -rf /export/jdk/" + jdk + "\n");
        }
        // JJJ holds the server root that supplies the ute tool and PAPKA the local install root
        // used in the download line.
        sb.append("JJJ=\"/net/jdk-server.example/export/home0\"\n"
                + "PAPKA=\"/export\"\n");
        // sparc picks the sparcv9 binaries, otherwise amd64 ones are fetched.
        if (sparc) {
            sb.append("BITS=\"sparcv9\"\n");

        } else {
            sb.append("BITS=\"amd64\"\n");
        }

        // The target folder $PAPKA/jdk/jdk + release + build rebuilds the same name, e.g.
        // /export/jdk/jdk1.7.0_45b12, which generateCmd later resolves under /export/jdk.
        sb.append("$JJJ/ute-dev/bin/ute aurora download aurora://java/re/jdk/" + update+ "/promoted/all/"+build+"/binaries/solaris-$BITS $PAPKA/jdk/jdk"+ update + build +"\n");

        return sb.toString();
    }
}
