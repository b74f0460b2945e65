/*
 * Applet that reads a server host and port from a fixed ini file in init, then sends one-line text
 * requests to that server. Each request built by pingpong or outputToLed goes through
 * sendToServer, which opens a fresh socket, writes the line, prints every reply line and closes.
 * The fields connection, output and input are shared between createConnection, sendToServer and
 * closeConnection, so init must run before any request.
 */
package com.minono.test.testapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class ClientQuangBaoApplet extends java.applet.Applet implements Runnable {
	private String serverIp;
	private int serverPort;
	private String fileConfigName = "C:\\ClientQuangBao.ini";
	private PrintWriter output;
	private BufferedReader input;
	private Socket connection;

	public void init() {
		        try {
		            // Each line containing "server" or "port" takes the text after its first '=',
		            // so "port=9000" sets serverPort to 9000; if the file is absent, serverIp
		            // stays null and serverPort 0.
		            BufferedReader fileConfig = new BufferedReader(new InputStreamReader(new FileInputStream(new File(
		                    fileConfigName))));
		            String temp = fileConfig.readLine();
		            while (temp != null) {
		                if (temp.contains("server")) {
		                    this.serverIp = temp.split("=")[1];
		                }
		                if (temp.contains("port")) {
		                    this.serverPort = Integer.parseInt(temp.split("=")[1]);
		                }
		                temp = fileConfig.readLine();
		            }
		        } catch (FileNotFoundException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    
	}

	/**
     * open connection, send a message and print the response lines
     * @param str message to send
     */
    
    public void sendToServer(String str) {
    	
    	createConnection();
    	if (connection == null || connection.isClosed()) {
    		return; // no connection: createConnection printed why
    	}
    	System.out.println("send to Server " + str);
        output.println(str);
        // The PrintWriter has no autoflush, so without this the line would stay buffered and the
        // server would never see it.
        output.flush();
        try {
            // Reads until readLine returns null, which happens only when the server closes its
            // side, so a server that keeps the socket open blocks this call.
            String tmp = input.readLine();
            while (tmp != null) {
            	System.out.println(tmp);
                tmp = input.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeConnection();
    }

    // gui yeu cau pingpong toi server
    public void pingpong(String stt) {
    	System.out.println("pingpong "+stt);
        // For stt "5" this sends "pingpong?stt=5&".
        String str = "pingpong" + "?" + "stt=" + stt + "&";
        sendToServer(str);
    }
    
    //yeu cau in chuoi so ra led
    public void outputToLed(String stt) {
    	System.out.println("outputToLed "+stt);
        // For stt "12" this sends "callBenhNhan?stt=12&".
        String str = "callBenhNhan" +"?" + "stt=" + stt + "&";
        sendToServer(str);        
    }

    // tao ket noi toi server
    public void createConnection() {
    		    	
       try{
	    	System.out.println("serverip "+serverIp +" ,port "+serverPort);
	    	connection = new Socket(serverIp, serverPort);
	        output = new PrintWriter(connection
	                .getOutputStream());
	        input = new BufferedReader(new InputStreamReader(
	                connection.getInputStream()));
       }catch(Exception e){
    	   	System.out.println("exception "+e);
    	   	
    	   	// Any failure is retried once with the same steps inside doPrivileged, so the
    	   	// permission check looks only at this class's own code and not at its callers.
    	   	AccessController.doPrivileged(new PrivilegedAction<Object>() {
    	   	    public Object run() {
    	   	       
    	   	    	try {
    	    	    	connection = new Socket(serverIp, serverPort);
    	    	    	System.out.println("serverip "+serverIp +" ,port "+serverPort);
    	                output = new PrintWriter(connection
    	                        .getOutputStream());
    	                input = new BufferedReader(new InputStreamReader(
    	                        connection.getInputStream()));
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    	    	    return null;
    	    	    // nothing to return
    	    	    // but must return something
    	    	}
       });
       }
    }

    public void closeConnection() {
        try {
            // Closing the socket also closes the streams held in input and output.
            connection.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	@Override
	public void run() {
		
	}
}
