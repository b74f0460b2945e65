// Stand-in for the LED board server that the applet calls (a device's controller that can't be had here):
// one request line a connection, one reply line, then it closes the connection.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LedServer {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket connection = server.accept()) {
					String line = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
					Matcher request = Pattern.compile("(\\w+)\\?stt=(.*)&").matcher(line);
					String reply;
					switch (request.matches() ? request.group(1) : "") {
					case "callBenhNhan":
						System.out.println("LED: " + request.group(2));
						reply = "shown " + request.group(2);
						break;
					case "pingpong":
						reply = "pong " + request.group(2);
						break;
					default:
						reply = "unknown command: " + line;
					}
					new PrintWriter(connection.getOutputStream(), true).println(reply);
				}
			}
		}
	}
}
