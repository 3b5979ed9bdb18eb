/*
 * Initialises MainServlet with a ServletConfig built from dynamic proxies, then checks the threads
 * it keeps in vt. servlet.properties yields two live threads named after Task, and destroy must
 * end them. empty.properties yields none.
 */
package com.mellator.service;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;

public class MainServletTest {

    /** The thread that WEB-INF/servlet.properties lists twice: it runs until it is interrupted. */
    public static class Task extends Thread {
        public void run() {
            try {
                // A minute outlasts the test, so the thread can only end early through
                // interruption.
                Thread.sleep(60000);
            } catch (InterruptedException e) {
            }
        }
    }

    /** A ServletConfig as a container hands it in, its WEB-INF being src/test/resources/WEB-INF. */
    static ServletConfig config(final String confPath) {
        final ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
                new Class[] {ServletContext.class}, new InvocationHandler() {
                    // Only getRealPath answers, with the path placed under src/test/resources;
                    // every other ServletContext method gives null.
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRealPath") ? "src/test/resources/" + args[0] : null;
                    }
                });
        return (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
                new Class[] {ServletConfig.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getServletContext")) return context;
                        // CONF-PATH is the one init parameter supplied; any other name or method
                        // gives null.
                        if (method.getName().equals("getInitParameter") && args[0].equals("CONF-PATH")) return confPath;
                        return null;
                    }
                });
    }

    @Test
    public void startsEachListedThreadAndInterruptsThemOnDestroy() throws Exception {
        MainServlet servlet = new MainServlet();
        servlet.init(config("servlet.properties"));
        assertEquals(2, servlet.vt.size());
        for (Object t : servlet.vt) {
            assertTrue(((Thread) t).isAlive());
            // Each started thread carries the name of the class it was created from.
            assertEquals(Task.class.getName(), ((Thread) t).getName());
        }
        // destroy must interrupt each thread, and join waits up to five seconds for it to stop.
        servlet.destroy();
        for (Object t : servlet.vt) {
            ((Thread) t).join(5000);
            assertFalse(((Thread) t).isAlive());
        }
    }

    @Test
    public void startsNoneWithoutClassName() throws Exception {
        MainServlet servlet = new MainServlet();
        // empty.properties has no CLASS-NAME, so no thread is started.
        servlet.init(config("empty.properties"));
        assertTrue(servlet.vt.isEmpty());
    }
}
