/*
 * Tests run ClientQuangBaoApplet against a local socket that plays the LED board. Each test writes
 * an ini file naming localhost and that socket's port, runs the applet's calls while standard
 * output is captured, then checks the request line the board received. The ini file is deleted
 * after every test.
 */
package com.minono.test.testapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;

public class ClientQuangBaoAppletTest {
	private final File config = new File("C:\\ClientQuangBao.ini");

	@After
	public void deleteConfig() {
		config.delete();
	}

	@Test
	public void pingpongSendsItsNumberAndPrintsTheReply() throws Exception {
		assertBoardGets("pingpong?stt=5&", applet -> applet.pingpong("5"));
	}

	@Test
	public void outputToLedCallsThePatientAndPrintsTheReply() throws Exception {
		assertBoardGets("callBenhNhan?stt=12&", applet -> applet.outputToLed("12"));
	}

	@Test
	public void sendToServerStopsWhenTheBoardIsDown() throws Exception {
		ClientQuangBaoApplet used = assertBoardGets("pingpong?stt=5&", applet -> applet.pingpong("5"));
		ClientQuangBaoApplet fresh = new ClientQuangBaoApplet();
		// The ini file is only deleted after the test, so this applet reads the port of the board
		// socket that has already been closed.
		fresh.init(); // the board's port is closed now
		String printed = printedBy(() -> {
			used.sendToServer("hello");
			fresh.sendToServer("hello");
		});
		// The captured output is the failure message, so a failing run shows what was printed.
		assertFalse(printed, printed.contains("send to Server"));
	}

	// the board records the request line, writes two reply lines and closes
	private ClientQuangBaoApplet assertBoardGets(String request, Consumer<ClientQuangBaoApplet> job) throws Exception {
		// Port 0 lets the system pick a free port, which is written into the ini file before the
		// applet's init runs.
		try (ServerSocket board = new ServerSocket(0)) {
			try (PrintWriter ini = new PrintWriter(config)) {
				ini.println("[LED board]");
				ini.println("server=localhost");
				ini.println("port=" + board.getLocalPort());
			}
			// A one-element array lets the board thread hand the line back; join below makes its
			// write visible.
			String[] received = new String[1];
			Thread boardThread = new Thread(() -> {
				try (Socket connection = board.accept()) {
					received[0] = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
					PrintWriter reply = new PrintWriter(connection.getOutputStream(), true);
					reply.println("reply one");
					reply.println("reply two");
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			boardThread.start();
			ClientQuangBaoApplet applet = new ClientQuangBaoApplet();
			String printed = printedBy(() -> {
				applet.init();
				job.accept(applet);
			});
			boardThread.join();
			assertEquals(request, received[0]);
			assertTrue(printed, printed.contains("reply one\nreply two\n"));
			return applet;
		}
	}

	private String printedBy(Runnable calls) {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each print straight into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			calls.run();
		} finally {
			// Restored in finally, so a throwing call cannot leave System.out captured.
			System.setOut(stdout);
		}
		return printed.toString();
	}
}
