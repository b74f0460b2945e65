// Stands in for the web page that holds the applet: the Java Plug-in calls init(),
// then the page's script calls the applet's public methods by name, here one for each METHOD VALUE pair.
import com.minono.test.testapplet.ClientQuangBaoApplet;

public class Page {
	public static void main(String[] args) throws Exception {
		ClientQuangBaoApplet applet = new ClientQuangBaoApplet();
		applet.init();
		// An odd trailing argument has no value and is skipped; each named method must take one
		// String.
		for (int i = 0; i + 1 < args.length; i += 2) {
			ClientQuangBaoApplet.class.getMethod(args[i], String.class).invoke(applet, args[i + 1]);
		}
	}
}
