/*
 * Scans Java and Kotlin sources as plain text with regular expressions, not a parser, and writes
 * one Java source file that registers every @RegisterPlugin class and constructs the launch tasks.
 * main gathers source paths from directories and @-list files, sorts them and passes each to scan.
 * scan appends plugins to the list it is given and launch task names to the static launchTasks
 * list. write then renders both lists into GeneratedPlugins.java, so every scan must finish before
 * write runs.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The build's plugin index, the job an annotation processor does in the app's own build: finds
 * every class marked @RegisterPlugin in the compiled sources (Java and Kotlin) and writes
 * com.alibaba.dingtalk.dingtalkframework.impl.GeneratedPlugins, the GeneratedCode that registers
 * each one under its name, with its groups, cache type and builder, and lists the app's launch
 * tasks (the concrete classes that extend unnamed.LaunchTask or LaunchTask2) for the Application to run.
 * Usage: java build/PluginIndex.java <output dir> <source dir or @file list>...
 */
public class PluginIndex {
    /**
     * Takes the first package statement that starts a line; group 1 is the dotted name that
     * qualifies both plugin and launch task names, and a file without one gives unqualified names.
     */
    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    /**
     * Group 1 is the run of leading Java or Kotlin modifiers, each followed by whitespace, group 2
     * the kind keyword and group 3 the simple name.
     */
    static final Pattern DECL = Pattern.compile(
            "((?:(?:public|private|protected|internal|open|final|abstract|static|data|sealed)\\s+)*)"
                    + "(class|interface|object|enum)\\s+([\\w$]+)");
    /**
     * A double-quoted literal; group 1 is its raw contents without the quotes, with backslash
     * escapes left as written.
     */
    static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    /**
     * A class header at the start of a line, with only public and final allowed before it, that
     * extends LaunchTask or LaunchTask2 in Java or calls one of their no-argument constructors as
     * a Kotlin supertype; group 1 is the simple name.
     */
    static final Pattern LAUNCH_TASK = Pattern.compile(
            "^(?:public\\s+)?(?:final\\s+)?class\\s+(\\w+)\\s*(?:extends\\s+LaunchTask2?\\b|:\\s*LaunchTask2?\\(\\))", Pattern.MULTILINE);
    /**
     * Qualified launch task names from all scanned files, in first-seen order without duplicates;
     * write emits one constructor call per entry.
     */
    static final List<String> launchTasks = new ArrayList<>();

    /**
     * builder is expression text pasted as is into the generated code: a constructor reference, an
     * INSTANCE supplier, or null.
     */
    record Plugin(String className, String name, List<String> groups, String cacheType, String builder) {
    }

    public static void main(String[] args) throws IOException {
        // args[0] is the output root; each later argument is either @path, naming a file with one
        // source path per line, or a directory walked recursively, and any other argument is
        // ignored.
        Path out = Paths.get(args[0]);
        List<Plugin> plugins = new ArrayList<>();
        List<Path> sources = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("@")) {
                // Blank lines are skipped and the rest trimmed, so the list may have empty lines
                // or trailing spaces.
                for (String line : Files.readAllLines(Paths.get(args[i].substring(1)))) {
                    if (!line.isBlank()) {
                        sources.add(Paths.get(line.trim()));
                    }
                }
            } else if (Files.isDirectory(Paths.get(args[i]))) {
                // The walk also yields directories and other files, which the extension filter
                // below drops; try-with-resources closes the directory stream.
                try (Stream<Path> files = Files.walk(Paths.get(args[i]))) {
                    sources.addAll(files.collect(Collectors.toList()));
                }
            }
        }
        // Sorting makes the output independent of argument and walk order: launch tasks come out
        // in path order, and when two files declare the same qualified class, the first path's
        // registration is kept.
        for (Path file : sources.stream().filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                .sorted().collect(Collectors.toList())) {
            scan(file, plugins);
        }
        write(out, plugins);
    }

    /**
     * Records one file's launch tasks and its annotated classes. Each occurrence of the annotation
     * text is read with its optional parenthesised arguments, and the next declaration after those
     * is taken as the annotated class.
     */
    static void scan(Path file, List<Plugin> plugins) throws IOException {
        String text = Files.readString(file, StandardCharsets.UTF_8);
        Matcher pkg = PACKAGE.matcher(text);
        String packageName = pkg.find() ? pkg.group(1) : "";
        Matcher task = LAUNCH_TASK.matcher(text);
        while (task.find()) {
            String taskName = packageName.isEmpty() ? task.group(1) : packageName + "." + task.group(1);
            // A linear contains check keeps first-seen order, which the generated launchTasks()
            // follows.
            if (!launchTasks.contains(taskName)) {
                launchTasks.add(taskName);
            }
        }
        int at = text.indexOf("@RegisterPlugin");
        if (at < 0) {
            return;
        }
        boolean kotlin = file.toString().endsWith(".kt");
        while (at >= 0) {
            int end = at + "@RegisterPlugin".length();
            String annotationArgs = "";
            // Whitespace may sit between the annotation and '('; without a '(' the arguments text
            // stays empty and the plugin name becomes "".
            int p = skipSpace(text, end);
            if (p < text.length() && text.charAt(p) == '(') {
                // String literals are skipped while matching, so a quoted ')' does not end the
                // arguments: @RegisterPlugin("a)b") gives the arguments text "a)b" with its
                // quotes.
                int close = closingParen(text, p);
                annotationArgs = text.substring(p + 1, close);
                end = close + 1;
            }
            Matcher decl = DECL.matcher(text);
            // find(end) resets the matcher and searches from just after the annotation, so the
            // first declaration that follows is taken, and any modifiers before its keyword land
            // in group 1.
            if (decl.find(end)) {
                String simpleName = decl.group(3);
                String modifiers = decl.group(1);
                String kind = decl.group(2);
                String className = packageName.isEmpty() ? simpleName : packageName + "." + simpleName;
                String builder;
                // A Kotlin object is supplied by its INSTANCE field; interfaces, enums and
                // abstract or sealed classes cannot be constructed and get a null builder; every
                // other class gets a constructor reference.
                if (kind.equals("object")) {
                    builder = "() -> " + className + ".INSTANCE";
                } else if (kind.equals("interface") || kind.equals("enum") || modifiers.contains("abstract")
                        || modifiers.contains("sealed")) {
                    builder = "null";
                } else {
                    builder = className + "::new";
                }
                final String name = className;
                // A class already registered by an earlier file or occurrence keeps that
                // registration. The cache type is NO_CACHE whenever that word appears anywhere in
                // the arguments text, otherwise CACHE.
                if (plugins.stream().noneMatch(q -> q.className().equals(name))) {
                    plugins.add(new Plugin(className, name(annotationArgs), groups(annotationArgs),
                            annotationArgs.contains("NO_CACHE") ? "NO_CACHE" : "CACHE", builder));
                }
            }
            // The search resumes from end, past the arguments, so the loop always moves forward
            // and stops when no occurrence is left.
            at = text.indexOf("@RegisterPlugin", end);
        }
    }

    /**
     * Returns the first index at or after i that is not whitespace, or text.length() when only
     * whitespace remains.
     */
    static int skipSpace(String text, int i) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    /**
     * Returns the index of the ')' matching the '(' at open: that '(' raises depth to 1, and
     * inside a string a backslash skips the next character, so \" does not end it. If the
     * parentheses never balance it throws, which ends the whole run.
     */
    static int closingParen(String text, int open) {
        int depth = 0;
        boolean inString = false;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i;
            }
        }
        throw new IllegalStateException("unbalanced @RegisterPlugin(");
    }

    /** The value: `value = "x"`, or the first string that no other attribute names. */
    static String name(String args) {
        // For example (groups = {"a"}, "x") has no value attribute; cutting the groups attribute
        // leaves "x", so the name is x.
        Matcher value = Pattern.compile("\\bvalue\\s*=\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(args);
        if (value.find()) {
            return value.group(1);
        }
        String rest = args.replaceAll("\\b(groups|description)\\s*=\\s*(\\{[^}]*\\}|\\[[^\\]]*\\]|arrayOf\\([^)]*\\)|\"(?:[^\"\\\\]|\\\\.)*\")", "");
        Matcher m = STRING.matcher(rest);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Every literal in the groups value is kept in order: groups = ["chat", "mail"] gives [chat,
     * mail], and without a groups attribute the list is empty.
     */
    static List<String> groups(String args) {
        List<String> result = new ArrayList<>();
        Matcher g = Pattern.compile("\\bgroups\\s*=\\s*(\\{[^}]*\\}|\\[[^\\]]*\\]|arrayOf\\([^)]*\\)|\"(?:[^\"\\\\]|\\\\.)*\")").matcher(args);
        if (g.find()) {
            Matcher m = STRING.matcher(g.group(1));
            while (m.find()) {
                result.add(m.group(1));
            }
        }
        return result;
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled:
     * a"b becomes "a\"b".
     */
    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Builds GeneratedPlugins as one string and writes it under outDir in its package's
     * directories, replacing any earlier file. The generated constructor fills its maps through
     * the static registerBindings, which holds one block of statements per plugin.
     */
    static void write(Path outDir, List<Plugin> plugins) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("// Generated by build/PluginIndex.java from the @RegisterPlugin classes in the build.\n");
        sb.append("package com.alibaba.dingtalk.dingtalkframework.impl;\n\n");
        sb.append("import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;\n");
        sb.append("import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;\n");
        sb.append("import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;\n\n");
        sb.append("import java.util.ArrayList;\nimport java.util.HashMap;\nimport java.util.List;\nimport java.util.Map;\n\n");
        sb.append("import unnamed.ConfigGroup;\n\n");
        sb.append("public class GeneratedPlugins implements GeneratedCode {\n");
        sb.append("    public final Map<Class<?>, String> classNames = new HashMap<>();\n");
        sb.append("    public final Map<String, ConfigGroup> plugins = new HashMap<>();\n");
        sb.append("    public final Map<String, RawConfig> rawConfigs = new HashMap<>();\n\n");
        sb.append("    public GeneratedPlugins() {\n        registerBindings(classNames, plugins, rawConfigs);\n    }\n\n");
        sb.append("    public static void registerBindings(Map<Class<?>, String> classNames, Map<String, ConfigGroup> plugins,\n");
        sb.append("            Map<String, RawConfig> rawConfigs) {\n");
        for (Plugin p : plugins) {
            // An empty groups list renders as new String[]{}.
            String groups = p.groups().stream().map(PluginIndex::quote).collect(Collectors.joining(", "));
            sb.append("        classNames.put(").append(p.className()).append(".class, ").append(quote(p.name())).append(");\n");
            // computeIfAbsent creates one ConfigGroup per plugin name, so classes registered under
            // the same name share a group, added in plugin order.
            sb.append("        plugins.computeIfAbsent(").append(quote(p.name())).append(", ConfigGroup::new).add(")
                    .append(p.className()).append(".class, new String[]{").append(groups).append("}, PluginCacheType.")
                    .append(p.cacheType()).append(", ").append(p.builder()).append(");\n");
        }
        sb.append("    }\n\n");
        sb.append("    /** The app's launch tasks, in the order of their source files. */\n");
        sb.append("    public static List<unnamed.LaunchTask> launchTasks() {\n");
        sb.append("        List<unnamed.LaunchTask> tasks = new ArrayList<>();\n");
        // Each task is built with a no-argument constructor, in launchTasks order.
        for (String t : launchTasks) {
            sb.append("        tasks.add(new ").append(t).append("());\n");
        }
        sb.append("        return tasks;\n    }\n\n");
        sb.append("    @Override\n    public Map<Class<?>, String> getClassInfoMap() {\n        return classNames;\n    }\n\n");
        sb.append("    @Override\n    public Map<String, RawConfig> getConfigData() {\n        return rawConfigs;\n    }\n\n");
        sb.append("    @Override\n    public List<String> getDisableGroups() {\n        return new ArrayList<>();\n    }\n\n");
        sb.append("    @Override\n    public Map<String, ConfigGroup> getPluginInfoMap() {\n        return plugins;\n    }\n\n");
        sb.append("    @Override\n    public boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException {\n");
        sb.append("        throw new ConditionFunctionNotFoundException(name);\n    }\n}\n");
        Path file = outDir.resolve("com/alibaba/dingtalk/dingtalkframework/impl/GeneratedPlugins.java");
        // The package directories are created before writing, so a fresh output root works.
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
    }
}
