/*
 * Part of the backend stand-in (see BackendStandIn): the registry path -> handler.
 * Each job area adds its endpoints in its own class of this package, named *Endpoints and
 * implementing Endpoints.Area; BackendStandIn installs every such class when it starts, so no
 * central list needs editing. Paths are relative to the base URL, as in the api interfaces.
 */
package server;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Endpoints {

    /** One class per job area: registers its paths. */
    public interface Area {
        void register(Endpoints endpoints);
    }

    /** Answers one request; the result is written as JSON (a String as it is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public void add(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    Handler find(String path) {
        return handlers.get(path);
    }

    /** {"status":"1","msg":"",data} */
    public static Map<String, Object> ok(Object data) {
        return answer("1", "", data);
    }

    /** A refused request: status "0" with the message and no data. */
    public static Map<String, Object> fail(String msg) {
        return answer("0", msg, null);
    }

    /** A refused request that still carries data (some callers read e.g. its displayInfo). */
    public static Map<String, Object> fail(String msg, Object data) {
        return answer("0", msg, data);
    }

    public static Map<String, Object> answer(String status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Installs every Area class named *Endpoints in this package. */
    static void installAreas(Endpoints endpoints) throws Exception {
        String dir = Endpoints.class.getPackage().getName().replace('.', '/');
        Enumeration<URL> roots = Endpoints.class.getClassLoader().getResources(dir);
        Set<String> names = new HashSet<>();
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                String[] files = new File(root.toURI()).list();
                for (String name : files == null ? new String[0] : files) {
                    names.add(name);
                }
            } else if ("jar".equals(root.getProtocol())) {
                String jar = root.getPath().substring(5, root.getPath().indexOf('!'));
                try (JarFile file = new JarFile(new File(new URL("file:" + jar).toURI()))) {
                    for (Enumeration<JarEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            names.add(name.substring(dir.length() + 1));
                        }
                    }
                }
            }
        }
        for (String name : names) {
            install(endpoints, name);
        }
    }

    private static void install(Endpoints endpoints, String fileName) throws Exception {
        if (fileName.endsWith("Endpoints.class") && !fileName.equals("Endpoints.class")) {
            Class<?> type = Class.forName(Endpoints.class.getPackage().getName() + "."
                    + fileName.substring(0, fileName.length() - ".class".length()));
            if (Area.class.isAssignableFrom(type)) {
                ((Area) type.getDeclaredConstructor().newInstance()).register(endpoints);
            }
        }
    }
}
