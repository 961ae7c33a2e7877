/*
 * Selects which command form QualaNixWin builds for a test run.
 */
package qualanix;

/**
 *
 *  REGRESSION - JDK_BIN/bin/java -jar K:/jtreg/lib/jtreg.jar клепаем командную строку для этого
 * 
 */
public enum TestType {

    FUNCTIONAL,
    REGRESSION
}
