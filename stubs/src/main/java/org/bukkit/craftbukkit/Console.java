// Stand-in server (no Minecraft server can be had here): a console to play players on the stand-in server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.bukkit.GameMode;
import org.bukkit.Material;

/**
 * {@code java org.bukkit.craftbukkit.Console [PluginName ...]}: loads the named plug-ins (none
 * named: all found), runs in {@code -Dstandin.dir} (default "run") and reads one action a line
 * from stdin until EOF or "stop". What players receive is printed as {@code [name] ...}.
 */
public final class Console {
    private static final String USAGE = String.join("\n",
            "<player> join | quit                  <player> /<command line>      console /<command line>",
            "<player> rightclick <x> <y> <z>       <player> rightclick air",
            "<player> place <x> <y> <z>            <player> break <x> <y> <z>    explode <x> <y> <z>",
            "<player> sneak on|off                 <player> hold <hotbar slot 0-8>",
            "<player> click <raw slot>             <player> drag <raw slot> ...  <player> close",
            "    (raw slots: the open inventory's first, then your 36 slots, hotbar first)",
            "<player> press <button> [value ...]   (values for the dialog's inputs in order; \"quote\" spaces)",
            "<player> op | deop                    <player> perm <permission> [on|off]",
            "<player> gamemode creative|survival   <player> tab /<partial command line>",
            "give <player> <MATERIAL> [amount]     wait <ticks>    help    stop");

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandIn standIn = StandIn.start(new File(System.getProperty("standin.dir", "run")), args);
        System.out.println("[Server] Ready. Type \"help\" for the actions.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.stripLeading(); // a trailing space matters to "tab"
            if (line.trim().equals("stop")) {
                break;
            }
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            try {
                if (!perform(standIn, line)) {
                    System.out.println("Unknown action: " + line + "\n" + USAGE);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        standIn.stop();
        System.exit(0);
    }

    /** False when the line is not an action. */
    private static boolean perform(StandIn s, String line) {
        List<String> w = words(line);
        String first = w.get(0);
        switch (first) {
            case "help":
                System.out.println(USAGE);
                return true;
            case "wait":
                s.waitTicks(Long.parseLong(w.get(1)));
                return true;
            case "explode":
                s.explode(num(w, 1), num(w, 2), num(w, 3));
                return true;
            case "give":
                s.give(w.get(1), Material.valueOf(w.get(2).toUpperCase(Locale.ROOT)), w.size() > 3 ? num(w, 3) : 1);
                return true;
            default:
                break;
        }
        if (w.size() < 2) {
            return false;
        }
        String rest = line.substring(line.indexOf(' ') + 1).stripLeading();
        if (rest.startsWith("/")) {
            s.command(first, rest);
            return true;
        }
        String name = first;
        switch (w.get(1)) {
            case "join":
                s.join(name);
                return true;
            case "quit":
                s.quit(name);
                return true;
            case "rightclick":
                if (w.size() == 3 && w.get(2).equals("air")) {
                    s.rightClickAir(name);
                } else {
                    s.rightClickBlock(name, num(w, 2), num(w, 3), num(w, 4));
                }
                return true;
            case "place":
                s.place(name, num(w, 2), num(w, 3), num(w, 4));
                return true;
            case "break":
                s.breakBlock(name, num(w, 2), num(w, 3), num(w, 4));
                return true;
            case "sneak":
                s.sneak(name, w.get(2).equals("on"));
                return true;
            case "hold":
                s.hold(name, num(w, 2));
                return true;
            case "click":
                s.click(name, num(w, 2));
                return true;
            case "drag":
                s.drag(name, w.subList(2, w.size()).stream().mapToInt(Integer::parseInt).toArray());
                return true;
            case "close":
                s.close(name);
                return true;
            case "press":
                s.press(name, num(w, 2), w.subList(3, w.size()).toArray(new String[0]));
                return true;
            case "op":
            case "deop":
                s.op(name, w.get(1).equals("op"));
                System.out.println("[Server] " + name + (w.get(1).equals("op") ? " is" : " is not") + " an operator");
                return true;
            case "perm":
                boolean on = w.size() < 4 || w.get(3).equals("on");
                s.permission(name, w.get(2), on);
                System.out.println("[Server] " + name + " permission " + w.get(2) + " " + (on ? "on" : "off"));
                return true;
            case "gamemode":
                s.gamemode(name, GameMode.valueOf(w.get(2).toUpperCase(Locale.ROOT)));
                return true;
            case "tab":
                System.out.println("[" + name + "] suggestions: " + s.tabComplete(name, rest.substring("tab".length()).stripLeading()));
                return true;
            default:
                return false;
        }
    }

    private static int num(List<String> words, int index) {
        return Integer.parseInt(words.get(index));
    }

    /** Words split on spaces; "double quotes" keep spaces inside one word. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                word = word == null ? new StringBuilder() : word;
            } else if (c == ' ' && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                }
                word = null;
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words.isEmpty() ? Arrays.asList("") : words;
    }
}
