/*
 * Base for the platform command generators: it normalises JDK names and declares the command
 * builder, while the static testType, shared by all instances, selects which kind of command they
 * build.
 */
package qualanix;

public abstract class QualaNix {

    public static TestType testType = TestType.FUNCTIONAL;

    /**
     * Turns short names into the long form, e.g. "7u5b12" becomes "jdk1.7.0_05b12"; one-digit
     * updates get a leading zero.
     */
    public String convertJdk(String jdk) {
        if (jdk.startsWith("jdk")) {
            jdk = jdk.substring(3);
        }
        int u = jdk.indexOf("u");
        if (u >= 0) {
            if (u == 0) {
                jdk = "7" + jdk;
            }
            u = jdk.indexOf("u");
            String train = "1." + jdk.substring(0, u) + ".0_";
            String update = jdk.substring(u + 1);
            if (jdk.indexOf("b") - u < 3) {
                update = "0" + update;
            }

            jdk = train + update;
        }
        if (!jdk.startsWith("jdk")) {
            jdk = "jdk" + jdk;
        }
        return jdk;
    }

    public abstract String generateCmd(String workspace, String suite, Harness harness,
            String basebuild, String targetbuild, String keywords,
            String tests, String testFileName, boolean useTestInsteadOfTestlist,
            String otherParams, String results, boolean amd64, boolean downloadJdk, boolean sparc, boolean removeJdk);
}
