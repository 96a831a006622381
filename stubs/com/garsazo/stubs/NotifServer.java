// Stand-in for the notification server behind GCMessaging.REGISTER_URL / UNREGISTER_URL
// (http://notif.example/...): keeps each posted form and answers 200 (or the status a test's own call
// sets). stubs/hosts, named by -Djdk.net.hosts.file, points notif.example at 127.0.0.1; the URLs name
// no port, so it listens on 80.
package com.garsazo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotifServer
{
	public static final int PORT = 80;
	/** The status every answer carries; a test sets another to make the server fail. */
	public static int status = 200;

	/** The forms posted, in order; each holds its path under the key "path". */
	public static final List<Map<String, String>> forms = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private static HttpServer server;

	public static synchronized void start() throws IOException
	{
		forms.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				InputStream in = exchange.getRequestBody();
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				Map<String, String> form = new LinkedHashMap<String, String>();
				form.put("path", exchange.getRequestURI().getPath());
				for (String pair : body.split("&"))
				{
					if (pair.length() == 0)
						continue;
					int eq = pair.indexOf('=');
					String key = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
				forms.add(form);
				byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null)
			server.stop(0);
		server = null;
	}
}
