// Build helper run by Maven (exec-maven-plugin, `java AndroidResources.java key=value...`, JDK 17 single-file
// launch, no dependencies). Turns the AARs that Maven resolved (type aar) into what javac, kotlinc and
// Robolectric need, since Maven never puts an .aar on a class path:
//   1. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (test-scope AARs such as
//      androidx.test:monitor into target/test-classes);
//   2. merges the library manifests' <uses-permission>/<permission> and <application> children (providers,
//      receivers, startup meta-data...) into the app manifest, ${applicationId} resolved (a tiny merger);
//   3. runs Debian's aapt (v1) over the app's res and every AAR's res, in Maven's resolution order (the first
//      -S wins), against Debian's API 29 framework-res.apk plus a generated stub of the public framework
//      resources added in API 30..35 (ids from android-all's android.R); AAR res built for aapt2 is first
//      rewritten where aapt v1 differs (see sanitizeRes). Output: R.java of the app package, a resource apk
//      (resources.ap_) and R.txt, from which each library's R class is written with only the names in its
//      own R.txt;
//   4. writes com/android/tools/test_config.properties (merged manifest + resource apk) for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The work runs as one linear pass in main, and each step needs the files left by the one before
 * it. First unpack extracts every AAR under target/android. Then mergeManifests writes the
 * manifest aapt reads, and the asset and res trees are copied and rewritten. aapt is run once.
 * swapAttrAndAnim then patches its apk and R.txt in place, and only after that do readSymbols and
 * writeR build every R class from the patched R.txt. Unpacked AARs and the framework stub are
 * cached in the work directory behind stamp files, while gen, the assets copy and app-res are
 * rebuilt on every run.
 */
public class AndroidResources {
  /**
   * Namespace that key() reads android:name from; parse() is namespace-aware, so getAttributeNS
   * matches on this URI and not on the prefix.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * tools:node="remove" is read in this namespace, and stripTools drops every attribute in it
   * before the merged manifest is written.
   */
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  /**
   * One unpacked main-scope AAR. pkg is null when the manifest is missing or has no package
   * attribute. res is null unless the res tree holds at least one regular file, so empty res dirs
   * never become a -S. assets and manifest are null when absent.
   */
  record Aar(String id, Path dir, String pkg, Path res, Path assets, Path manifest) {}

  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    // Each argument is split at its first '=', so values may themselves contain '='; an argument
    // with no '=' makes substring throw.
    for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path base = Paths.get(a.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
    Path target = base.resolve(a.getOrDefault("target", "target"));
    Path work = target.resolve("android");
    Path mainList = Paths.get(a.get("mainAars"));          // output of dependency:build-classpath (includeTypes=aar)
    Path testList = a.containsKey("testAars") ? Paths.get(a.get("testAars")) : null;
    Path classes = base.resolve(a.getOrDefault("classes", "target/classes"));
    Path testClasses = base.resolve(a.getOrDefault("testClasses", "target/test-classes"));
    Path appManifest = base.resolve(a.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path appRes = base.resolve(a.getOrDefault("res", "src/main/res"));
    Path appAssets = base.resolve(a.getOrDefault("assets", "src/main/assets"));
    Path gen = base.resolve(a.getOrDefault("gen", "target/generated-sources/aapt"));
    String aapt = a.getOrDefault("aapt", "aapt");
    Path framework = Paths.get(a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String extraAaptArgs = a.getOrDefault("aaptArgs", "");
    Path androidJar = a.containsKey("androidJar") && !a.get("androidJar").isBlank() ? Paths.get(a.get("androidJar")) : null;

    // The check runs before any file is touched, so a missing tool fails fast. The message names
    // the framework path when that is missing, and otherwise the aapt command.
    if (!Files.isRegularFile(framework) || !canRun(aapt)) {
      throw new IllegalStateException("Debian's aapt and framework-res are required. Install them once with:\n"
          + "  apt-get update && apt-get install -y aapt android-framework-res\n(missing: "
          + (Files.isRegularFile(framework) ? aapt : framework) + ")");
    }
    long t0 = System.currentTimeMillis();
    List<Path> mainAars = readList(mainList);
    List<Path> testAars = testList == null ? List.of() : readList(testList);
    // An AAR resolved in both scopes is treated as main only, so its classes go to target/classes
    // once and its res and manifest are merged.
    testAars = testAars.stream().filter(p -> !mainAars.contains(p)).collect(Collectors.toList());

    List<Aar> libs = new ArrayList<>();
    // Only main AARs keep their Aar record, and these records feed the manifest merge, assets, -S
    // order and the R classes, in Maven's order.
    for (Path p : mainAars) libs.add(unpack(p, work.resolve("aars"), classes));
    // Test AARs contribute classes only; the returned record is discarded, so their manifests and
    // resources never reach aapt.
    for (Path p : testAars) unpack(p, work.resolve("test-aars"), testClasses);

    // 2. manifest merge
    Path merged = work.resolve("manifest/AndroidManifest.xml"); // aapt insists on this file name
    // The app package is the package attribute of the app manifest; it names the app R class and
    // Robolectric's custom package.
    String appPackage = mergeManifests(appManifest, libs, merged);

    // merged assets: app first, then libraries (first one wins)
    Path assets = work.resolve("assets");
    // Cleared first because copyTree never overwrites. A stale file from an earlier run would
    // otherwise shadow the app's current asset.
    deleteTree(assets);
    Files.createDirectories(assets);
    copyTree(appAssets, assets);
    for (Aar l : libs) copyTree(l.assets(), assets);

    // 3. aapt
    deleteTree(gen);
    // gen was just deleted so no R.java from a removed library package survives; aapt's own R.java
    // for the app package is later overwritten by writeR.
    Files.createDirectories(gen);
    Path apk = work.resolve("resources.ap_");
    // -m writes R.java under package directories inside gen; the Debian framework is the first -I
    // and so is always present.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", merged.toString(), "-I", framework.toString(),
        "-J", gen.toString(), "-F", apk.toString(), "-A", assets.toString()));
    if (androidJar != null) {
      // The stub is a second -I, so references to framework resources newer than framework-res
      // resolve; it is built or reused from its cache only when androidJar is set.
      Path stub = frameworkStub(aapt, framework, androidJar, work.resolve("framework-stub"));
      cmd.add("-I"); cmd.add(stub.toString());
    }
    if (Files.isDirectory(appRes)) {
      // The app res is copied rather than used in place so the rewrites below never touch
      // src/main/res; the copy is the first -S, so app resources win.
      Path appResCopy = work.resolve("app-res");   // sanitized copy (aapt v1 quirks, see sanitizeRes)
      deleteTree(appResCopy);
      copyTree(appRes, appResCopy);
      sanitizeRes(appResCopy);
      // Runs after sanitizeRes on the copy only: library res is never pinned, and the pin must be
      // in place before aapt assigns ids.
      pinAnimsAtSwapType(appResCopy);
      cmd.add("-S"); cmd.add(appResCopy.toString());
    }
    // Library res was already sanitized once at unpack time; the libs keep Maven's resolution
    // order, which decides which duplicate wins.
    for (Aar l : libs) if (l.res() != null) { cmd.add("-S"); cmd.add(l.res().toString()); }
    cmd.add("--output-text-symbols"); cmd.add(work.toString());   // work/R.txt: every symbol with its id
    // Extra arguments are split on whitespace, so a single argument containing spaces cannot be
    // passed.
    if (!extraAaptArgs.isBlank()) cmd.addAll(Arrays.asList(extraAaptArgs.trim().split("\\s+")));
    // Written before running so run() can point at this file when aapt fails.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    run(cmd, work.resolve("aapt.log"));
    // Must run before readSymbols. Otherwise the R classes would carry aapt's ids, with anim at
    // type SWAP and attr at 1, which do not match the patched apk.
    swapAttrAndAnim(apk, work.resolve("R.txt"));

    // R classes for the libraries: only the symbols each AAR's R.txt names, with the app's ids. (aapt's
    // --extra-packages would write every symbol into every package: ~2.7 MB of R.java per library.)
    Map<String, Map<String, String[]>> symbols = readSymbols(work.resolve("R.txt"));
    // TreeMap and TreeSet keep the generated R files and their members in a stable sorted order
    // from run to run.
    Map<String, Set<String>> perPackage = new TreeMap<>();
    for (Aar l : libs) {
      // A library whose package equals the app's is skipped because writeR would write to the same
      // R.java path. So is a library with no package, or one with no symbols.
      if (l.pkg() == null || l.pkg().equals(appPackage) || !hasSymbols(l)) continue;
      Set<String> names = perPackage.computeIfAbsent(l.pkg(), k -> new TreeSet<>());
      Path rtxt = l.dir().resolve("R.txt");
      // Several AARs can share one package, so their name sets are unioned into one entry.
      if (Files.exists(rtxt)) {
        for (String line : Files.readAllLines(rtxt)) {
          // An R.txt line such as "int string app_name 0x7f0b0001" yields the key
          // "string/app_name"; lines with fewer than three fields are ignored.
          String[] f = line.trim().split("\\s+");
          if (f.length >= 3) names.add(f[1] + "/" + f[2]);
        }
      } else {
        // A library with res but no R.txt gets every symbol of the table, since its own names are
        // unknown.
        for (var t : symbols.entrySet()) for (String n : t.getValue().keySet()) names.add(t.getKey() + "/" + n);
      }
    }
    // the app's own modules (their code names <module package>.R): every symbol of the table
    for (String pkg : a.getOrDefault("extraPackages", "").split(",")) {
      // An empty extraPackages value splits into a single blank string, which is skipped here.
      if (pkg.isBlank()) continue;
      Set<String> all = perPackage.computeIfAbsent(pkg.trim(), k -> new TreeSet<>());
      for (var t : symbols.entrySet()) for (String n : t.getValue().keySet()) all.add(t.getKey() + "/" + n);
    }
    // the app's R too, from the (type-swapped) table rather than aapt's own R.java
    Set<String> appNames = perPackage.computeIfAbsent(appPackage, k -> new TreeSet<>());
    // The app gets every symbol of the swapped table, and writeR then replaces aapt's unswapped
    // R.java at the same path.
    for (var t : symbols.entrySet()) for (String n : t.getValue().keySet()) appNames.add(t.getKey() + "/" + n);
    for (var e : perPackage.entrySet()) writeR(gen, e.getKey(), e.getValue(), symbols);
    // Counts packages other than the app's, since the app package is always present in perPackage.
    int extraCount = perPackage.size() - 1;

    // 4. Robolectric: binary resources come from the apk, the manifest from the merged manifest
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The paths are absolute because base is made absolute, so the properties hold wherever the
    // tests run from.
    Files.writeString(cfg, "android_merged_manifest=" + merged + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPackage + "\n");
    System.out.printf("[android] %d main AARs, %d test AARs, %d R packages, aapt ok (%d ms)%n",
        libs.size(), testAars.size(), extraCount + 1, System.currentTimeMillis() - t0);
  }

  static boolean canRun(String exe) {
    // A name containing '/' is checked as a path as given; otherwise each PATH entry is tried, and
    // an unset PATH finds nothing.
    if (exe.contains("/")) return Files.isExecutable(Paths.get(exe));
    for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
      if (Files.isExecutable(Paths.get(d, exe))) return true;
    return false;
  }

  static List<Path> readList(Path f) throws IOException {
    // A missing or blank list file means no AARs, so a module without AAR dependencies runs with
    // an empty list.
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    // Entries are separated by the platform path separator, as dependency:build-classpath writes
    // them; empty entries are dropped.
    return Arrays.stream(s.split(File.pathSeparator)).map(String::trim).filter(x -> !x.isEmpty())
        .map(Paths::get).collect(Collectors.toList());
  }

  static boolean hasSymbols(Aar l) throws IOException {
    Path rtxt = l.dir().resolve("R.txt");
    // An empty R.txt means the library declares no resources, even if res exists.
    if (Files.exists(rtxt)) return Files.size(rtxt) > 0;
    return l.res() != null;
  }

  /** Unzips one AAR into work/<name>/ (once per AAR file version) and its jars into classesDir. */
  static Aar unpack(Path aar, Path root, Path classesDir) throws Exception {
    // Only a trailing ".aar" is stripped from the file name.
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // prefix with the last group segment from the local repository layout .../<group>/<artifact>/<version>/<file>
    Path artifactDir = aar.getParent().getParent();
    // For a local repository path .../org/foo/bar/<v>/bar-<v>.aar, artifactDir is .../org/foo/bar,
    // and the id becomes "foo_bar-<v>".
    String id = (artifactDir != null && artifactDir.getParent() != null
        ? artifactDir.getParent().getFileName() + "_" : "") + name;
    Path dir = root.resolve(id);
    Path stamp = dir.resolve(".unpacked");
    // The AAR is re-unpacked only when the stamp is missing or older than the AAR. This is also
    // why sanitizeRes runs once per unpack and never on an already rewritten tree.
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(dir);
      unzip(aar, dir, null);
      sanitizeRes(dir.resolve("res"));
      Files.writeString(stamp, aar.toString());
    }
    // classes every time (cheap, and target/classes may have been cleaned separately)
    Path cj = dir.resolve("classes.jar");
    // Every jar's MANIFEST.MF is skipped so the jars do not overwrite one another's; any other
    // entry of the same name is overwritten by the later jar.
    if (Files.exists(cj)) unzip(cj, classesDir, e -> !e.equals("META-INF/MANIFEST.MF"));
    Path libsDir = dir.resolve("libs");
    if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) {
      // libs jars are sorted so that when entries overlap, the same jar wins on every run.
      for (Path j : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
        unzip(j, classesDir, e -> !e.equals("META-INF/MANIFEST.MF"));
    }
    Path manifest = dir.resolve("AndroidManifest.xml");
    String pkg = null;
    if (Files.exists(manifest)) pkg = parse(manifest).getDocumentElement().getAttribute("package");
    Path res = dir.resolve("res");
    boolean hasRes = false;
    // A res tree holding only directories counts as no res, so it adds no -S and, without R.txt,
    // no R class.
    if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { hasRes = s.anyMatch(Files::isRegularFile); }
    Path assets = dir.resolve("assets");
    return new Aar(id, dir, pkg == null || pkg.isEmpty() ? null : pkg, hasRes ? res : null,
        Files.isDirectory(assets) ? assets : null, Files.exists(manifest) ? manifest : null);
  }

  /**
   * AARs are built for aapt2; Debian's aapt (v1) rejects some of what aapt2 accepts. Rewrites, in the
   * unpacked copy only: {@code <id name="x"/>} -> {@code <item type="id" name="x"/>}; in a declare-styleable,
   * a framework attr re-declared with a format ({@code <attr name="android:alpha" format="float"/>}) loses the
   * format, and an attr listed twice is dropped the second time.
   */
  static void sanitizeRes(Path res) throws Exception {
    // Called on library res dirs that may not exist; the app copy always exists here.
    if (!Files.isDirectory(res)) return;
    List<Path> files, others;
    try (Stream<Path> s = Files.walk(res)) {
      // A file counts as a values file when its parent directory name starts with "values", which
      // covers qualified folders such as values-de as well.
      files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // aapt v1 rejects a forward reference "@id/x" to an id declared later in the same file: make every
    // reference in a layout/menu/xml/... file an "@+id/" (which declares the id if needed)
    try (Stream<Path> s = Files.walk(res)) {
      others = s.filter(p -> !p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // aapt2's <macro name="m">value</macro> (material 1.7+) is unknown to aapt v1: inline "@macro/m" references
    Map<String, String> macros = new HashMap<>();
    for (Path f : files) {
      // A plain text check skips the DOM parse for the many values files that declare no macro.
      if (!Files.readString(f).contains("<macro")) continue;
      Document doc = parse(f);
      // children() returns a snapshot list, so removing each macro while looping is safe.
      for (Element e : children(doc.getDocumentElement())) {
        if (!e.getTagName().equals("macro")) continue;
        // All macros are collected from every values file before any inlining, so a reference may
        // name a macro declared in another file.
        macros.put(e.getAttribute("name"), e.getTextContent().trim());
        doc.getDocumentElement().removeChild(e);
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
    }
    for (Path f : others) {
      String x = Files.readString(f);
      // Only double-quoted references starting with "@id/" are rewritten. A file is written back
      // only when the text changed, which keeps timestamps of untouched files.
      String y = inlineMacros(x.replace("\"@id/", "\"@+id/"), macros);
      if (!y.equals(x)) Files.writeString(f, y);
    }
    // Values files are inlined only after all macro declarations have been removed, since those
    // elements would otherwise be rewritten as well.
    if (!macros.isEmpty()) for (Path f : files) {
      String x = Files.readString(f);
      String y = inlineMacros(x, macros);
      if (!y.equals(x)) Files.writeString(f, y);
    }
    for (Path f : files) {
      Document doc = parse(f);
      boolean changed = false;
      for (Element e : children(doc.getDocumentElement())) {
        if (e.getTagName().equals("id")) {
          // renameNode keeps the element's attributes and children, so name and any content carry
          // over to the item.
          Element item = (Element) doc.renameNode(e, null, "item");
          item.setAttribute("type", "id");
          changed = true;
        } else if (e.getTagName().equals("dimen") && e.getTextContent().trim().endsWith("%")) {
          // aapt2 takes <dimen>30%</dimen> (a fraction); aapt v1 needs it spelled as a fraction item
          Element item = (Element) doc.renameNode(e, null, "item");
          item.setAttribute("type", "dimen");
          item.setAttribute("format", "fraction");
          changed = true;
        } else if (e.getTagName().equals("declare-styleable")) {
          // seen is per declare-styleable, so the same attr may still appear once in each
          // styleable.
          Set<String> seen = new HashSet<>();
          for (Element at : children(e)) {
            if (!at.getTagName().equals("attr")) continue;
            String name = at.getAttribute("name");
            if (!seen.add(name)) { e.removeChild(at); changed = true; continue; }
            // For android: attrs the format attribute and any enum or flag children are both
            // stripped, leaving a bare reference to the framework attr.
            if (name.startsWith("android:") && (at.hasAttribute("format") || at.hasChildNodes())) {
              at.removeAttribute("format");
              while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
              changed = true;
            }
          }
        }
      }
      // Only a changed document is serialized again, because re-serializing can alter the
      // formatting of files that needed no rewrite.
      if (changed) {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
      }
    }
  }

  /** R.txt lines: "int attr name 0x7f040001", "int[] styleable Name { 0x.., 0x.. }", "int styleable Name_attr 0". */
  static Map<String, Map<String, String[]>> readSymbols(Path rtxt) throws IOException {
    Map<String, Map<String, String[]>> m = new TreeMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      // The limit of 4 keeps a styleable array value with spaces and braces in one field. "int[]
      // styleable Name { 0x7f040001, 0x7f040002 }" maps styleable to Name with the pair ["int[]",
      // "{ 0x7f040001, 0x7f040002 }"].
      String[] f = line.trim().split("\\s+", 4);
      if (f.length < 4) continue;
      // LinkedHashMap keeps R.txt order within each type; a repeated name keeps its first position
      // but takes the later value.
      m.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], new String[] {f[0], f[3]});
    }
    return m;
  }

  static void writeR(Path gen, String pkg, Set<String> names, Map<String, Map<String, String[]>> symbols)
      throws IOException {
    StringBuilder sb = new StringBuilder("/* generated by build-tools/AndroidResources.java from aapt's R.txt */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (var t : symbols.entrySet()) {
      StringBuilder body = new StringBuilder();
      for (var s : t.getValue().entrySet()) {
        // Only names in the package's set are emitted, with the app-wide ids from the table, so a
        // library's R keeps its own names but uses the app's values.
        if (!names.contains(t.getKey() + "/" + s.getKey())) continue;
        String type = s.getValue()[0], value = s.getValue()[1];
        // The braces are removed and put back, so "{ 0x7f040001, 0x7f040002 }" becomes "int[] Name
        // = { 0x7f040001, 0x7f040002 };".
        if (type.equals("int[]")) value = value.replace('{', ' ').replace('}', ' ').trim();
        body.append("    public static final ").append(type).append(' ').append(s.getKey()).append(" = ")
            .append(type.equals("int[]") ? "{ " + value + " }" : value).append(";\n");
      }
      // A type class is written only when it has at least one field, so a library R holds just the
      // types it uses.
      if (body.length() > 0)
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
            .append(t.getKey()).append("() {}\n").append(body).append("  }\n");
    }
    sb.append("}\n");
    // This path is the one aapt -m uses for the app package, so the app's R.java replaces aapt's.
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
  }

  // ---------------------------------------------------------------- anim ids of type 0x01
  // The app's code names anims as 0x7f01xxxx (aapt2 orders types by name: anim is type 1), but aapt v1
  // insists that attr is type 1. So the app's anim pins are given to aapt at type SWAP (attr's natural
  // neighbour slot), and afterwards the two type ids are swapped in the whole resource package (table,
  // compiled XML, R.txt): anim becomes 0x7f01, attr 0x7f04, every reference follows.
  static final int SWAP = 4;

  static int swapId(int id) {
    // Only ids of package 0x7f are touched, so framework ids such as those in the stub never
    // change.
    if ((id >>> 24) != 0x7f) return id;
    int t = (id >> 16) & 0xff;
    // The mapping is its own inverse. 0x7f010003 becomes 0x7f040003, 0x7f040002 becomes
    // 0x7f010002, and 0x7f0b0001 stays as it is.
    return t == 1 ? (id & 0xff00ffff) | (SWAP << 16) : t == SWAP ? (id & 0xff00ffff) | (1 << 16) : id;
  }

  static void pinAnimsAtSwapType(Path res) throws IOException {
    // A pin matches only when type="anim" comes before id= in the same tag and the id is written
    // in lower-case hex as 0x7f01.
    java.util.regex.Pattern pin = java.util.regex.Pattern.compile("(<public\\s+type=\"anim\"[^>]*id=\"0x7f)01");
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        // The pin id="0x7f010005" becomes "0x7f040005" for aapt; after swapAttrAndAnim the app
        // sees its original 0x7f010005 again.
        String x = Files.readString(f), y = pin.matcher(x).replaceAll("$1" + String.format("%02x", SWAP));
        if (!y.equals(x)) Files.writeString(f, y);
      }
    }
  }

  static void swapAttrAndAnim(Path apk, Path rtxt) throws IOException {
    // Every lower-case 8-digit 0x7f id in R.txt is rewritten, including each element of styleable
    // arrays.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f[0-9a-f]{6}").matcher(Files.readString(rtxt));
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swapId((int) Long.parseLong(m.group().substring(2), 16))));
    Files.writeString(rtxt, m.appendTail(sb).toString());
    // The apk is rewritten into a sibling file and moved over the original only when every entry
    // has been processed.
    Path tmp = apk.resolveSibling("resources.tmp");
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        // Each entry is read fully into a little-endian buffer, and the patches below change bytes
        // in place without changing lengths.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(in.readAllBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) swapTable(b);
        else if (e.getName().endsWith(".xml") && b.limit() > 8 && b.getShort(0) == 0x0003) swapXml(b);
        ZipEntry o = new ZipEntry(e.getName());
        // ZipOutputStream needs size and CRC up front for a STORED entry, so they are computed
        // from the patched bytes; other entries get the default method.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(b.array());
          o.setMethod(ZipEntry.STORED);
          o.setSize(b.limit());
          o.setCrc(crc.getValue());
        }
        out.putNextEntry(o);
        out.write(b.array());
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  /** A Res_value at p: references and attribute references of the app package follow the swap. */
  static void swapValue(java.nio.ByteBuffer b, int p) {
    // The byte at p+3 is the value's data type and the 32-bit data starts at p+4. Only the four
    // listed data types have their data passed through swapId.
    int type = b.get(p + 3) & 0xff;
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(p + 4, swapId(b.getInt(p + 4)));
  }

  static void swapTable(java.nio.ByteBuffer b) {
    // Walks top-level chunks from the header size to the total size, stepping by each chunk's size
    // at c+4.
    for (int c = b.getShort(2); c < b.getInt(4); c += b.getInt(c + 4)) {
      // Only the chunk of type 0x0200 whose 32-bit id at c+8 is 0x7f is patched.
      if (b.getShort(c) != 0x0200 || b.getInt(c + 8) != 0x7f) continue;
      // The offset at c+268 leads to the table whose 4-byte offsets follow its header. The first
      // and SWAP-th offsets are exchanged, so the names of types 1 and SWAP trade places as their
      // ids do.
      int types = c + b.getInt(c + 268), offsets = types + b.getShort(types + 2);
      int first = b.getInt(offsets);
      b.putInt(offsets, b.getInt(offsets + 4 * (SWAP - 1)));
      b.putInt(offsets + 4 * (SWAP - 1), first);
      // Inner chunks of kinds 0x0201 and 0x0202 both hold their type id in the byte at t+8, and
      // that byte is swapped in both.
      for (int t = c + b.getShort(c + 2); t < c + b.getInt(c + 4); t += b.getInt(t + 4)) {
        int kind = b.getShort(t);
        if (kind != 0x0201 && kind != 0x0202) continue;
        int id = b.get(t + 8) & 0xff;
        b.put(t + 8, (byte) (id == 1 ? SWAP : id == SWAP ? 1 : id));
        if (kind != 0x0201) continue;
        // The entry count sits at t+12 and the entries start at the offset stored at t+16. The
        // 4-byte offset array follows the chunk header, and an offset of -1 marks a missing entry.
        int count = b.getInt(t + 12), entries = t + b.getInt(t + 16);
        for (int i = 0; i < count; i++) {
          int off = b.getInt(t + b.getShort(t + 2) + 4 * i);
          if (off == -1) continue;
          int entry = entries + off, size = b.getShort(entry);
          // When bit 0 of the flags at entry+2 is clear, a single value follows the entry's
          // header. Otherwise the entry holds a parent id at entry+8, a count at entry+12, and
          // count 12-byte pairs of an id and a value.
          if ((b.getShort(entry + 2) & 1) == 0) { swapValue(b, entry + size); continue; }
          b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
          for (int k = 0, map = entry + size; k < b.getInt(entry + 12); k++, map += 12) {
            b.putInt(map, swapId(b.getInt(map)));
            swapValue(b, map + 4);
          }
        }
      }
    }
  }

  static void swapXml(java.nio.ByteBuffer b) {
    // Chunks are walked from the header size to the end of the buffer, stepping by each chunk's
    // own size.
    for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
      int kind = b.getShort(c);
      if (kind == 0x0180) {
        // Each 4-byte id after this chunk's header is passed through swapId, so the ids in the
        // array follow the swap.
        for (int p = c + b.getShort(c + 2); p < c + b.getInt(c + 4); p += 4) b.putInt(p, swapId(b.getInt(p)));
      } else if (kind == 0x0102) {
        // For each of the count entries, stored at ext+12 and starting at ext plus the offset at
        // ext+8 with a stride read from ext+10, the value at +12 within the entry is swapped.
        int ext = c + b.getShort(c + 2), start = ext + b.getShort(ext + 8), step = b.getShort(ext + 10);
        for (int k = 0; k < b.getShort(ext + 12); k++) swapValue(b, start + k * step + 12);
      } else if (kind == 0x0104) {
        // A single value found 4 bytes after this chunk's header is swapped.
        swapValue(b, c + b.getShort(c + 2) + 4);
      }
    }
  }

  // ---------------------------------------------------------------- framework stub (API 30+ public resources)
  static final Map<String, String> STUB_VALUES = Map.of(
      "attr", "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>",
      "color", "<color name=\"%s\">#00000000</color>",
      "dimen", "<dimen name=\"%s\">0dp</dimen>",
      "string", "<string name=\"%s\">%s</string>",
      "style", "<style name=\"%s\"/>",
      "drawable", "<drawable name=\"%s\">#00000000</drawable>",
      "integer", "<integer name=\"%s\">0</integer>",
      "bool", "<bool name=\"%s\">false</bool>",
      "id", "<item type=\"id\" name=\"%s\"/>",
      "fraction", "<fraction name=\"%s\">0%%</fraction>");

  /**
   * Debian's framework-res.apk is API 29. Newer AARs name public framework resources added since
   * (android:lStar, @android:color/system_accent1_500, ...), which aapt v1 then rejects. This builds a tiny
   * extra "android" package holding just those resources, at their real public ids read from android-all's
   * android.R classes, for a second -I. Values are dummies: only the ids end up in the app's resources, and
   * at run time Robolectric resolves them against the real API 35 framework.
   */
  static Path frameworkStub(String aapt, Path framework, Path androidJar, Path dir) throws Exception {
    Path apk = dir.resolve("android-stub.apk");
    Path stamp = dir.resolve(".source");
    String key = androidJar + "|" + Files.getLastModifiedTime(androidJar) + "|" + framework;
    // The cache key combines the jar path, its modification time and the framework path, so
    // changing either input rebuilds the stub.
    if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(key)) return apk;
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // names the API 29 framework already has
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
    Set<String> have = new HashSet<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      String line;
      while ((line = r.readLine()) != null) {
        line = line.trim();
        if (!line.startsWith("spec resource ")) continue;
        String[] f = line.split("\\s+");             // spec resource 0x01010000 android:attr/theme: flags=...
        // "android:attr/theme:" becomes "attr/theme". Dots become underscores so style names
        // compare equal to android.R field names.
        String n = f[3].substring("android:".length()).replaceAll(":$", "");
        int slash = n.indexOf('/');
        have.add(n.substring(0, slash) + "/" + n.substring(slash + 1).replace('.', '_'));
      }
    }
    // Output is read to the end before waitFor so a full pipe cannot block aapt; the exit code is
    // not checked.
    p.waitFor();
    StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    int count = 0;
    // A null parent loader means only classes from androidJar are seen; forName with false does
    // not run their initializers.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidJar.toUri().toURL()}, null)) {
      for (String type : new TreeSet<>(STUB_VALUES.keySet())) {
        Class<?> r;
        try { r = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        List<java.lang.reflect.Field> fields = new ArrayList<>();
        Map<Integer, Integer> typeBytes = new HashMap<>();
        for (java.lang.reflect.Field fld : r.getFields()) {
          if (fld.getType() != int.class || !java.lang.reflect.Modifier.isStatic(fld.getModifiers())) continue;
          fields.add(fld);
          typeBytes.merge((fld.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        }
        // flagged/staged resources live in extra type ids (e.g. attr 0x01b7xxxx): aapt v1 can't mix them, skip
        int mainType = typeBytes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
        for (java.lang.reflect.Field fld : fields) {
          String field = fld.getName();
          int id = fld.getInt(null);
          if (((id >> 16) & 0xff) != mainType || have.contains(type + "/" + field)) continue;
          // Style fields use '_' where the resource name has '.', so each underscore turns back
          // into a dot for the stub.
          String name = type.equals("style") ? field.replace('_', '.') : field;
          values.append("  ").append(String.format(STUB_VALUES.get(type), name, "")).append('\n');
          // Each stubbed resource is pinned at its real id, and these ids are what end up in the
          // app's table and compiled XML.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          count++;
        }
      }
    }
    Files.writeString(dir.resolve("res/values/stub.xml"), values.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    // The stamp is written only after aapt succeeds; run() throws on failure, so a failed build is
    // retried on the next call.
    Files.writeString(stamp, key);
    System.out.printf("[android] framework stub: %d public resources newer than framework-res%n", count);
    return apk;
  }

  /**
   * Macro names may contain letters, digits, '_' and '.'.
   */
  static final java.util.regex.Pattern MACRO_REF = java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static String inlineMacros(String text, Map<String, String> macros) {
    if (macros.isEmpty() || !text.contains("@macro/")) return text;
    // Up to 10 rounds resolve macros that name macros. A reference to an unknown macro is left in
    // place and only ends the loop after the tenth round.
    for (int round = 0; round < 10 && text.contains("@macro/"); round++) {   // macros may name macros
      java.util.regex.Matcher m = MACRO_REF.matcher(text);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        // The value is escaped for XML text and attributes, and quoteReplacement keeps '$' and '\'
        // literal. With m mapped to "@color/x", "@macro/m" becomes "@color/x".
        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v == null ? m.group() : v
            .replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")));
      }
      m.appendTail(sb);
      text = sb.toString();
    }
    return text;
  }

  /**
   * Returning false skips the zip entry; unzip treats a null filter as accepting all.
   */
  interface NameFilter { boolean accept(String entry); }

  static void unzip(Path zip, Path to, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        String n = e.getName();
        // Skipped entries are never read; getNextEntry moves past them.
        if (filter != null && !filter.accept(n)) continue;
        Path out = to.resolve(n).normalize();
        // An entry whose normalized path leaves the target directory stops the extraction with an
        // IOException.
        if (!out.startsWith(to)) throw new IOException("bad zip entry " + n);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        // Existing files are replaced, so the last archive extracted wins on name clashes in the
        // shared classes directory.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- manifest merge (minimal)
  static Document parse(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required for getAttributeNS and getNamespaceURI in the merge and
    // stripTools.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(p.toFile());
  }

  /**
   * "provider|" plus the provider's android:name. Elements without android:name share the key
   * "tag|", so only the first of each such tag is kept.
   */
  static String key(Element e) { return e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"); }

  static String mergeManifests(Path appManifest, List<Aar> libs, Path out) throws Exception {
    Document doc = parse(appManifest);
    Element root = doc.getDocumentElement();
    String pkg = root.getAttribute("package");
    Element app = firstChild(root, "application");
    // A manifest without application gets an empty one, so library components always have a
    // parent.
    if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
    Map<String, Element> appChildren = new LinkedHashMap<>();
    Set<String> removed = new HashSet<>();
    for (Element c : children(app)) {
      // App children marked tools:node="remove" are dropped, and their keys block the same element
      // from every library and from merged children.
      if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { removed.add(key(c)); app.removeChild(c); }
      else appChildren.put(key(c), c);
    }
    Map<String, Element> rootChildren = new LinkedHashMap<>();
    for (Element c : children(root)) if (!c.getTagName().equals("application")) rootChildren.put(key(c), c);

    for (Aar l : libs) {
      if (l.manifest() == null) continue;
      Element lroot = parse(l.manifest()).getDocumentElement();
      for (Element c : children(lroot)) {
        String tag = c.getTagName();
        if (tag.equals("uses-permission") || tag.equals("permission") || tag.equals("queries")) {
          // Permissions and queries are placed before application, each key once; the first
          // library in Maven order wins.
          if (!rootChildren.containsKey(key(c)) && !removed.contains(key(c))) {
            Element imp = (Element) doc.importNode(c, true);
            root.insertBefore(imp, app);
            rootChildren.put(key(c), imp);
          }
        } else if (tag.equals("application")) {
          for (Element lc : children(c)) {
            String k = key(lc);
            if (removed.contains(k)) continue;
            Element existing = appChildren.get(k);
            if (existing == null) {
              Element imp = (Element) doc.importNode(lc, true);
              app.appendChild(imp);
              appChildren.put(k, imp);
            } else { // same component declared by several libraries (e.g. androidx.startup provider): merge children
              Set<String> have = new HashSet<>();
              for (Element ec : children(existing)) have.add(key(ec));
              for (Element lcc : children(lc)) {
                if (removed.contains(key(lcc)) || have.contains(key(lcc))) continue;
                if ("remove".equals(lcc.getAttributeNS(TOOLS_NS, "node"))) continue;
                existing.appendChild(doc.importNode(lcc, true));
                have.add(key(lcc));
              }
            }
          }
        }
      }
    }
    // strip tools:* attributes and whitespace-only text (re-indented below), resolve placeholders
    stripTools(root);
    // Blank text is removed so the indenting transformer does not produce doubled blank lines.
    stripBlankText(root);
    Files.createDirectories(out.getParent());
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    StringWriter sw = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(sw));
    // ${applicationId} is replaced textually everywhere in the output, including inside attribute
    // values; an app manifest without a package replaces it with "".
    String xml = sw.toString().replace("${applicationId}", pkg);
    Files.writeString(out, xml);
    return pkg;
  }

  static void stripTools(Element e) {
    // Attributes are collected first because removing them while iterating the live NamedNodeMap
    // would shift its indexes.
    NamedNodeMap attrs = e.getAttributes();
    List<Attr> drop = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr at = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(at.getNamespaceURI())
          || ("xmlns:tools".equals(at.getName()))) drop.add(at);
    }
    for (Attr at : drop) e.removeAttributeNode(at);
    for (Element c : children(e)) stripTools(c);
  }

  static void stripBlankText(Node n) {
    for (Node c = n.getFirstChild(); c != null; ) {
      // next is taken before a possible removal, since a removed node has no next sibling.
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
      else if (c.getNodeType() == Node.ELEMENT_NODE) stripBlankText(c);
      c = next;
    }
  }

  static Element firstChild(Element e, String tag) {
    // Returns null when no child has the tag; mergeManifests relies on that to create application.
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    // Returns a snapshot of element children only, so callers may remove or add nodes while
    // iterating it.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  // ---------------------------------------------------------------- misc
  static void run(List<String> cmd, Path log) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor so aapt cannot block on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    // The log is always written, so the warnings of a successful run remain available.
    Files.writeString(log, out);
    // aapt prints many harmless warnings; show only errors unless it failed
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (exit " + rc + "), command in " + log.getParent().resolve("aapt-command.txt"));
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    // A null or missing source is a no-op, which covers absent app assets and AARs without assets.
    if (from == null || !Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path dst = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(dst);
        else if (!Files.exists(dst)) Files.copy(p, dst);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts each path after its children, so each directory is empty when it is
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
