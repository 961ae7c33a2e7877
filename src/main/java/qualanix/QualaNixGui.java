/*
 * Starts the desktop tool: on the Swing event thread it applies the system look and feel, then
 * builds a window whose whole content is a NewJPanel, sizes it to that panel and shows it.
 */
package qualanix;

import java.awt.HeadlessException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Shows NewJPanel in the frame
 *
 */
public class QualaNixGui extends JFrame {

    public QualaNixGui() throws HeadlessException, IOException {
        super();
        setTitle("Test command line generator");
        NewJPanel panel = new NewJPanel();
        setContentPane(panel);
    }

    public static void main(String[] args) {
        // All Swing setup runs on the event dispatch thread; any failure from the look and feel or
        // panel creation is only logged, so the window then simply does not appear.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    QualaNixGui wnd = new QualaNixGui();
                    // Closing the window ends the whole JVM; pack must come before setVisible so
                    // the frame takes the panel's preferred size.
                    wnd.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    wnd.pack();
                    wnd.setVisible(true);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                } catch (HeadlessException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(QualaNixGui.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
    }
}
