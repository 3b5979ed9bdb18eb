/*
 * Starts a local HttpServer for each test and posts to it through HttpConnection. /feed answers
 * 200 with "saved", /moved answers 302 pointing at /feed, and any other path answers 500. The
 * handler keeps the last request body in posted so a test can check the bytes sent.
 */
package com.mellator.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpConnectionTest {
    private HttpServer server;
    private String base;
    private byte[] posted;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which base is built from after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the whole request body before any response is sent.
                for (int b; (b = in.read()) != -1;) body.write(b);
                posted = body.toByteArray();
                String path = exchange.getRequestURI().getPath();
                byte[] answer = "saved".getBytes("UTF-8");
                if (path.equals("/moved")) {
                    exchange.getResponseHeaders().add("Location", base + "/feed");
                    // A length of -1 sends the headers with no body.
                    exchange.sendResponseHeaders(302, -1);
                } else if (path.equals("/feed")) {
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                } else {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void okGivesTheBodyAndPostsGB2312() throws Exception {
        HttpConnection hc = new HttpConnection();
        assertEquals(200, hc.requestPost(base + "/feed", "1,温度38.5"));
        assertEquals("saved", hc.getContent());
        // The posted text must arrive as GB2312 bytes.
        assertArrayEquals("1,温度38.5".getBytes("GB2312"), posted);
    }

    @Test
    public void redirectReturnsItsCodeAndKeepsThePlaceholder() throws Exception {
        HttpConnection hc = new HttpConnection();
        assertEquals(302, hc.requestPost(base + "/moved", "1,38"));
        // The 302 is returned as is rather than followed, and getContent still gives its
        // placeholder text.
        assertEquals("无任何内容", hc.getContent());
    }

    @Test(expected = Exception.class)
    public void otherStatusThrows() throws Exception {
        // A 500 status makes requestPost throw.
        new HttpConnection().requestPost(base + "/broken", "1,38");
    }
}
