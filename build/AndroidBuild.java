/*
 * Checks that aapt and the framework resources are installed, then unpacks each AAR, collecting
 * resource directories and manifest packages from the main ones. It then runs one aapt call to get
 * R sources and resources.ap_, and finally writes the test config. All of it runs in that order
 * inside main, and the later steps read the resDirs and packages lists that the unpack loop fills.
 * unpack, unzip and manifestPackage are helpers with no state of their own beyond the files they
 * write.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by the pom in generate-sources (JDK only):
 * unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test},
 * puts their classes into target/classes (test AARs into target/test-classes),
 * runs Debian's aapt once over src/main/res and the AARs' res/ (R classes, resources.ap_),
 * and writes Robolectric's com/android/tools/test_config.properties.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String INSTALL = "apt-get update && apt-get install -y aapt android-framework-res";

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory that holds src/main, and args[1] is the build output
        // directory; both must be given.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        // Exits with status 1 before anything is written under target.
        if (!new File(FRAMEWORK).isFile() || !onPath("aapt")) {
            System.err.println("aapt or " + FRAMEWORK + " is missing: run `" + INSTALL + "`");
            System.exit(1);
        }
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainNames = new HashSet<>();
        // Main comes first so that mainNames is complete when the test pass runs, letting the test
        // pass skip any AAR file name already unpacked for main.
        for (String scope : new String[]{"main", "test"}) {
            // listFiles returns null when the directory is absent, so a scope with no copied AARs
            // is skipped.
            File[] aars = target.resolve("aars/" + scope).toFile().listFiles((d, n) -> n.endsWith(".aar"));
            if (aars == null) continue;
            // Sorting by path makes the -S order and the --extra-packages order the same on every
            // run.
            Arrays.sort(aars);
            for (File aar : aars) {
                if (scope.equals("test") && mainNames.contains(aar.getName())) continue;
                if (scope.equals("main")) mainNames.add(aar.getName());
                // Every ".aar" in the name is replaced, so "foo-1.0.aar" unpacks to
                // target/aar/foo-1.0.
                Path out = target.resolve("aar/" + aar.getName().replace(".aar", ""));
                unpack(aar, out, scope.equals("main") ? classes : testClasses);
                if (scope.equals("main")) {
                    File res = out.resolve("res").toFile();
                    String[] kids = res.list();
                    // Only main AARs with a non-empty res directory add a -S entry, and only those
                    // contribute a package.
                    if (kids != null && kids.length > 0) {
                        resDirs.add(res.getPath());
                        String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                        // Duplicate packages are dropped while the first-seen order is kept.
                        if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
                    }
                }
            }
        }
        Path gen = target.resolve("generated-sources/r"), apk = target.resolve("android/resources.ap_");
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -0 ktx: the AR screen reads its .ktx light through openFd, which needs it stored uncompressed
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "-0", "ktx",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        // Library res directories follow the app's own src/main/res, in sorted AAR order.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // Joined with ':', so the packages [a.b, c.d] become "a.b:c.d", and aapt also writes an R
        // class for each of them.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output and errors straight to the build's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt stops the build before the test config is written.
        if (p.waitFor() != 0) { System.err.println("aapt failed"); System.exit(1); }

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Overwrites any existing file, and the resource APK path is the same one passed to aapt
        // with -F.
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_merged_assets=" + base.resolve("src/main/assets"),
                "android_custom_package=com.bratabex.jby"));
    }

    /**
     * Splits PATH on the platform separator and succeeds on the first directory holding an
     * executable file of that name; an unset PATH is treated as empty.
     */
    static boolean onPath(String exe) {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (new File(dir, exe).canExecute()) return true;
        return false;
    }

    /** Unzips the AAR into out (once) and its classes.jar and libs/*.jar into classesDir. */
    static void unpack(File aar, Path out, Path classesDir) throws IOException {
        // The marker is written only after every extraction has finished, so an interrupted unpack
        // is redone on the next run.
        Path done = out.resolve(".unpacked");
        if (Files.exists(done)) return;
        unzip(new FileInputStream(aar), out, null);
        File jar = out.resolve("classes.jar").toFile();
        // META-INF entries of the library jars are not copied into the classes directory.
        if (jar.isFile()) unzip(new FileInputStream(jar), classesDir, "META-INF/");
        File[] libs = out.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) for (File lib : libs) unzip(new FileInputStream(lib), classesDir, "META-INF/");
        // Makes sure out exists so that the marker can be written even when the AAR had no
        // entries.
        Files.createDirectories(out);
        Files.write(done, new byte[0]);
    }

    /**
     * Copies each entry under dest, skipping names that start with skipPrefix (null skips none);
     * the stream passed in is closed when the zip stream closes.
     */
    static void unzip(InputStream in, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path f = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as "a/../../x", is dropped.
                if (!f.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // Files.copy reads only the current entry; REPLACE_EXISTING lets a later jar's
                // class overwrite the same class from an earlier one, and lets reruns overwrite.
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reads the manifest as UTF-8 and returns the first package="..." value, so package="com.x.y"
     * gives "com.x.y"; a missing file or no match gives null.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }
}
