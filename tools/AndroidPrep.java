// Build helper, run by exec-maven-plugin in generate-sources as: java tools/AndroidPrep.java --key=value ...
// 1. unzips classes.jar (and libs/*.jar) of every AAR of the Maven class path into target/classes
//    (compile/runtime AARs) or target/test-classes (test-only AARs), where kotlinc, javac and surefire see them;
// 2. copies each AAR's res/ to target/aar-res/<aar>/res, rewritten where aapt v1 (Debian's aapt) rejects
//    what aapt2 accepts: <id> tags, <macro>s, <aapt:attr> inline XML, fractions/floats in <dimen>, forward
//    @id/ references, format= on framework attrs in declare-styleable, duplicate styleable attrs; drops folders
//    with -vNN above the framework's API and framework attrs/resources the framework apk does not have;
// 3. runs aapt v1 over src/main/res + those res dirs: R.java of the app package (and of --extra-packages), R.txt and the resource
//    apk for Robolectric; then writes an R class per library package from that AAR's R.txt (values from R.txt).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and filled in the order main sets: fwApi before extractRes, loadFramework
 * before sanitize (fwAttrs and fwRes), and collectMacros over every res dir before any sanitize,
 * since the rewrites read those sets.
 */
public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * Namespace bound to the app: prefix on inline resources moved out to their own files.
   */
  static final String RES_AUTO_NS = "http://schemas.android.com/apk/res-auto";

  static Set<String> fwAttrs = new HashSet<>();   // attr names the framework apk knows
  static Set<String> fwRes = new HashSet<>();     // "type/name" the framework apk knows
  /**
   * API level from --framework-api; extractRes leaves out resource folders whose -vNN qualifier is
   * above it.
   */
  static int fwApi;
  /**
   * Macro name to its trimmed text, gathered from the values folders of all AARs into one map, so
   * a macro defined in one AAR expands in another; a later definition of the same name replaces an
   * earlier one.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * Counts left-out -vNN resource files and rewritten XML files, for the summary line.
   */
  static int fixes;

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    // The first two characters of each argument (normally --) are dropped and the rest split at
    // the first '='; a repeated key keeps its last value.
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(2, i), s.substring(i + 1)); }
    Path target = Paths.get(o.get("target"));
    String aapt = o.getOrDefault("aapt", "aapt");
    Path fw = Paths.get(o.get("framework"));
    // A jar or an unpacked folder is first repacked into target/framework-res.apk, since aapt -I
    // needs an apk; any other path is passed as it is.
    if (fw.toString().endsWith(".jar") || Files.isDirectory(fw)) fw = frameworkApk(fw, target.resolve("framework-res.apk"));
    fwApi = Integer.parseInt(o.get("framework-api"));
    List<Path> mainAars = readPathList(o.get("main-aars"));
    List<Path> testAars = readPathList(o.get("test-aars"));
    // An AAR on both lists counts as main only; test-only AARs give classes but their resources
    // are never extracted.
    testAars.removeAll(mainAars);

    // 1. classes
    for (Path aar : mainAars) unpackClasses(aar, target.resolve("classes"));
    for (Path aar : testAars) unpackClasses(aar, target.resolve("test-classes"));

    // 2. resources of main AARs (in Maven's resolution order: dependents before dependencies)
    loadFramework(aapt, fw);
    Path resOut = target.resolve("aar-res");
    // Clearing aar-res first keeps resources of an AAR no longer on the class path out of this
    // run.
    deleteTree(resOut);
    List<Path> resDirs = new ArrayList<>();
    Map<String, List<String>> libSymbols = new LinkedHashMap<>();
    String customPackage = o.get("custom-package");
    for (Path aar : mainAars) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        String pkg = manifestPackage(z);
        ZipEntry rtxt = z.getEntry("R.txt");
        // The app's own package is skipped because aapt already writes its R class through
        // --custom-package.
        if (rtxt != null && !pkg.equals(customPackage)) {
          String s = new String(z.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8);
          // AARs sharing one package have their lines merged into one list; writeLibraryRClasses
          // drops the repeated symbols.
          if (!s.isBlank()) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(Arrays.asList(s.split("\\R")));
        }
        // The folder is named after the AAR file, e.g. core-1.3.2.aar gives
        // aar-res/core-1.3.2/res.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = resOut.resolve(name).resolve("res");
        // Only an AAR with at least one kept res file becomes a -S input.
        if (extractRes(z, dir)) resDirs.add(dir);
      }
    }
    // Every macro is gathered before any file is rewritten, so a reference resolves whatever AAR
    // defines the macro.
    for (Path d : resDirs) collectMacros(d);
    for (Path d : resDirs) sanitize(d);
    System.out.println("[AndroidPrep] " + mainAars.size() + " main AARs, " + testAars.size()
        + " test AARs, " + resDirs.size() + " res dirs, " + fixes + " resource fixes");

    // 3. aapt
    Path gen = Paths.get(o.get("gen"));
    // gen is emptied so R.java files of an earlier run do not remain.
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = Paths.get(o.get("apk"));
    Files.createDirectories(apk.getParent());
    // -m writes R.java under package folders of -J, --auto-add-overlay lets a later -S folder add
    // resources an earlier one lacks, and --output-text-symbols writes target/R.txt, which
    // writeLibraryRClasses reads afterwards.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", o.get("manifest"), "-I", fw.toString(), "-J", gen.toString(), "-F", apk.toString(),
        "--custom-package", customPackage, "--output-text-symbols", target.toString()));
    if (o.containsKey("extra-packages")) { cmd.add("--extra-packages"); cmd.add(o.get("extra-packages")); }
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    // Comma-separated app res folders; ones that do not exist are skipped. They come before the
    // AAR folders, and aapt gives the first -S folder precedence, so app values win.
    for (String r : o.get("res").split(",")) if (Files.isDirectory(Paths.get(r))) { cmd.add("-S"); cmd.add(r); }
    // AAR folders follow in main-aars order, dependents before dependencies, so a dependent's
    // value wins over its dependency's.
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    System.out.println("[AndroidPrep] " + String.join(" ", cmd));
    // inheritIO sends aapt's output straight to the build log.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc);
    writeLibraryRClasses(target.resolve("R.txt"), libSymbols, gen);
  }

  /** R classes of the libraries: each AAR's own R.txt symbols, with the values aapt gave them in the app. */
  static void writeLibraryRClasses(Path appRTxt, Map<String, List<String>> libs, Path gen) throws IOException {
    // An R.txt line is "javaType type name value", e.g. "int[] styleable Foo { 0x7f010001,
    // 0x7f010002 }"; splitting into at most four parts keeps the whole brace list as the value.
    Map<String, String[]> app = new HashMap<>();   // "type name" -> {javaType, value}
    for (String l : Files.readAllLines(appRTxt)) {
      String[] p = l.split(" ", 4);
      // Lines with fewer than four parts are skipped.
      if (p.length == 4) app.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
    }
    int missing = 0;
    for (Map.Entry<String, List<String>> lib : libs.entrySet()) {
      // A TreeMap orders the nested classes by resource type, so the generated source is the same
      // on every run.
      Map<String, StringBuilder> classes = new TreeMap<>();
      Set<String> done = new HashSet<>();
      for (String l : lib.getValue()) {
        String[] p = l.trim().split(" ", 4);
        // Only the first line of each type and name counts, as merged lists can repeat symbols.
        if (p.length != 4 || !done.add(p[1] + " " + p[2])) continue;
        // The value and Java type come from the app's R.txt, because aapt numbered every resource
        // afresh when linking them all together.
        String[] v = app.get(p[1] + " " + p[2]);
        if (v == null) {
          // not in the app (e.g. only in a left-out -v30+ folder, or gone from a newer library):
          // keep the field, so that code naming it links, with no resource behind it
          missing++;
          v = new String[] {p[0], p[0].equals("int[]") ? "{ }" : "0"};
        }
        classes.computeIfAbsent(p[1], k -> new StringBuilder())
            .append("    public static final ").append(v[0]).append(' ').append(p[2]).append(" = ")
            .append(v[1]).append(";\n");
      }
      StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> c : classes.entrySet())
        src.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey())
            .append("() {}\n").append(c.getValue()).append("  }\n");
      src.append("}\n");
      // Package androidx.core, say, is written to gen/androidx/core/R.java.
      Path f = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      // This replaces any R.java aapt wrote for the same package through --extra-packages.
      Files.writeString(f, src);
    }
    System.out.println("[AndroidPrep] R classes for " + libs.size() + " library packages; "
        + missing + " library symbols not in the app's R.txt set to 0");
  }

  /** aapt -I wants an apk: AndroidManifest.xml and resources.arsc of an android-all jar (or a folder they were unpacked to). */
  static Path frameworkApk(Path from, Path apk) throws IOException {
    try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk));
         ZipFile z = Files.isDirectory(from) ? null : new ZipFile(from.toFile())) {
      for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
        // A missing manifest or resources.arsc ends the run with an exception.
        byte[] b = z == null ? Files.readAllBytes(from.resolve(n)) : z.getInputStream(z.getEntry(n)).readAllBytes();
        ZipEntry o = new ZipEntry(n);
        o.setMethod(ZipEntry.STORED);   // as in a real apk: resources.arsc uncompressed
        // A STORED entry needs its size and CRC before putNextEntry, or ZipOutputStream throws.
        o.setSize(b.length);
        CRC32 crc = new CRC32();
        crc.update(b);
        o.setCrc(crc.getValue());
        out.putNextEntry(o);
        out.write(b);
        out.closeEntry();
      }
    }
    return apk;
  }

  static List<Path> readPathList(String file) throws IOException {
    List<Path> l = new ArrayList<>();
    // An unset or absent file gives an empty list, so the run goes on with no AARs of that kind.
    if (file == null || !Files.exists(Paths.get(file))) return l;
    String s = Files.readString(Paths.get(file)).trim();
    if (s.isEmpty()) return l;
    // The file holds a class path joined by the platform separator (':' on Unix); only .aar
    // entries are kept, so plain jars are dropped.
    for (String p : s.split(Pattern.quote(File.pathSeparator))) if (p.endsWith(".aar")) l.add(Paths.get(p.trim()));
    return l;
  }

  static void unpackClasses(Path aar, Path dest) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        // Both the AAR's classes.jar and any jars under libs/ are unpacked.
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
            // The inner jar is read as a stream straight out of the AAR, with no temporary file.
            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
              String cn = c.getName();
              // Since && binds before ||, this skips directories and META-INF entries except
              // *.kotlin_module files, which kotlinc reads to find the library's Kotlin top-level
              // declarations.
              if (c.isDirectory() || cn.startsWith("META-INF/") && !cn.endsWith(".kotlin_module")) continue;
              Path out = dest.resolve(cn).normalize();
              // An entry whose normalized path leaves dest, such as ../x, is skipped.
              if (!out.startsWith(dest)) continue;
              Files.createDirectories(out.getParent());
              // A class present in two AARs ends with the copy unpacked last.
              Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
  }

  static String manifestPackage(ZipFile z) throws IOException {
    String m = new String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
    // The AAR manifest is plain XML text, so the first package="..." found gives the package.
    Matcher mm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
    if (!mm.find()) throw new IOException("no package in manifest of " + z.getName());
    return mm.group(1);
  }

  /** Extracts res/ of an AAR, leaving out folders whose -vNN qualifier is above the framework's API. */
  static boolean extractRes(ZipFile z, Path dir) throws IOException {
    boolean any = false;
    for (ZipEntry e : Collections.list(z.entries())) {
      String n = e.getName();
      if (!n.startsWith("res/") || e.isDirectory()) continue;
      // Only files exactly at res/folder/file are kept; deeper entries are skipped.
      String[] parts = n.split("/");
      if (parts.length != 3) continue;
      // With fwApi 30, values-v31 is left out and drawable-v21 kept; the qualifier counts only at
      // the end of the folder name.
      Matcher v = Pattern.compile("-v(\\d+)$").matcher(parts[1]);
      if (v.find() && Integer.parseInt(v.group(1)) > fwApi) { fixes++; continue; }
      Path out = dir.resolve(parts[1]).resolve(parts[2]);
      Files.createDirectories(out.getParent());
      try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
      any = true;
    }
    // False means the AAR has no usable resources and is not passed to aapt.
    return any;
  }

  static void loadFramework(String aapt, Path fw) throws Exception {
    // stderr is merged into stdout so the single pipe read below can hold all output.
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    // A line such as "spec resource 0x01010000 android:attr/theme:" adds "attr/theme" to fwRes and
    // "theme" to fwAttrs.
    Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = sp.matcher(l);
        if (m.find()) { fwRes.add(m.group(1) + "/" + m.group(2)); if (m.group(1).equals("attr")) fwAttrs.add(m.group(2)); }
      }
    }
    // The exit code is not read; the check below judges success by whether any attr was found.
    p.waitFor();
    if (fwAttrs.isEmpty()) throw new RuntimeException("could not read framework resources of " + fw);
  }

  static void collectMacros(Path res) throws Exception {
    try (Stream<Path> s = Files.list(res)) {
      // Only folders whose names start with values are searched.
      for (Path d : s.filter(x -> x.getFileName().toString().startsWith("values")).collect(Collectors.toList()))
        try (Stream<Path> f = Files.list(d)) {
          for (Path x : f.collect(Collectors.toList())) {
            String t = Files.readString(x);
            // A plain text test avoids parsing files that hold no macro.
            if (!t.contains("<macro")) continue;
            Document doc = parse(x);
            // Only direct children of the root element are read.
            for (Element e : children(doc.getDocumentElement()))
              if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
          }
        }
    }
  }

  static String expandMacros(String s) {
    // Up to ten rounds, so chained macros resolve: with a = "@macro/b" and b = "@dimen/x", round
    // one gives "@macro/b", round two "@dimen/x"; a reference still left after ten rounds stays in
    // the text.
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        // An unknown macro stops the build.
        if (v == null) throw new RuntimeException("unknown macro " + m.group(1));
        // quoteReplacement keeps $ and \ in the macro text literal.
        m.appendReplacement(b, Matcher.quoteReplacement(v));
      }
      m.appendTail(b);
      s = b.toString();
    }
    return s;
  }

  static void sanitize(Path res) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      if (!f.toString().endsWith(".xml")) continue;
      String text = Files.readString(f);
      // Whether a file is a values file is decided by its parent folder's name.
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      // Values files are always parsed; other XML is parsed only when the text contains something
      // a rewrite looks for.
      if (!values && !text.contains("@macro/") && !text.contains(AAPT_NS) && !text.contains("android:") && !text.contains("\"@id/")) continue;
      Document doc = parse(f);
      // An array so that the recursive fixXml can set it.
      boolean[] changed = {false};
      if (values) changed[0] |= fixValues(doc);
      else fixXml(doc.getDocumentElement(), f, changed, new int[] {0});
      // Only a changed file is written back, and it counts once whatever was changed.
      if (changed[0]) { write(doc, f); fixes++; }
    }
  }

  /** values/*.xml: <id> tags, <macro>s, duplicate or unknown android: attrs in declare-styleable, unknown style items. */
  static boolean fixValues(Document doc) {
    boolean changed = false;
    // Only direct children of the root; children returns a copy, so removing an element inside the
    // loop is allowed.
    for (Element e : children(doc.getDocumentElement())) {
      switch (e.getTagName()) {
        case "id":
          // <id name="x"/> becomes <item name="x" type="id"/>.
          doc.renameNode(e, null, "item");
          e.setAttribute("type", "id");
          changed = true;
          break;
        case "dimen": {
          // aapt v1 takes fractions ("30%") and unit-less floats only as <item type="dimen">
          String v = e.getTextContent().trim();
          // "30%" becomes an item of type dimen, "1.5" or ".5" an item of type dimen with format
          // float; "16dp" does not match and stays.
          if (v.endsWith("%") || v.matches("-?[0-9]*\\.?[0-9]+")) {
            doc.renameNode(e, null, "item");
            e.setAttribute("type", "dimen");
            if (!v.endsWith("%")) e.setAttribute("format", "float");
            changed = true;
          }
          break;
        }
        case "macro":
          // Macro definitions are removed only after collectMacros has recorded them.
          e.getParentNode().removeChild(e);
          changed = true;
          break;
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element at : children(e)) {
            String n = at.getAttribute("name");
            // Within one declare-styleable the first attr of a name is kept and later ones
            // removed.
            if (!seen.add(n)) { e.removeChild(at); changed = true; continue; }
            // E.g. <attr name="android:textSize" format="dimension"/> becomes <attr
            // name="android:textSize"/> when the framework has textSize.
            if (n.startsWith("android:") && fwAttrs.contains(n.substring(8))
                && (at.hasAttribute("format") || at.getFirstChild() != null)) {
              // aapt v1 takes a format on a framework attr as a second definition
              at.removeAttribute("format");
              while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
              changed = true;
            }
            if (n.startsWith("android:") && !fwAttrs.contains(n.substring(8))) {
              // keep the R.styleable field name (<Styleable>_android_<attr>) with an app attr in its place
              at.setAttribute("name", "android_" + n.substring(8));
              if (!at.hasAttribute("format")) at.setAttribute("format", "reference|string|integer|boolean|color|float|dimension|fraction|enum|flags");
              changed = true;
            }
          }
          break;
        }
        default:
          // For styles and other tags, an item naming an android attribute the framework apk lacks
          // is removed wherever it sits below.
          for (Element it : descendants(e)) {
            String n = it.getAttribute("name");
            if (it.getTagName().equals("item") && n.startsWith("android:") && !fwAttrs.contains(n.substring(8))) {
              it.getParentNode().removeChild(it); changed = true; continue;
            }
          }
      }
    }
    // @macro/ references and references to framework resources the framework apk does not have
    for (Element it : descendants(doc.getDocumentElement())) {
      if (it.getFirstChild() == null) continue;
      for (Node c = it.getFirstChild(); c != null; c = c.getNextSibling()) {
        // Only text directly inside each element is expanded.
        if (c.getNodeType() != Node.TEXT_NODE) continue;
        String t = c.getNodeValue();
        if (t.contains("@macro/")) { c.setNodeValue(expandMacros(t)); changed = true; }
      }
      // A style item whose whole text is one framework reference the framework lacks is removed,
      // e.g. an item valued ?android:attr/x with no attr x.
      if (unknownFrameworkRef(it.getTextContent()) && it.getTagName().equals("item") && it.getParentNode() instanceof Element
          && ((Element) it.getParentNode()).getTagName().equals("style")) {
        it.getParentNode().removeChild(it); changed = true;
      }
    }
    return changed;
  }

  static final Pattern FW_REF = Pattern.compile("[@?]android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");

  static boolean unknownFrameworkRef(String v) {
    // Only a value that is one whole framework reference counts; anything else gives false.
    Matcher m = FW_REF.matcher(v.trim());
    if (!m.matches()) return false;
    String type = m.group(1) == null ? "attr" : m.group(1);
    // A ? reference always looks up an attr, whatever type it names, so
    // "?android:textColorPrimary" checks "attr/textColorPrimary".
    if (v.trim().startsWith("?")) type = "attr";
    return !fwRes.contains(type + "/" + m.group(2));
  }

  /** Non-values XML: <aapt:attr> inline resources, @macro/ references, unknown android: attributes. */
  static void fixXml(Element e, Path file, boolean[] changed, int[] counter) throws Exception {
    NamedNodeMap atts = e.getAttributes();
    // Backwards, because removing an attribute shifts the later indexes of the live attribute map.
    for (int i = atts.getLength() - 1; i >= 0; i--) {
      Attr at = (Attr) atts.item(i);
      if (ANDROID_NS.equals(at.getNamespaceURI()) && !fwAttrs.contains(at.getLocalName())) {
        e.removeAttributeNode(at); changed[0] = true; continue;
      }
      String v = at.getValue();
      // v is reread so the later checks see the expanded text.
      if (v.contains("@macro/")) { at.setValue(expandMacros(v)); changed[0] = true; v = at.getValue(); }
      // aapt v1 does not accept a reference to an id that is declared later (aapt2 does)
      if (v.startsWith("@id/")) { at.setValue("@+id/" + v.substring(4)); changed[0] = true; v = at.getValue(); }
      // Checked after macro expansion and the id rewrite, so the final value is tested.
      if (unknownFrameworkRef(v)) { e.removeAttributeNode(at); changed[0] = true; }
    }
    for (Element c : children(e)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        String attrName = c.getAttribute("name");
        List<Element> kids = children(c);
        // An aapt:attr must hold exactly one element, or the build stops.
        if (kids.size() != 1) throw new RuntimeException("aapt:attr with " + kids.size() + " children in " + file);
        String dirName = file.getParent().getFileName().toString();
        // The folder gives the resource type, e.g. drawable-v21 gives drawable; the new file goes
        // into the same folder.
        String type = dirName.split("-")[0];
        String base = file.getFileName().toString().replaceAll("\\.xml$", "");
        // In drawable/ic_x.xml the first aapt:attr becomes drawable/ic_x__0.xml; one nested inside
        // it is named from that file, giving ic_x__0__1.xml, since the counter is shared.
        String newName = base + "__" + counter[0]++;
        Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        nd.setXmlStandalone(true);
        // importNode copies the element and its whole subtree into the fresh document.
        Element root = (Element) nd.importNode(kids.get(0), true);
        nd.appendChild(root);
        // The prefixes are declared on the new root so the written file binds android, aapt and
        // app.
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", RES_AUTO_NS);
        Path nf = file.getParent().resolve(newName + ".xml");
        boolean[] ch = {false};
        fixXml(root, nf, ch, counter);
        // The split-out file is always written, so its own changed flag is not read.
        write(nd, nf);
        e.removeChild(c);
        // name="android:drawable" gives android:drawable="@drawable/ic_x__0"; any other name, such
        // as app:srcCompat or a bare name, goes to the res-auto namespace with the app: prefix.
        String ns = attrName.startsWith("android:") ? ANDROID_NS : RES_AUTO_NS;
        String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
        e.setAttributeNS(ns, (ns.equals(ANDROID_NS) ? "android:" : "app:") + local, "@" + type + "/" + newName);
        changed[0] = true;
      } else {
        // Other children are walked with the same file and counter.
        fixXml(c, file, changed, counter);
      }
    }
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getNamespaceURI and getLocalName in fixXml.
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    // The whole file is overwritten with the serialized document.
    try (OutputStream out = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(out)); }
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    // Only element children, copied into a list so callers can remove nodes while looping.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }

  static List<Element> descendants(Element e) {
    List<Element> l = new ArrayList<>();
    // getElementsByTagName("*") gives all descendants in document order as a live list; copying it
    // keeps the loop stable while elements are removed.
    NodeList nl = e.getElementsByTagName("*");
    for (int i = 0; i < nl.getLength(); i++) l.add((Element) nl.item(i));
    return l;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts each path's children before it, so every directory is empty when it is
    // deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
