// Stand-in for the app's web API: a small in-memory HTTP server used by the tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP plumbing: routes a request by its path's last segment to {@link Api} (scripts ending in
 * ".php") or serves a media file by its folder prefix (/wallpaper/x.jpg ...). Query strings and
 * urlencoded or multipart bodies are decoded the PHP way.
 */
public final class StubServer {
  static final Set<String> MEDIA = Set.of("wallpaper", "photos", "headers", "thumb", "photos_featured",
      "avatar", "trophys", "images", "videos");

  private final HttpServer http;
  private final ExecutorService pool;
  private final Api api;
  private final Path media;

  private StubServer(String dataPath, int port) throws Exception {
    Path data = Paths.get(dataPath).toAbsolutePath();
    api = new Api(Files.readString(data, StandardCharsets.UTF_8));
    media = data.getParent().resolve("media");
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    pool = Executors.newFixedThreadPool(8);
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Loads the data file and starts listening on 127.0.0.1:port (0 = any free port). */
  public static StubServer start(String dataPath, int port) {
    try {
      return new StubServer(dataPath, port);
    } catch (Exception e) {
      throw new IllegalStateException("cannot start the stub server: " + e, e);
    }
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) {
    String data = args.length > 0 ? args[0] : "stubs/server/data/data.json";
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
    StubServer s = start(data, port);
    System.out.println("Stub server on http://127.0.0.1:" + s.port());
  }

  /** A decoded request: its parameters (query and body text parts) and uploaded files. */
  static final class Req {
    final Map<String, String> p = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** The urlencoded POST body alone (a password is taken only from there). */
    final Map<String, String> form = new HashMap<>();
    String host = "127.0.0.1";

    /** The parameter trimmed, "" when absent. */
    String get(String k) {
      return raw(k).trim();
    }

    String raw(String k) {
      String v = p.get(k);
      return v == null ? "" : v;
    }

    boolean has(String k) {
      return p.containsKey(k);
    }
  }

  /** A reply: status, content type and body. */
  static final class Reply {
    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }

    Reply(int status, String type, String body) {
      this(status, type, body.getBytes(StandardCharsets.UTF_8));
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    Reply r;
    try {
      String path = ex.getRequestURI().getRawPath();
      String[] segs = path.split("/");
      String last = segs.length == 0 ? "" : decode(segs[segs.length - 1]);
      if (last.endsWith(".php")) {
        Req q = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) q.host = host;
        parseForm(ex.getRequestURI().getRawQuery(), q.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, q);
        else if (body.length > 0) {
          parseForm(new String(body, StandardCharsets.UTF_8), q.p);
          parseForm(new String(body, StandardCharsets.UTF_8), q.form);
        }
        synchronized (api) {
          r = api.call(last, q);
        }
      } else {
        r = media(segs.length >= 2 ? segs[segs.length - 2] : "", last);
      }
    } catch (Exception e) {
      r = new Reply(500, "text/plain", "error: " + e);
    }
    ex.getResponseHeaders().set("Content-Type", r.type);
    ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(r.body);
    }
  }

  private Reply media(String folder, String name) throws IOException {
    if (!MEDIA.contains(folder) || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith("."))
      return new Reply(404, "text/plain", "not found");
    byte[] b;
    synchronized (api) {
      b = api.uploaded(folder, name);
    }
    Path f = media.resolve(folder).resolve(name);
    if (b == null && Files.isRegularFile(f)) b = Files.readAllBytes(f);
    if (b == null) return new Reply(404, "text/plain", "not found");
    String n = name.toLowerCase();
    String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4"
        : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
    return new Reply(200, type, b);
  }

  /** key=value&... with + as space, then %XX (as PHP decodes it); the last repeat wins. */
  static void parseForm(String s, Map<String, String> into) {
    if (s == null) return;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      // Keys are kept exactly as sent, unlike PHP, which turns dots and spaces in parameter names
      // into underscores and gathers repeated "name[]" keys into an array; here "a[]=1&a[]=2"
      // leaves one key "a[]" with the value "2".
      String k = decode(eq < 0 ? pair : pair.substring(0, eq));
      into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
    }
  }

  /** Lenient URL decoding: '+' is a space, %XX a byte (UTF-8); a bad escape stays as it is. */
  static String decode(String s) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    for (int i = 0; i < b.length; i++) {
      if (b[i] == '+') out.write(' ');
      else if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
        out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
        i += 2;
      } else out.write(b[i]);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  private static int hex(byte c) {
    return Character.digit((char) c, 16);
  }

  /** multipart/form-data: text parts go to the parameters, parts with a file name to files. */
  static void parseMultipart(byte[] body, String contentType, Req q) {
    int bi = contentType.indexOf("boundary=");
    if (bi < 0) return;
    String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delim, start);
      if (headEnd < 0 || next < 0) break;
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      int end = next - 2; // the CRLF before the next delimiter
      byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
      String name = attr(head, "name");
      if (name != null) {
        if (attr(head, "filename") != null) {
          q.files.put(name, content);
          // The file field's name also becomes a text parameter that holds the uploaded file name,
          // whereas PHP lists upload fields only in $_FILES and never among the $_POST values.
          q.p.put(name, attr(head, "filename"));
        } else q.p.put(name, new String(content, StandardCharsets.UTF_8));
      }
      pos = next;
    }
  }

  private static String attr(String head, String key) {
    for (String line : head.split("\r\n")) {
      if (!line.toLowerCase().startsWith("content-disposition")) continue;
      for (String part : line.split(";")) {
        String t = part.trim();
        if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
      }
    }
    return null;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }
}
