/*
 * Represents a named test suite within a workspace and maps typed test names onto lines of the
 * suite's testlist files. evalTestList reads the input line by line, looks each bare name up in
 * every testlist* file under <workspace>/<suite>/testlist and keeps the first match, copying other
 * lines as they are. Suites sort by name.
 */
package qualanix;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A test suite (component) inside a workspace.
 *
 */
class Suite implements Comparable<Suite> {

    /**
     * Name of the suite
     */
    String name;
    /**
     * Owning workspace; its path is the root under which this suite's folder lies.
     */
    private final Workspace ws;

    Suite(String name, Workspace ws) {
        this.name = name;
        this.ws = ws;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(Suite o) {
        return toString().compareTo(o.toString());
    }

    /**
     * Tries to resolve the entered test names to entries of the suite's
     * testlist files. Lines with parameters are kept as they are.
     *
     * @param tests entered test names, one per line
     * @return resolved testlist entries
     */
    public String evalTestList(String tests) {
        StringBuilder sb = new StringBuilder();
        try {
            // Input is turned into bytes and read back with the platform default charset, so any
            // line break style splits lines.
            BufferedReader stream = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(tests.getBytes())));
            String testName = null;
            File testlistDir = new File(ws.path, name);
            testlistDir = new File(testlistDir, "testlist");
            while ((testName = stream.readLine()) != null) {
                testName = testName.trim();
                if (testName.isEmpty()) {
                    continue;
                }
                // Splitting on single whitespace characters: any inner space, tab or similar gives
                // two or more parts.
                String[] arr = testName.split("\\s");
                // Only a single token without "=" or "#" is looked up, and only in a suite with a
                // testlist folder; any other line is copied through unchanged.
                if (arr.length < 2 && !testName.contains("=") && !testName.contains("#") && testlistDir.isDirectory()) {
                    // Only files whose names start with "testlist" are scanned, in the order
                    // listFiles returns, which is not guaranteed.
                    for (File file : testlistDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            if (name.startsWith("testlist")) {
                                return true;
                            }
                            return false;
                        }
                    })) {
                        System.out.println(">>>> " + file.getCanonicalPath() + "    " + file.getName());
                        BufferedReader br = new BufferedReader(new FileReader(file));
                        String lineInFile = null;
                        boolean found = false;
                        while ((lineInFile = br.readLine()) != null) {
                            lineInFile = lineInFile.trim();
                            // For the 2d suite the name is reduced to its last path part, e.g.
                            // "java/awt/Foo" to "Foo", matched at line end, and the match plus the
                            // following lines up to the next blank one are copied as a block.
                            if (getName().equals("2d")) {
                                testName = testName.substring(testName.lastIndexOf("/") + 1);
                                if (!lineInFile.endsWith(testName)) {
                                    continue;
                                }
                                sb.append(lineInFile.replace('\t', ' '));
                                sb.append("\n");
                                while ((lineInFile = br.readLine()) != null && !lineInFile.trim().isEmpty()) {
                                    lineInFile = lineInFile.trim();
                                    sb.append(lineInFile.replace('\t', ' '));
                                    sb.append("\n");

                                }
                                found = true;
                            } else if (lineInFile.startsWith(testName)) {
                                sb.append(lineInFile.replace('\t', ' '));
                                sb.append("\n");
                                found = true;
                            } else {
                                continue;
                            }
                            // Reached only after a match, so each file contributes at most one
                            // entry.
                            break;
                        }
                        br.close();
                        // Stops at the first file with a match; a name found in no file adds
                        // nothing to the result.
                        if (found) {
                            break;
                        }
                    }

                } else {
                    System.out.println("------------------------- " + arr.length);
                    sb.append(testName + "\n");
                }

            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(QualaNixWin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(QualaNixWin.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sb.toString();
    }
}
