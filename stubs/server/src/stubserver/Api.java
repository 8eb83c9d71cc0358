// The endpoints of the stand-in web API, computed from the in-memory data loaded from data.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every script of the API. Tables are lists of JSONObjects; writes change them in memory only.
 * Values the app reads with getString are sent as strings.
 */
final class Api {
  static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
  static final int PER_PAGE = 20;
  static final List<String> PREFS = List.of("comments", "newsletters", "highfives", "nl_baseball", "nl_basketball",
      "nl_concerts", "nl_football", "nl_hockey", "nl_soccer", "nl_theater");
  static final List<String> BADGES = List.of("badge_photos", "badge_venues", "badge_thanks", "badge_year", "badge_trophies");
  static final Set<String> AVATARS = Set.of("baseball", "basketball", "boxing", "concert", "cricket", "football", "golf",
      "hockey", "lacross", "monster_trucks", "opera", "racing", "rodeo", "rugby", "soccer", "tennis", "theater", "ufc",
      "wwe", "barry", "mary", "sherry", "gary", "australian_football", "esports", "gaelic_football", "handball",
      "hurling", "roller_derby", "show_on_ice", "softball");
  static final Comparator<JSONObject> BY_NAME = Comparator.comparing(o -> s(o, "name").toLowerCase());
  static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject p) -> s(p, "created"))
      .thenComparingInt(p -> p.optInt("photo_id")).reversed();

  private final Map<String, List<JSONObject>> tables = new HashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();          // uploaded files by name
  private final Map<String, Set<String>> tokens = new HashMap<>();    // member_id -> issued shas
  private final Map<String, Integer> tempIds = new HashMap<>();       // upload temp_id -> photo_id
  private int lastPhotoId;                                             // ids are never reused

  Api(String json) throws Exception {
    JSONObject db = new JSONObject(json);
    for (Iterator<String> it = db.keys(); it.hasNext(); ) {
      String k = it.next();
      JSONArray a = db.getJSONArray(k);
      List<JSONObject> l = t(k);
      for (int i = 0; i < a.length(); i++) {
        Object o = a.get(i);
        l.add(o instanceof JSONObject ? (JSONObject) o : obj("name", o));
      }
    }
    for (JSONObject m : t("members")) m.put("hpass", hpass(s(m, "password")));
    LocalDate today = LocalDate.now();
    for (JSONObject e : t("events"))
      e.put("event_date", today.plusDays(e.optInt("days_from_now")).atTime(LocalTime.parse(s(e, "time"))).format(TS));
    for (JSONObject m : t("members")) award(m, true);
    lastPhotoId = t("photos").stream().mapToInt(p -> p.optInt("photo_id")).max().orElse(0);
  }

  byte[] uploaded(String folder, String name) {
    return folder.equals("avatar") || folder.equals("trophys") || folder.equals("images") || folder.equals("headers")
        ? null : files.get(name);
  }

  Reply call(String script, Req r) throws Exception {
    switch (script.substring(0, script.length() - 4)) {
      case "login_mobile": return login(r);
      case "add_member_mobile": return addMember(r);
      case "change_password_mobile": return changePassword(r);
      case "send_message": return store("messages", r, "true");
      case "set_reminder":
        return r.get("event_name").isEmpty() || r.get("email").isEmpty() ? text("error") : store("reminders", r, "success");
      case "add_favorite_mobile": return addFavorite(r);
      case "avatar": return avatar(r);
      case "update_email_preferences": return emailPrefs(r);
      case "member": return member(r);
      case "change_badge": return changeBadge(r);
      case "trophies": return trophies(r);
      case "apply_trophies": return applyTrophies(r);
      case "leaders": return leaders(r);
      case "featured":
        return paged(photos(p -> !s(p, "featured").isEmpty(), Comparator.comparing((JSONObject p) -> s(p, "featured")).reversed()), r, "");
      case "recent": return paged(photos(p -> true, NEWEST), r, "");
      case "member_photos": return paged(photos(p -> eq(s(p, "member"), r.get("name")), NEWEST), r, "");
      case "member_featured":
        return paged(photos(p -> eq(s(p, "member"), r.get("name")) && !s(p, "featured").isEmpty(), NEWEST), r, "");
      case "member_high_fives": return memberHighFives(r);
      case "my_photos": return myPhotos(r);
      case "my_favorite": return myFavorite(r);
      case "say_thanks": return sayThanks(r);
      case "photo": return photo(r);
      case "my_photo_edit_mobile": return editPhoto(r);
      case "upload_mobile_part1": return upload(r);
      case "upload_mobile_part3": return uploadFacts(r);
      case "venue": return venue(r);
      case "section_list": return sectionList(r);
      case "autocomplete_venue_sections": return sectionSuggestions(r);
      case "autocomplete": return autocomplete(r);
      case "team": return team(r);
      case "leagues": return leagues(r);
      case "league": return league(r);
      case "league_teams": return leagueTeams(r);
      case "other_events": return otherEvents(r);
      case "other_event":
        return paged(photos(p -> eq(s(p, "photo_type"), r.get("event_type")) && eq(s(p, "home"), r.get("event_name")), NEWEST), r, "");
      case "theater_list": return alphaList(t("shows"), "show");
      case "artist_list": return alphaList(t("artists"), "artist");
      case "theater": return showOrArtist(r, "show");
      case "artist": return showOrArtist(r, "artist");
      case "tour_list": return tourList(r);
      case "tour_photos": return tourPhotos(r);
      case "city_list": return cityList(r);
      case "city": return city(r);
      case "college_list": return collegeList(r);
      case "college": return college(r);
      case "hotels": return hotels(r);
      case "schedule": return schedule(r);
      case "around_you": return aroundYou(r);
      case "search": return search(r);
      case "app_notifications": return notifications(r);
      case "venue_chart_splitter_mobile": return chart(r);
      default: return new Reply(404, TEXT, "unknown script " + script);
    }
  }

  // --- helpers

  List<JSONObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

  static String s(JSONObject o, String k) { return o == null ? "" : o.optString(k, ""); }

  /** Names match trimmed and ignoring case; "" and "null" match nothing. */
  static boolean eq(String a, String b) { return a != null && b != null && !b.trim().isEmpty() && a.trim().equalsIgnoreCase(b.trim()); }

  static boolean given(String v) { return !v.isEmpty() && !v.equals("null"); }

  JSONObject find(String table, String key, String value) {
    for (JSONObject o : t(table)) if (eq(s(o, key), value)) return o;
    return null;
  }

  /** An object from key, value pairs; every value is sent as a string. */
  static JSONObject obj(Object... kv) throws Exception {
    JSONObject o = new JSONObject();
    for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], String.valueOf(kv[i + 1]));
    return o;
  }

  static JSONObject avfms(JSONObject inner) throws Exception { return new JSONObject().put("avfms", inner); }

  static Reply rows(List<JSONObject> rows) throws Exception { return json(avfms(new JSONObject().put("main", new JSONArray(rows)))); }

  static Reply json(JSONObject o) { return new Reply(200, JSON, o.toString()); }

  static Reply text(String s) { return new Reply(200, TEXT, s); }

  static String now() { return LocalDateTime.now().format(TS); }

  static String md5(String s) throws Exception {
    StringBuilder b = new StringBuilder();
    for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
    return b.toString();
  }

  static String hpass(String password) throws Exception { return md5("avfms" + md5(password)); }

  static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

  static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0); }

  static int intOf(String s, int dflt) {
    try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
  }

  static String id(JSONObject p) { return String.valueOf(p.optInt("photo_id")); }

  JSONObject member(String name) { return find("members", "name", name); }

  JSONObject venue(String name) { return find("venues", "name", name); }

  JSONObject photoById(String id) {
    for (JSONObject p : t("photos")) if (id(p).equals(id.trim())) return p;
    return null;
  }

  List<JSONObject> photos(Predicate<JSONObject> keep, Comparator<JSONObject> order) {
    return t("photos").stream().filter(keep).sorted(order).toList();
  }

  List<JSONObject> photosAt(String venue) { return photos(p -> eq(s(p, "venue"), venue), NEWEST); }

  List<JSONObject> photosOfTeam(String team) { return photos(p -> eq(s(p, "home"), team) || eq(s(p, "away"), team), NEWEST); }

  static String newest(List<JSONObject> photos) { return photos.isEmpty() ? "" : s(photos.get(0), "image"); }

  List<JSONObject> highFives(JSONObject p) {
    return t("high_fives").stream().filter(h -> id(p).equals(String.valueOf(h.optInt("photo_id")))).toList();
  }

  boolean highFived(JSONObject p, String viewer) { return given(viewer) && highFives(p).stream().anyMatch(h -> eq(s(h, "giver"), viewer)); }

  boolean hasFav(String member, String type, String id) {
    return t("favorites").stream().anyMatch(f -> eq(s(f, "member"), member) && s(f, "type").equals(type) && s(f, "id").equals(id));
  }

  /** The full photo row that the app's photo lists and photo detail read. */
  JSONObject photoRow(JSONObject p, String viewer) throws Exception {
    JSONObject v = venue(s(p, "venue"));
    String avatar = s(member(s(p, "member")), "avatar").replace("/avatar/", "");
    List<JSONObject> here = photosAt(s(p, "venue"));
    int i = here.indexOf(p);
    String left = i > 0 ? id(here.get(i - 1)) : "0", right = i >= 0 && i + 1 < here.size() ? id(here.get(i + 1)) : "0";
    return obj("index", id(p), "photo_id", id(p), "image", s(p, "image"), "video", s(p, "video"),
        "rating", num(p.optDouble("rating", 0)), "avatar", avatar, "member", s(p, "member"), "venue", s(p, "venue"),
        "venue_id", v == null ? "0" : s(v, "venue_id"), "section", s(p, "section"), "row", s(p, "row"), "seat", s(p, "seat"),
        "home", s(p, "home"), "away", s(p, "away"), "note", s(p, "note"), "photo_type", s(p, "photo_type"),
        "tags", s(p, "tags"), "favorite", highFived(p, viewer) ? "yes" : "no", "to_left", left, "to_right", right,
        "created", s(p, "created"), "total_thanks", highFives(p).size());
  }

  /** 20 photos a page with the paging block; the requested page is echoed. */
  Reply paged(List<JSONObject> photos, Req r, String viewer) throws Exception {
    int page = Math.max(1, intOf(r.get("page"), 1)), n = photos.size(), pages = (n + PER_PAGE - 1) / PER_PAGE;
    JSONArray main = new JSONArray();
    for (int i = (page - 1) * PER_PAGE; i < Math.min(n, page * PER_PAGE); i++) main.put(photoRow(photos.get(i), viewer));
    JSONObject paging = obj("total_photos", n, "total_pages", pages, "photos_per", PER_PAGE, "current_page", page,
        "next_page", page < pages ? page + 1 : page);
    return json(avfms(new JSONObject().put("main", main).put("paging", paging)));
  }

  /** A SIMPLE row (AdapterSimpleImage): name, newest photo, header, description. */
  static JSONObject simple(String name, List<JSONObject> photos, String header, String description) throws Exception {
    return obj("name", name, "image", newest(photos), "header_image", header, "description", description);
  }

  static double[] gps(String g) {
    String[] p = g.split(",");
    try { return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())}; } catch (RuntimeException e) { return null; }
  }

  /** Great-circle distance in miles, or MAX_VALUE when a point is unknown. */
  static double miles(double[] a, double[] b) {
    if (a == null || b == null) return Double.MAX_VALUE;
    double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dLa = la2 - la1, dLo = Math.toRadians(b[1] - a[1]);
    double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
    return 3958.8 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
  }

  // --- accounts

  String token(JSONObject m, String udid) throws Exception {
    String sha = md5("token|" + s(m, "member_id") + "|" + udid);
    tokens.computeIfAbsent(s(m, "member_id"), k -> new HashSet<>()).add(sha);
    return sha;
  }

  boolean validSha(JSONObject m, String sha) { return m != null && tokens.getOrDefault(s(m, "member_id"), Set.of()).contains(sha); }

  Reply login(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    boolean ok = m != null && s(m, "hpass").equals(hpass(r.form.getOrDefault("password", "")));
    return json(avfms(obj("message", ok ? "true" : "false", "sha", ok ? token(m, r.get("udid")) : "")));
  }

  Reply addMember(Req r) throws Exception {
    String name = r.get("name"), email = r.get("email"), pw = r.form.getOrDefault("password", "");
    String msg = name.isEmpty() || member(name) != null ? "taken"
        : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address."
        : pw.isEmpty() ? "Please choose a password." : "true";
    String sha = "";
    if (msg.equals("true")) {
      int max = t("members").stream().mapToInt(m -> intOf(s(m, "member_id"), 0)).max().orElse(0);
      String nl = r.get("newsletter").equals("true") ? "on" : "off";
      JSONObject m = obj("member_id", max + 1, "name", name, "password", pw, "hpass", hpass(pw), "email", email,
          "udid", r.get("udid"), "avatar", "", "member_since", LocalDate.now().getYear());
      for (String p : PREFS) m.put(p, p.equals("newsletters") || p.startsWith("nl_") ? nl : "on");
      for (String b : BADGES) m.put(b, "1");
      for (int i = 1; i <= 3; i++) m.put("badge_trophy_" + i, "0");
      t("members").add(m);
      sha = token(m, r.get("udid"));
    }
    return json(avfms(obj("message", msg, "sha", sha)));
  }

  Reply changePassword(Req r) throws Exception {
    JSONObject m = member(r.get("member"));
    String pw = r.raw("password");
    boolean ok = m != null && !pw.isEmpty() && s(m, "hpass").equalsIgnoreCase(r.get("hpass"));
    if (ok) m.put("password", pw).put("hpass", hpass(pw));
    return json(avfms(obj("message", ok ? "true" : "wrong password")));
  }

  /** Keeps every field of the request with its time (messages, reminders). */
  Reply store(String table, Req r, String reply) throws Exception {
    JSONObject o = new JSONObject();
    for (Map.Entry<String, String> e : r.p.entrySet()) o.put(e.getKey(), e.getValue());
    t(table).add(o.put("time", now()));
    return text(reply);
  }

  Reply addFavorite(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    if (!validSha(m, r.get("sha"))) return text("error");
    String type = r.get("type");
    JSONObject e = type.equals("venue") ? venue(r.get("venue"))
        : List.of("artist", "show", "team").contains(type) ? find(type + "s", type + "_id", r.get(type + "_id")) : null;
    if (e == null) return text("error");
    String id = s(e, type + "_id"), name = s(m, "name");
    boolean has = hasFav(name, type, id);
    if (r.get("method").equals("remove")) t("favorites").removeIf(f -> eq(s(f, "member"), name) && s(f, "type").equals(type) && s(f, "id").equals(id));
    else if (!has) t("favorites").add(obj("member", name, "type", type, "id", id));
    return text("success");
  }

  Reply avatar(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    String f = r.get("avatar").replace("/avatar/", "");
    if (!validSha(m, r.get("sha")) || !f.endsWith(".png") || !AVATARS.contains(f.substring(0, f.length() - 4))) return text("");
    m.put("avatar", "/avatar/" + f);
    return text("true");
  }

  Reply emailPrefs(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    String type = r.get("type"), setting = r.get("setting");
    if (!validSha(m, r.get("sha")) || !PREFS.contains(type) || !(setting.equals("on") || setting.equals("off"))) return text("false");
    m.put(type, setting);
    return text("true");
  }

  Reply member(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    if (m == null) return new Reply(404, JSON, avfms(new JSONObject().put("main", new JSONArray())).toString());
    award(m, false);
    String name = s(m, "name");
    List<JSONObject> ps = photos(p -> eq(s(p, "member"), name), NEWEST);
    JSONObject row = obj("member_id", s(m, "member_id"), "name", name, "avatar", s(m, "avatar"), "url", "/member/" + enc(name) + "/",
        "number_of_photos", ps.size(), "total_venues", ps.stream().map(p -> s(p, "venue").toLowerCase()).distinct().count(),
        "total_thanks", ps.stream().mapToInt(p -> highFives(p).size()).sum(),
        "total_featured", ps.stream().filter(p -> !s(p, "featured").isEmpty()).count(),
        "total_trophies", awards(name).size(), "member_since", s(m, "member_since"));
    for (String b : BADGES) row.put(b, s(m, b));
    for (int i = 1; i <= 3; i++) row.put("badge_trophy_" + i + "_url", s(find("trophies", "trophy_id", s(m, "badge_trophy_" + i)), "image"));
    for (String p : PREFS) row.put(p, s(m, p));
    return rows(List.of(row));
  }

  Reply changeBadge(Req r) throws Exception {
    JSONObject m = find("members", "member_id", r.get("member_id"));
    String field = r.get("field"), val = r.get("field_val");
    boolean ok = m != null && (BADGES.contains(field) && (val.equals("1") || val.equals("0"))
        || field.matches("badge_trophy_[123]") && (val.equals("0") || awards(s(m, "name")).stream().anyMatch(a -> s(a, "trophy_id").equals(val))));
    if (ok) m.put(field, val);
    return text(ok ? "true" : "false");
  }

  // --- trophies and leaders

  List<JSONObject> awards(String member) {
    return t("awards").stream().filter(a -> eq(s(a, "member"), member)).toList();
  }

  JSONObject awarded(String member, JSONObject trophy) {
    for (JSONObject a : awards(member)) if (s(a, "trophy_id").equals(s(trophy, "trophy_id"))) return a;
    return null;
  }

  /** The member's count toward a trophy: its rule filters the member's photos and says what to count. */
  int progress(JSONObject m, JSONObject trophy) {
    JSONObject rule = trophy.optJSONObject("rule");
    String type = s(rule, "photo_type"), venue = s(rule, "venue");
    List<JSONObject> ps = photos(p -> eq(s(p, "member"), s(m, "name")) && (type.isEmpty() || eq(s(p, "photo_type"), type))
        && (venue.isEmpty() || eq(s(p, "venue"), venue)), NEWEST);
    switch (s(rule, "count")) {
      case "venues": return (int) ps.stream().map(p -> s(p, "venue").toLowerCase()).distinct().count();
      case "cities": return cities(ps);
      case "thanks": return ps.stream().mapToInt(p -> highFives(p).size()).sum();
      case "featured": return (int) ps.stream().filter(p -> !s(p, "featured").isEmpty()).count();
      default: return ps.size();
    }
  }

  int cities(List<JSONObject> ps) {
    return (int) ps.stream().map(p -> venue(s(p, "venue"))).filter(v -> v != null && !s(v, "city").isEmpty())
        .map(v -> (s(v, "city") + "|" + s(v, "state")).toLowerCase()).distinct().count();
  }

  List<JSONObject> trophyList() {
    List<JSONObject> l = new ArrayList<>(t("trophies"));
    l.sort(Comparator.comparingInt((JSONObject x) -> x.optInt("photos")).thenComparingInt(x -> intOf(s(x, "trophy_id"), 0)));
    return l;
  }

  /** Grants every trophy the member has newly reached; initial grants count as reported and seen. */
  void award(JSONObject m, boolean initial) throws Exception {
    for (JSONObject tr : trophyList())
      if (awarded(s(m, "name"), tr) == null && progress(m, tr) >= tr.optInt("photos"))
        t("awards").add(new JSONObject().put("member", s(m, "name")).put("trophy_id", s(tr, "trophy_id"))
            .put("earned", now()).put("reported", initial).put("seen", initial));
  }

  Reply trophies(Req r) throws Exception {
    JSONObject m = member(r.get("name"));
    if (m != null) award(m, false);
    String group = r.get("group");
    boolean all = m == null || !r.get("show_all_in_group").equals("false");
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject tr : trophyList()) {
      if (given(group) && !eq(s(tr, "group"), group)) continue;
      int progress = m == null ? 0 : progress(m, tr);
      JSONObject a = m == null ? null : awarded(s(m, "name"), tr);
      if (!all && a == null && progress == 0) continue;
      out.add(obj("trophy_id", s(tr, "trophy_id"), "name", s(tr, "name"), "image", s(tr, "image"), "photos", s(tr, "photos"),
          "progress", progress, "comment", s(tr, "comment"), "group", s(tr, "group"), "has_trophy", a != null,
          "new_trophy", a != null && !a.optBoolean("seen")));
      if (a != null) a.put("seen", true);
    }
    return rows(out);
  }

  Reply applyTrophies(Req r) throws Exception {
    JSONObject m = member(r.get("member_name"));
    if (m == null) return text("(null);");
    award(m, false);
    for (JSONObject tr : trophyList()) {
      JSONObject a = awarded(s(m, "name"), tr);
      if (a == null || a.optBoolean("reported")) continue;
      a.put("reported", true);
      JSONObject o = new JSONObject().put("new_trophy_id", tr.optInt("trophy_id")).put("new_trophy_name", s(tr, "name"))
          .put("new_trophy_photos", s(tr, "photos")).put("new_trophy_comment", s(tr, "comment")).put("new_trophy_image", s(tr, "image"));
      return text("(" + new JSONArray().put(o) + ");");
    }
    return text("(null);");
  }

  Reply leaders(Req r) throws Exception {
    String type = given(r.get("type")) ? r.get("type") : "trophies";
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject m : t("members")) {
      award(m, false);
      String name = s(m, "name");
      List<JSONObject> ps = photos(p -> eq(s(p, "member"), name), NEWEST);
      int total = type.equals("photos") ? ps.size() : type.equals("venues")
          ? (int) ps.stream().map(p -> s(p, "venue").toLowerCase()).distinct().count()
          : type.equals("cities") ? cities(ps) : awards(name).size();
      if (total > 0) out.add(obj("name", name, "avatar", s(m, "avatar").replace("/avatar/", ""), "total", total));
    }
    out.sort(Comparator.comparingInt((JSONObject o) -> -intOf(s(o, "total"), 0)).thenComparing(o -> s(o, "name").toLowerCase()));
    return rows(out.subList(0, Math.min(50, out.size())));
  }

  // --- photos

  Reply memberHighFives(Req r) throws Exception {
    String name = r.get("name");
    Map<JSONObject, String> latest = new HashMap<>();
    for (JSONObject p : photos(p -> eq(s(p, "member"), name), NEWEST))
      highFives(p).stream().map(h -> s(h, "time")).max(String::compareTo).ifPresent(time -> latest.put(p, time));
    List<JSONObject> l = new ArrayList<>(latest.keySet());
    l.sort(Comparator.comparing((JSONObject p) -> latest.get(p)).reversed());
    return paged(l, r, "");
  }

  Reply myPhotos(Req r) throws Exception {
    String name = r.get("name"), udid = r.get("udid");
    if (name.isEmpty()) return paged(List.of(), r, "");
    boolean ok = validSha(member(name), r.get("sha"));
    return paged(photos(p -> ok && eq(s(p, "member"), name) || given(udid) && eq(s(p, "udid"), udid), NEWEST), r, name);
  }

  Reply myFavorite(Req r) throws Exception {
    String name = r.get("name"), type = r.get("type");
    if (type.equals("photos")) return paged(photos(p -> highFived(p, name), NEWEST), r, name);
    String one = type.endsWith("s") ? type.substring(0, type.length() - 1) : type;
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject f : t("favorites")) {
      if (!eq(s(f, "member"), name) || !s(f, "type").equals(one)) continue;
      JSONObject e = find(one.equals("venue") ? "venues" : one + "s", one + "_id", s(f, "id"));
      if (e == null) continue;
      out.add(entityRow(one, e));
    }
    out.sort(BY_NAME);
    return rows(out);
  }

  /** A SIMPLE row for a venue, team, show or artist (teams also carry venue and photo_type). */
  JSONObject entityRow(String kind, JSONObject e) throws Exception {
    String name = s(e, "name");
    switch (kind) {
      case "venue":
        return simple(name, photosAt(name), s(e, "background_image"), s(e, "city") + (s(e, "state").isEmpty() ? "" : ", " + s(e, "state")))
            .put("venue_id", s(e, "venue_id")).put("defunct", s(e, "defunct")).put("photo_type", s(e, "photo_type"));
      case "team":
        return simple(name, photosOfTeam(name), s(e, "background_image"), s(e, "venue")).put("team_name", name)
            .put("venue", s(e, "venue")).put("photo_type", s(e, "photo_type")).put("team_id", s(e, "team_id")).put("defunct", s(e, "defunct"));
      default:
        return simple(name, photos(p -> eq(s(p, "home"), name), NEWEST), s(e, "background_image"), "").put(kind + "_id", s(e, kind + "_id"));
    }
  }

  Reply sayThanks(Req r) throws Exception {
    JSONObject p = photoById(r.get("photo_id"));
    if (p == null) return text("");
    String giver = r.get("thanking_member_name");
    if (!given(giver) || !highFived(p, giver)) {
      t("high_fives").add(new JSONObject().put("photo_id", p.optInt("photo_id")).put("giver", given(giver) ? giver : "").put("time", now()));
      JSONObject owner = member(s(p, "member"));
      if (owner != null && s(owner, "highfives").equals("on"))
        t("mail").add(obj("to", s(owner, "email"), "subject", "Your photo " + id(p) + " got a high five", "time", now()));
    }
    return text("true");
  }

  Reply photo(Req r) throws Exception {
    JSONObject p = photoById(r.get("photo_id"));
    return rows(p == null ? List.of() : List.of(photoRow(p, r.get("name"))));
  }

  /** Finds the venue and section by name, creating them when new. */
  JSONObject placeSeat(JSONObject p, String venueName, String section) throws Exception {
    JSONObject v = venue(venueName);
    if (v == null && !venueName.isEmpty()) {
      int max = t("venues").stream().mapToInt(x -> intOf(s(x, "venue_id"), 0)).max().orElse(0);
      v = obj("venue_id", max + 1, "name", venueName, "address", "", "city", "", "state", "", "gps", "0,0", "college", "",
          "photo_type", s(p, "photo_type"), "background_image", "", "has_chart", "1", "defunct", "0").put("leagues", new JSONArray()).put("sections", new JSONArray());
      t("venues").add(v);
    }
    if (v != null && !section.isEmpty()) {
      JSONArray secs = v.optJSONArray("sections");
      boolean known = false;
      for (int i = 0; i < secs.length(); i++) known |= eq(s(secs.optJSONObject(i), "name"), section);
      if (!known) secs.put(obj("name", section, "level", "Other", "note", ""));
    }
    return p.put("venue", v == null ? "" : s(v, "name")).put("section", section);
  }

  static double rating(String s) { return Math.max(0, Math.min(5, number(s, 0))); }

  Reply editPhoto(Req r) throws Exception {
    JSONObject p = photoById(r.get("photo_id")), m = member(r.get("name"));
    if (p == null || !eq(s(p, "member"), r.get("name")) || m == null || !s(m, "hpass").equalsIgnoreCase(r.get("hpass")))
      return new Reply(403, TEXT, "false");
    if (r.get("method").equals("remove")) {
      t("photos").remove(p);
      t("high_fives").removeIf(h -> String.valueOf(h.optInt("photo_id")).equals(id(p)));
      files.remove(id(p) + ".jpg");
      files.remove(id(p) + ".mp4");
    } else if (r.get("method").equals("update")) {
      for (String k : List.of("row", "seat", "home", "away", "note")) p.put(k, r.get(k));
      if (r.has("photo_type")) p.put("photo_type", r.get("photo_type").toLowerCase());
      if (r.has("rating")) p.put("rating", rating(r.get("rating")));
      placeSeat(p, r.get("venue"), r.get("section"));
    }
    return text("true");
  }

  Reply upload(Req r) throws Exception {
    Integer known = tempIds.get(r.get("temp_id"));
    if (known != null && given(r.get("temp_id"))) return json(new JSONObject().put("avfms", new JSONArray().put(obj("photo_id", known))));
    int id = ++lastPhotoId;
    JSONObject m = member(r.get("member_name"));
    boolean video = r.get("file_type").equals("video");
    byte[] bytes = r.files.get("uploadedfile");
    String clip = bytes != null && video ? id + ".mp4" : "", image = bytes == null ? "" : video ? "video_still.jpg" : id + ".jpg";
    if (bytes != null) files.put(video ? clip : image, bytes);
    JSONObject p = new JSONObject().put("photo_id", id).put("member", m == null ? "anonymous" : s(m, "name")).put("udid", r.get("udid"))
        .put("row", r.get("row")).put("seat", r.get("seat")).put("home", r.get("home")).put("away", r.get("away"))
        .put("note", r.get("note")).put("rating", rating(r.get("rating"))).put("photo_type", r.get("photo_type").toLowerCase())
        .put("image", image).put("video", clip).put("file_type", video ? "video" : "photo").put("source", r.get("source"))
        .put("browser", r.get("browser")).put("lang", r.get("lang")).put("temp_id", r.get("temp_id")).put("created", now());
    placeSeat(p, r.get("venue"), r.get("section"));
    for (JSONObject tour : t("tours"))
      if (eq(s(tour, "artist"), s(p, "home")) && eq(s(tour, "tour_name"), s(p, "away"))) p.put("tour_id", s(tour, "tour_id"));
    t("photos").add(p);
    if (given(r.get("temp_id"))) tempIds.put(r.get("temp_id"), id);
    return json(new JSONObject().put("avfms", new JSONArray().put(obj("photo_id", id))));
  }

  Reply uploadFacts(Req r) throws Exception {
    JSONObject p = photoById(r.get("photo_id"));
    if (p == null) return text("false");
    JSONArray ids = new JSONArray();
    for (String x : r.get("data_ids").replaceAll("[\\[\\]\\s]", "").split(",")) if (intOf(x, -1) >= 0) ids.put(intOf(x, -1));
    p.put("data_ids", ids);
    return text("true");
  }

  // --- venues, sections, teams, leagues

  Reply venue(Req r) throws Exception {
    JSONObject v = venue(r.get("venue"));
    String type = given(r.get("type")) ? r.get("type") : "info";
    if (type.startsWith("recent") || !r.has("venue")) {
      if (v == null) return paged(List.of(), r, "");
      String section = r.get("section"), pt = r.get("photo_type");
      return paged(photos(p -> eq(s(p, "venue"), s(v, "name")) && (!type.equals("recent_photos") || !given(section) || eq(s(p, "section"), section))
          && (!type.equals("recent_by_type") || eq(s(p, "photo_type"), pt)), NEWEST), r, "");
    }
    if (v == null) return rows(List.of());
    String name = s(v, "name");
    List<JSONObject> teams = t("teams").stream().filter(x -> eq(s(x, "venue"), name)).toList();
    if (type.equals("photo_types")) {
      List<JSONObject> out = new ArrayList<>();
      for (String pt : new TreeSet<>(photosAt(name).stream().map(p -> s(p, "photo_type")).toList())) out.add(obj("name", pt));
      return rows(out);
    }
    if (type.equals("teams")) {
      List<JSONObject> out = new ArrayList<>();
      for (JSONObject x : teams) out.add(entityRow("team", x));
      return rows(out);
    }
    JSONObject main = obj("venue_id", s(v, "venue_id"), "name", name, "gps", s(v, "gps"), "newest_image", newest(photosAt(name)),
        "background_image", s(v, "background_image"), "has_favorite", hasFav(r.get("name"), "venue", s(v, "venue_id")) ? "yes" : "no",
        "defunct", s(v, "defunct"), "photo_type", s(v, "photo_type"));
    JSONObject header = obj("address", s(v, "address"), "city", s(v, "city") + (s(v, "state").isEmpty() ? "" : ", " + s(v, "state")),
        "team", teams.stream().map(x -> s(x, "name")).collect(Collectors.joining(", ")), "has_chart", s(v, "has_chart"));
    return json(avfms(new JSONObject().put("main", new JSONArray().put(main)).put("header", new JSONArray().put(header))));
  }

  /** A venue's sections in their stored order: level name, then each section of it. */
  List<JSONObject> sections(JSONObject v) {
    List<JSONObject> l = new ArrayList<>();
    JSONArray a = v == null ? null : v.optJSONArray("sections");
    for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
    return l;
  }

  Reply sectionList(Req r) throws Exception {
    JSONObject v = venue(r.get("venue"));
    List<JSONObject> out = new ArrayList<>();
    Map<String, List<JSONObject>> byLevel = new LinkedHashMap<>();
    for (JSONObject sec : sections(v)) byLevel.computeIfAbsent(s(sec, "level"), k -> new ArrayList<>()).add(sec);
    for (Map.Entry<String, List<JSONObject>> e : byLevel.entrySet()) {
      out.add(obj("type", "header", "name", e.getKey(), "rating", "", "rating_count", 0, "note", ""));
      for (JSONObject sec : e.getValue()) {
        double[] rs = photosAt(s(v, "name")).stream().filter(p -> eq(s(p, "section"), s(sec, "name")) && p.optDouble("rating", 0) > 0)
            .mapToDouble(p -> p.optDouble("rating", 0)).toArray();
        double avg = Arrays.stream(rs).average().orElse(0);
        out.add(obj("type", "section", "name", s(sec, "name"), "rating", rs.length == 0 ? "" : String.format(Locale.US, "%.2f", avg),
            "rating_count", rs.length, "note", s(sec, "note")));
      }
    }
    return rows(out);
  }

  Reply sectionSuggestions(Req r) throws Exception {
    String q = r.get("section_search").toLowerCase();
    List<JSONObject> secs = sections(venue(r.get("venue")));
    List<String> names = new ArrayList<>();
    for (JSONObject sec : secs) if (s(sec, "name").toLowerCase().startsWith(q)) names.add(s(sec, "name"));
    for (JSONObject sec : secs) if (s(sec, "name").toLowerCase().contains(q) && !names.contains(s(sec, "name"))) names.add(s(sec, "name"));
    JSONArray a = new JSONArray();
    for (String n : names.subList(0, Math.min(20, names.size()))) a.put(obj("name", n));
    return json(new JSONObject().put("suggestions", a));
  }

  Reply autocomplete(Req r) throws Exception {
    String term = r.get("term").toLowerCase(), pt = r.get("photo_type");
    String set = r.get("set");
    List<JSONObject> src = set.equals("venues") ? t("venues") : set.equals("teams") ? t("teams") : List.of();
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject o : src)
      if (s(o, "name").toLowerCase().startsWith(term) && (!set.equals("teams") || !given(pt) || eq(s(o, "photo_type"), pt)))
        out.add(obj("name", s(o, "name")));
    out.sort(BY_NAME);
    return rows(out);
  }

  /** The team by name; photo_type and venue choose between teams that share a name. */
  JSONObject team(String name, String venue, String type) {
    return t("teams").stream().filter(x -> eq(s(x, "name"), name))
        .min(Comparator.comparingInt(x -> (eq(s(x, "photo_type"), type) ? 0 : 2) + (eq(s(x, "venue"), venue) ? 0 : 1))).orElse(null);
  }

  Reply team(Req r) throws Exception {
    String name = r.get("team"), venue = r.get("venue"), pt = r.get("photo_type");
    if (r.get("type").startsWith("recent"))
      return paged(photos(p -> (eq(s(p, "home"), name) || eq(s(p, "away"), name)) && (!given(venue) || eq(s(p, "venue"), venue))
          && (!given(pt) || eq(s(p, "photo_type"), pt)), NEWEST), r, "");
    JSONObject x = team(name, venue, pt);
    if (x == null) return rows(List.of());
    JSONObject home = venue(s(x, "venue"));
    return rows(List.of(obj("team_id", s(x, "team_id"), "name", s(x, "name"), "photo_type", s(x, "photo_type"), "venue", s(x, "venue"),
        "gps", home == null ? "0,0" : s(home, "gps"), "newest_image", newest(photosOfTeam(s(x, "name"))),
        "background_image", s(x, "background_image"), "has_favorite", hasFav(r.get("name"), "team", s(x, "team_id")) ? "yes" : "no")));
  }

  List<JSONObject> leagueVenues(String leagueId) {
    List<JSONObject> l = new ArrayList<>();
    for (JSONObject v : t("venues")) {
      JSONArray a = v.optJSONArray("leagues");
      for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(leagueId)) l.add(v);
    }
    return l;
  }

  Reply leagues(Req r) throws Exception {
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject l : t("leagues")) {
      if (!eq(s(l, "photo_type"), r.get("photo_type"))) continue;
      List<JSONObject> ps = new ArrayList<>();
      for (JSONObject v : leagueVenues(s(l, "league_id"))) ps.addAll(photosAt(s(v, "name")));
      ps.sort(NEWEST);
      out.add(simple(s(l, "name"), ps, "", s(l, "abbr")).put("league_id", s(l, "league_id")).put("abbr", s(l, "abbr")));
    }
    return rows(out);
  }

  Reply league(Req r) throws Exception {
    JSONObject l = find("leagues", "league_id", r.get("league_id"));
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject v : leagueVenues(s(l, "league_id"))) out.add(entityRow("venue", v).put("photo_type", s(l, "photo_type")));
    out.sort(BY_NAME);
    return rows(out);
  }

  Reply leagueTeams(Req r) throws Exception {
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject x : t("teams")) if (s(x, "league_id").equals(r.get("league_id"))) out.add(entityRow("team", x));
    out.sort(BY_NAME);
    return rows(out);
  }

  Reply otherEvents(Req r) throws Exception {
    List<JSONObject> ps = photos(p -> eq(s(p, "photo_type"), r.get("event_type")), NEWEST);
    Set<String> homes = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    for (JSONObject p : ps) if (!s(p, "home").isEmpty()) homes.add(s(p, "home"));
    List<JSONObject> out = new ArrayList<>();
    for (String home : homes) {
      List<JSONObject> mine = ps.stream().filter(p -> eq(s(p, "home"), home)).toList();
      out.add(simple(home, mine, "", s(mine.get(0), "venue")));
    }
    return rows(out);
  }

  // --- shows, artists, tours

  boolean onTour(String field, String name) {
    String today = now();
    return t("events").stream().anyMatch(e -> eq(s(e, field), name) && s(e, "event_date").compareTo(today) >= 0);
  }

  /** theater_list and artist_list: alphabetical, a header row before each initial letter. */
  Reply alphaList(List<JSONObject> src, String kind) throws Exception {
    List<JSONObject> l = new ArrayList<>(src);
    l.sort(BY_NAME);
    List<JSONObject> out = new ArrayList<>();
    String letter = "";
    for (JSONObject o : l) {
      String first = s(o, "name").isEmpty() ? "#" : s(o, "name").substring(0, 1).toUpperCase();
      if (!first.equals(letter)) out.add(obj("type", "header", "name", letter = first, "on_tour", "0"));
      out.add(obj("type", kind, "name", s(o, "name"), "on_tour", onTour(kind, s(o, "name")) ? "1" : "0", kind + "_id", s(o, kind + "_id")));
    }
    return rows(out);
  }

  Reply showOrArtist(Req r, String kind) throws Exception {
    JSONObject e = find(kind + "s", "name", r.get(kind));
    String name = e == null ? r.get(kind) : s(e, "name");
    if (r.get("type").startsWith("recent")) return paged(photos(p -> eq(s(p, "home"), name), NEWEST), r, "");
    if (e == null) return rows(List.of());
    JSONObject row = obj("name", name, "newest_image", newest(photos(p -> eq(s(p, "home"), name), NEWEST)),
        "background_image", s(e, "background_image"), "on_tour", onTour(kind, name) ? "1" : "0", kind + "_id", s(e, kind + "_id"),
        "has_favorite", hasFav(r.get("name"), kind, s(e, kind + "_id")) ? "yes" : "no");
    if (kind.equals("artist")) row.put("has_tours", t("tours").stream().anyMatch(x -> eq(s(x, "artist"), name)) ? "1" : "0");
    return rows(List.of(row));
  }

  Reply tourList(Req r) throws Exception {
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject x : t("tours"))
      if (eq(s(x, "artist"), r.get("artist"))) out.add(obj("name", s(x, "tour_name"), "tour_id", s(x, "tour_id"), "tour_name", s(x, "tour_name")));
    return rows(out);
  }

  Reply tourPhotos(Req r) throws Exception {
    JSONObject x = find("tours", "tour_id", r.get("tour_id"));
    if (x == null) return paged(List.of(), r, "");
    return paged(photos(p -> s(p, "tour_id").equals(s(x, "tour_id")) || eq(s(p, "home"), s(x, "artist")) && eq(s(p, "away"), s(x, "tour_name")), NEWEST), r, "");
  }

  // --- places

  List<JSONObject> venuesIn(String city, String state) {
    return t("venues").stream().filter(v -> eq(s(v, "city"), city) && eq(s(v, "state"), state)).toList();
  }

  List<JSONObject> photosAtVenues(List<JSONObject> venues) {
    return photos(p -> venues.stream().anyMatch(v -> eq(s(v, "name"), s(p, "venue"))), NEWEST);
  }

  Reply cityList(Req r) throws Exception {
    String country = r.get("country"), state = r.get("state");
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject st : t("states")) {
      if (!eq(s(st, "country"), country)) continue;
      if (!r.has("state")) {
        if (t("venues").stream().anyMatch(v -> eq(s(v, "state"), s(st, "name")))) out.add(obj("name", s(st, "name")));
      } else if (eq(s(st, "name"), state)) {
        for (JSONObject c : t("cities"))
          if (eq(s(c, "state"), state) && !venuesIn(s(c, "name"), state).isEmpty()) out.add(obj("name", s(c, "name"), "state", s(c, "state")));
      }
    }
    out.sort(BY_NAME);
    return rows(out);
  }

  JSONObject city(String name, String state) {
    for (JSONObject c : t("cities")) if (eq(s(c, "name"), name) && eq(s(c, "state"), state)) return c;
    return null;
  }

  Reply city(Req r) throws Exception {
    JSONObject c = city(r.get("city"), r.get("state"));
    if (c == null) return rows(List.of());
    List<JSONObject> venues = venuesIn(s(c, "name"), s(c, "state"));
    List<JSONObject> out = new ArrayList<>();
    if (r.get("type").equals("teams")) {
      for (JSONObject x : t("teams")) if (venues.stream().anyMatch(v -> eq(s(v, "name"), s(x, "venue")))) out.add(entityRow("team", x));
    } else if (r.get("type").equals("venues")) {
      for (JSONObject v : venues) out.add(entityRow("venue", v));
    } else {
      out.add(obj("name", s(c, "name"), "state", s(c, "state"), "gps", s(c, "gps"), "newest_image", newest(photosAtVenues(venues))));
    }
    return rows(out);
  }

  Reply collegeList(Req r) throws Exception {
    List<JSONObject> out = new ArrayList<>();
    Set<String> states = new LinkedHashSet<>();
    for (JSONObject c : t("colleges")) {
      if (!eq(s(c, "country"), r.get("country"))) continue;
      if (!r.has("state")) states.add(s(c, "state"));
      else if (eq(s(c, "state"), r.get("state"))) out.add(obj("name", s(c, "name"), "state", s(c, "state")));
    }
    for (String st : states) out.add(obj("name", st));
    out.sort(BY_NAME);
    return rows(out);
  }

  Reply college(Req r) throws Exception {
    JSONObject c = find("colleges", "name", r.get("college"));
    if (c == null) return rows(List.of());
    String name = s(c, "name");
    List<JSONObject> venues = t("venues").stream().filter(v -> eq(s(v, "college"), name)).toList();
    List<JSONObject> out = new ArrayList<>();
    if (r.get("type").equals("teams")) {
      for (JSONObject x : t("teams")) if (eq(s(x, "college"), name)) out.add(entityRow("team", x));
    } else if (r.get("type").equals("venues")) {
      for (JSONObject v : venues) out.add(entityRow("venue", v));
    } else {
      out.add(obj("name", name, "gps", s(c, "gps").isEmpty() ? "0,0" : s(c, "gps"), "newest_image", newest(photosAtVenues(venues)),
          "background_image", s(c, "background_image")));
    }
    return rows(out);
  }

  Reply hotels(Req r) throws Exception {
    JSONObject place = given(r.get("venue")) ? venue(r.get("venue"))
        : given(r.get("college")) ? find("colleges", "name", r.get("college")) : city(r.get("city"), r.get("state"));
    if (place == null) return rows(List.of());
    double[] at = gps(s(place, "gps"));
    List<JSONObject> l = new ArrayList<>(t("hotels"));
    l.removeIf(h -> miles(at, gps(s(h, "gps"))) > 50);
    l.sort(Comparator.comparingDouble(h -> miles(at, gps(s(h, "gps")))));
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject h : l.subList(0, Math.min(20, l.size()))) {
      String img = s(h, "image");
      out.add(obj("name", s(h, "name"), "price", s(h, "price"), "image", img.startsWith("/") ? "http://" + r.host + img : img,
          "url", s(h, "url"), "description", String.format(Locale.US, "%.1f mi", miles(at, gps(s(h, "gps"))))));
    }
    return rows(out);
  }

  // --- events

  JSONObject eventRow(JSONObject e) throws Exception {
    LocalDateTime d = LocalDateTime.parse(s(e, "event_date"), TS);
    return obj("event_id", s(e, "event_id"), "event_name", s(e, "event_name"), "name", s(e, "event_name"), "venue_name", s(e, "venue"),
        "date_month", d.format(DateTimeFormatter.ofPattern("MMM d", Locale.US)), "date_day", d.format(DateTimeFormatter.ofPattern("EEE", Locale.US)),
        "date_time", d.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)), "event_date", s(e, "event_date"),
        "currency", s(e, "currency"), "min_price", s(e, "min_price"), "event_type", s(e, "event_type"), "url", s(e, "url"));
  }

  Reply schedule(Req r) throws Exception {
    Predicate<JSONObject> keep;
    if (given(r.get("team"))) {
      JSONObject x = team(r.get("team"), "", r.get("photo_type"));
      String team = x == null ? r.get("team") : s(x, "name");
      keep = e -> {
        JSONArray a = e.optJSONArray("teams");
        for (int i = 0; a != null && i < a.length(); i++) if (eq(a.optString(i), team)) return true;
        return false;
      };
    } else if (given(r.get("venue"))) keep = e -> eq(s(e, "venue"), r.get("venue"));
    else if (given(r.get("artist"))) keep = e -> eq(s(e, "artist"), r.get("artist"));
    else if (given(r.get("show"))) keep = e -> eq(s(e, "show"), r.get("show"));
    else if (given(r.get("college"))) keep = e -> eq(s(e, "college"), r.get("college")) || eq(s(venue(s(e, "venue")), "college"), r.get("college"));
    else if (given(r.get("city"))) keep = e -> venuesIn(r.get("city"), r.get("state")).contains(venue(s(e, "venue")));
    else if (given(r.get("lat")) && given(r.get("lng"))) {
      double[] at = gps(r.get("lat") + "," + r.get("lng"));
      double within = number(r.get("distance"), 20);
      keep = e -> miles(at, gps(s(venue(s(e, "venue")), "gps"))) <= within;
    } else keep = e -> true;
    String today = now();
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject e : t("events").stream().filter(keep).filter(e -> s(e, "event_date").compareTo(today) >= 0)
        .sorted(Comparator.comparing(e -> s(e, "event_date"))).toList()) out.add(eventRow(e));
    return rows(out);
  }

  static double number(String s, double dflt) {
    try { return Double.parseDouble(s.replace(',', '.')); } catch (NumberFormatException e) { return dflt; }
  }

  /** Venues near lat,lng (for the around-you screen): SIMPLE rows, nearest first. */
  Reply aroundYou(Req r) throws Exception {
    double[] at = gps(r.get("lat") + "," + r.get("lng"));
    double within = number(r.get("distance"), 20);
    List<JSONObject> l = new ArrayList<>(t("venues"));
    l.removeIf(v -> miles(at, gps(s(v, "gps"))) > within);
    l.sort(Comparator.comparingDouble(v -> miles(at, gps(s(v, "gps")))));
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject v : l) out.add(entityRow("venue", v).put("distance", String.format(Locale.US, "%.1f", miles(at, gps(s(v, "gps"))))));
    return rows(out);
  }

  // --- search, notifications, chart

  /** Hits of one search category: rows with name, image (newest photo, under /thumb/) and description. */
  List<JSONObject> hits(String type, String q) throws Exception {
    List<JSONObject> out = new ArrayList<>();
    String lq = q.toLowerCase();
    switch (type) {
      case "teams": case "venues": case "shows": case "artists":
        for (JSONObject e : t(type))
          if (s(e, "name").toLowerCase().contains(lq)) {
            JSONObject row = entityRow(type.substring(0, type.length() - 1), e);
            out.add(obj("name", s(row, "name"), "image", s(row, "image"), "description", s(row, "description")));
          }
        break;
      case "colleges":
        for (JSONObject c : t("colleges"))
          if (s(c, "name").toLowerCase().contains(lq))
            out.add(simple(s(c, "name"), photosAtVenues(t("venues").stream().filter(v -> eq(s(v, "college"), s(c, "name")))
                .toList()), "", s(c, "state")));
        break;
      case "members":
        for (JSONObject m : t("members"))
          if (s(m, "name").toLowerCase().contains(lq)) {
            List<JSONObject> ps = photos(p -> eq(s(p, "member"), s(m, "name")), NEWEST);
            out.add(simple(s(m, "name"), ps, "", ps.size() + " photos"));
          }
        break;
      default:
    }
    out.sort(BY_NAME);
    for (JSONObject o : out) o.put("type", type).put("is_header", "no").put("is_footer", "no");
    return out;
  }

  Reply search(Req r) throws Exception {
    String q = r.get("q"), type = r.get("type");
    if (q.isEmpty()) return rows(List.of());
    if (!type.equals("all") && given(type)) return rows(hits(type, q));
    List<JSONObject> out = new ArrayList<>();
    for (String cat : List.of("teams", "venues", "colleges", "shows", "artists", "members")) {
      List<JSONObject> h = hits(cat, q);
      if (h.isEmpty()) continue;
      out.add(obj("is_header", "yes", "is_footer", "no", "type", cat, "name", cat.substring(0, 1).toUpperCase() + cat.substring(1), "image", ""));
      out.addAll(h.subList(0, Math.min(5, h.size())));
      if (h.size() > 5) out.add(obj("is_header", "no", "is_footer", "yes", "type", cat, "name", "More", "image", ""));
    }
    return rows(out);
  }

  Reply notifications(Req r) throws Exception {
    String today = LocalDate.now().toString();
    List<JSONObject> active = t("announcements").stream().filter(a -> s(a, "start").compareTo(today) <= 0
            && s(a, "end").compareTo(today) >= 0 && (s(a, "platform").isEmpty() || eq(s(a, "platform"), r.get("app"))))
        .sorted(Comparator.comparing((JSONObject a) -> s(a, "start")).reversed()).toList();
    List<JSONObject> rows = new ArrayList<>();
    for (JSONObject a : active)
      rows.add(obj("title", s(a, "title"), "message", s(a, "message"), "activity", s(a, "activity"),
          "variable_name", s(a, "variable_name"), "variable_value", s(a, "variable_value")));
    return rows(rows);
  }

  static String html(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /** The seating chart: sections by level linking back to this page; a section lists its photos. */
  Reply chart(Req r) {
    JSONObject v = venue(r.get("venue"));
    StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
        + "<meta name=\"viewport\" content=\"width=device-width\"><title>Seating chart</title></head><body>");
    if (v == null) return new Reply(404, "text/html; charset=utf-8", b.append("<p>Unknown venue.</p></body></html>").toString());
    String name = s(v, "name"), venueQ = "/venue_chart_splitter_mobile.php?venue=" + enc(name);
    b.append("<h2>").append(html(name)).append("</h2><p><a href=\"/share/?venue=").append(enc(name)).append("\">Upload your view</a> ")
        .append("<button onclick=\"Mobile.triggerUpload('").append(html(name.replace("'", "\\'"))).append("')\">Upload</button></p>");
    String level = null, section = r.get("section");
    for (JSONObject sec : sections(v)) {
      if (!s(sec, "level").equals(level)) b.append(level == null ? "" : "</ul>").append("<h3>").append(html(level = s(sec, "level"))).append("</h3><ul>");
      long n = photosAt(name).stream().filter(p -> eq(s(p, "section"), s(sec, "name"))).count();
      b.append("<li><a href=\"").append(venueQ).append("&amp;section=").append(enc(s(sec, "name"))).append("\">Section ")
          .append(html(s(sec, "name"))).append("</a> (").append(n).append(" photos)</li>");
    }
    if (level != null) b.append("</ul>");
    if (given(section)) {
      b.append("<h3>Views from section ").append(html(section)).append("</h3>");
      for (JSONObject p : photosAt(name))
        if (eq(s(p, "section"), section))
          b.append("<p><a href=\"/photo/").append(id(p)).append("/").append(enc(name)).append("/\"><img src=\"/thumb/")
              .append(enc(s(p, "image"))).append("\" width=\"120\"> Row ").append(html(s(p, "row"))).append(", Seat ")
              .append(html(s(p, "seat"))).append("</a></p>");
    }
    return new Reply(200, "text/html; charset=utf-8", b.append("</body></html>").toString());
  }
}
