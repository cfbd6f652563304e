/*
 * Turns AAR libraries into inputs the app build compiles against: their classes go into the
 * classes tree, their resource folders are patched in place, and one aapt run links app and
 * library resources together. main works in a fixed order: remove classes recorded by the previous
 * run, unpack and patch each AAR, declare every referenced id in a generated values file, run
 * aapt, then turn the linked R.txt into R.java for the app and each library package. The record
 * file is the only state kept between runs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin: unpacks each AAR in target/aar-files, puts its classes into
 * target/classes, rewrites the few resource forms Debian's aapt v1 rejects, links the app's and the
 * AARs' resources with aapt into target/resources.ap_ and writes the R classes.
 * Usage: java tools/AarLinker.java TARGET_DIR GEN_DIR
 */
public class AarLinker {
    /**
     * Passed to aapt with -I so that android: references resolve against the platform's resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path gen = Paths.get(args[1]);
        Path unpacked = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path record = target.resolve("aar-classes.txt");
        // Only names listed by the previous run are deleted, because target/classes also holds the
        // app's own compiled classes; classes from a removed AAR would otherwise linger.
        if (Files.exists(record)) {
            for (String f : Files.readAllLines(record)) Files.deleteIfExists(classes.resolve(f));
        }
        deleteTree(unpacked);
        deleteTree(gen);
        Files.createDirectories(classes);
        List<String> written = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> packages = new LinkedHashMap<>();
        // The aar-files directory must exist. Sorting fixes the order, so a class found in two
        // AARs always ends up as the later AAR's copy.
        File[] aars = target.resolve("aar-files").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            // For example, foo-1.0.aar unpacks into aar/foo-1.0.
            Path dir = unpacked.resolve(aar.getName().replace(".aar", ""));
            unzip(aar.toPath(), dir);
            for (Path jar : jars(dir)) unzipClasses(jar, classes, written);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // An AAR gets its own R class only if it ships both a manifest and R.txt; the map
            // keeps AAR order, and a repeated package keeps its first position but the last R.txt.
            if (Files.exists(manifest) && Files.exists(dir.resolve("R.txt"))) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.put(m.group(1), dir.resolve("R.txt"));
            }
        }
        // Saved after every AAR is unpacked so the next run can delete exactly these entries.
        Files.write(record, written);
        Path ids = unpacked.resolve("extra-ids/res/values");
        Files.createDirectories(ids);
        Set<String> idNames = new TreeSet<>();
        // Matches both @id/name and @+id/name, so "@+id/title" adds "title"; the TreeSet drops
        // repeats and sorts the names.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        List<Path> all = new ArrayList<>(resDirs);
        all.add(Paths.get("src/main/res"));
        for (Path res : all) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idRef.matcher(Files.readString(p, StandardCharsets.UTF_8));
                    while (m.find()) idNames.add(m.group(1));
                }
            }
        }
        StringBuilder idXml = new StringBuilder("<resources>\n");
        for (String n : idNames) idXml.append("<item type=\"id\" name=\"").append(n).append("\"/>\n");
        Files.writeString(ids.resolve("ids.xml"), idXml.append("</resources>\n"));

        Path rDir = target.resolve("r-link");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // aapt gives the first -S folder precedence, so the app's own res wins over same-named
        // library resources; --auto-add-overlay lets later folders add new resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
                "-S", "src/main/res"));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The parent of the values folder is extra-ids/res, the res root that -S expects.
        cmd.addAll(List.of("-S", ids.getParent().toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        // -m creates package folders under -J, and --output-text-symbols writes the R.txt that is
        // read back below.
        cmd.addAll(List.of("-m", "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before a stale R.txt can be read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        List<String> symbols = Files.readAllLines(target.resolve("R.txt"));
        String app = appPackage();
        // The app's R gets every linked symbol as a final constant.
        writeR(gen, app, symbols, null, true);
        for (Map.Entry<String, Path> e : packages.entrySet()) {
            // Skipped because the app's R.java has already been written to the same path.
            if (e.getKey().equals(app)) continue;
            Set<String> own = new HashSet<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ");
                // A library's own R.txt only says which type-and-name pairs belong to it; the
                // values still come from the app link, so they match the ids inside resources.ap_.
                if (f.length >= 3) own.add(f[1] + " " + f[2]);
            }
            writeR(gen, e.getKey(), symbols, own, false);
        }
    }

    static String appPackage() throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(Paths.get("src/main/AndroidManifest.xml")));
        // The app manifest must declare a package attribute, or group throws
        // IllegalStateException.
        m.find();
        return m.group(1);
    }

    static void writeR(Path gen, String pkg, List<String> symbols, Set<String> own, boolean isFinal) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = isFinal ? "public static final " : "public static ";
        for (String line : symbols) {
            // A limit of 4 keeps spaced array values whole: "int[] styleable Foo { 0x7f010001,
            // 0x7f010002 }" yields f[3] "{ 0x7f010001, 0x7f010002 }", written as new int[]{ ... }.
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // A null set means every symbol is kept.
            if (own != null && !own.contains(f[1] + " " + f[2])) continue;
            StringBuilder b = types.computeIfAbsent(f[1], k -> new StringBuilder());
            if (f[0].equals("int[]")) {
                b.append("    ").append(mod).append("int[] ").append(f[2]).append(" = new int[]")
                        .append(f[3]).append(";\n");
            } else {
                b.append("    ").append(mod).append("int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        // A package such as com.example.app becomes com/example/app/R.java under gen.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n"));
    }

    /** Rewrites what aapt v1 rejects: id tags, android: attrs with formats, percent dimens, -vNN>29 folders. */
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                // Only the first -vNN in a folder name counts: values-v31 is deleted, values-v29
                // kept.
                Matcher m = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files sitting directly in a values* folder are rewritten.
            for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(p, StandardCharsets.UTF_8);
                // For example, <dimen name="w">50%</dimen> becomes a fraction item with the same
                // name, and format is dropped from attrs named android:*.
                String y = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"")
                        .replaceAll("<dimen\\s+name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                y = dropDuplicateStyleableAttrs(y);
                // Files that need no change are left untouched.
                if (!y.equals(x)) Files.writeString(p, y, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Within each declare-styleable block, keeps the first attr of each name and removes later
     * ones along with their leading whitespace; text outside the blocks is copied through by
     * appendTail.
     */
    static String dropDuplicateStyleableAttrs(String xml) {
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // An attr ends at /> or at the first </attr> after it.
            Matcher a = Pattern.compile("(?s)\\s*<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(block);
            m.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(out);
        return out.toString();
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(out::add);
            }
        }
        return out;
    }

    static void unzipClasses(Path jar, Path classes, List<String> written) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // && binds tighter than ||, so directories are skipped, and so is all of META-INF
                // except .kotlin_module files.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Copies only the current entry; a later jar's entry of the same name replaces an
                // earlier one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                written.add(e.getName());
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent, so each directory is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
