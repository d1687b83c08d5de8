/*
 * Tests of the SimpleChatLogger plugin enable Main on a StandInServer and type console lines that
 * the server turns into join, chat, command and death events. Each test starts from an empty
 * plugins folder and can write its own config.yml before enabling. Assertions then read the
 * per-player text files under plugins/SimpleChatLogger and match them against a timestamped entry
 * pattern, with each entry followed by a blank line. The cases cover the default config and
 * folders, the Sequence log, excluded commands, the per-log switches and the simplechatlogger.log
 * permission.
 */
package me.Taldevan.SimpleChatLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Before;
import org.junit.Test;

/** Runs the plug-in on the stand-in server, in surefire's working directory under target/. */
public class SimpleChatLoggerTest {

    /**
     * File.list() gives null for a missing folder, so the loops over these names also require
     * every folder to exist, even when nothing was logged.
     */
    private static final String[] FOLDERS = { "PlayerChat", "PlayerJoin", "PlayerCommand", "PlayerKills", "PlayerDeaths", "Sequence" };
    /**
     * Regex for the stamp before each entry: "[ ", two digits, slash, two digits, slash, four
     * digits, a space, digits in hh:mm:ss shape, then " ] ".
     */
    private static final String ENTRY = "\\[ \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\] ";
    private StandInServer server;

    @Before
    public void clean() throws IOException {
        if (new File("plugins").exists()) {
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                // Reverse order puts each child path, such as plugins/a/b, before its parent
                // plugins/a, so files go before their folders; File.delete leaves a non-empty
                // folder in place.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Enables Main with config.yml holding config, or with the default config when null. */
    private void start(String config) throws Exception {
        // The file must be there before enable, which runs the plugin's onEnable.
        if (config != null) {
            new File("plugins/SimpleChatLogger").mkdirs();
            Files.writeString(Path.of("plugins/SimpleChatLogger/config.yml"), config);
        }
        // A new server per test, so players and their permissions do not carry over between tests.
        server = new StandInServer();
        server.enable(Main.class.getClassLoader());
    }

    private void type(String... lines) {
        for (String line : lines) {
            server.dispatch(line);
        }
    }

    private static String log(String path) throws IOException {
        File file = new File("plugins/SimpleChatLogger/" + path);
        // A missing file reads as "", so callers can compare it to "" or concatenate two logs.
        return file.exists() ? Files.readString(file.toPath()) : "";
    }

    @Test
    public void enablingCreatesConfigAndFolders() throws Exception {
        start(null);
        assertTrue(log("config.yml").contains("- /login"));
        for (String folder : FOLDERS) {
            assertTrue(folder, new File("plugins/SimpleChatLogger/" + folder).isDirectory());
        }
    }

    @Test
    public void chatLinesLandInChatAndSequence() throws Exception {
        start(null);
        // The double space checks that chat text keeps its inner spacing.
        type("chat Alice hello  there", "chat Alice bye");
        // matches() needs the whole file to fit, so this allows exactly these two entries and
        // nothing else.
        String expected = ENTRY + "hello  there\\n\\n" + ENTRY + "bye\\n\\n";
        assertTrue(log("PlayerChat/Alice.txt"), log("PlayerChat/Alice.txt").matches(expected));
        assertTrue(log("Sequence/Alice.txt").matches(expected));
    }

    @Test
    public void joinLogsTheIp() throws Exception {
        start(null);
        type("join Alice 127.0.0.5");
        assertTrue(log("PlayerJoin/Alice.txt"), log("PlayerJoin/Alice.txt").matches(ENTRY + "Login from 127\\.0\\.0\\.5\\n\\n"));
        assertTrue(log("Sequence/Alice.txt").contains("Login from 127.0.0.5"));
        // "::1" is the IPv6 loopback, which this test expects in the bracketed full form.
        type("join Dave ::1");
        assertTrue(log("PlayerJoin/Dave.txt"), log("PlayerJoin/Dave.txt").contains("Login from [0:0:0:0:0:0:0:1]\n"));
    }

    @Test
    public void commandsAreLoggedUnlessExcluded() throws Exception {
        start(null);
        // The default config excludes /login, so only the /spawn entry may appear.
        type("command Alice /spawn home", "command Alice /login secret");
        assertTrue(log("PlayerCommand/Alice.txt").matches(ENTRY + "/spawn home\\n\\n"));
        assertTrue(log("Sequence/Alice.txt").matches(ENTRY + "/spawn home\\n\\n"));
    }

    @Test
    public void anUpperCaseExclusionMatchesTheCommand() throws Exception {
        start("excluded_commands:\n- /LOGIN\n");
        type("command Alice /login secret");
        assertEquals("", log("PlayerCommand/Alice.txt") + log("Sequence/Alice.txt"));
    }

    @Test
    public void playerKillIsLoggedForKillerAndVictim() throws Exception {
        start(null);
        type("kill Bob Carol");
        assertTrue(log("PlayerKills/Bob.txt").matches(ENTRY + "Player has killed Carol\\n\\n"));
        assertTrue(log("PlayerDeaths/Carol.txt").matches(ENTRY + "Player has been killed by Bob\\n\\n"));
        assertTrue(log("Sequence/Bob.txt").matches(ENTRY + "Player has killed Carol\\n\\n"));
        assertTrue(log("Sequence/Carol.txt").matches(ENTRY + "Player has been killed by Bob\\n\\n"));
        String deaths = log("PlayerDeaths/Carol.txt");
        // A death with no killer must not add to Carol's deaths log.
        type("die Carol");
        assertEquals(deaths, log("PlayerDeaths/Carol.txt"));
        // Only Bob killed anyone, so exactly one kills file exists.
        assertEquals(1, new File("plugins/SimpleChatLogger/PlayerKills").list().length);
    }

    /** Fires every kind of event that Alice can be part of. */
    private void typeEveryEvent() {
        type("join Alice 127.0.0.5", "chat Alice hi", "command Alice /spawn", "kill Alice Bob", "kill Bob Alice");
    }

    @Test
    public void aLogKeySetFalseStopsThatLog() throws Exception {
        // With all five own logs off, Sequence must stay empty as well, even though log_sequence
        // is not set.
        start("log_playerchat: false\nlog_playerjoin: false\nlog_playercommand: false\nlog_playerkills: false\nlog_playerdeaths: false\n");
        typeEveryEvent();
        for (String folder : FOLDERS) {
            assertEquals(folder, 0, new File("plugins/SimpleChatLogger/" + folder).list().length);
        }
    }

    @Test
    public void sequenceOffKeepsTheOwnLogs() throws Exception {
        start("log_sequence: false\n");
        typeEveryEvent();
        assertEquals(0, new File("plugins/SimpleChatLogger/Sequence").list().length);
        for (String path : new String[] { "PlayerChat/Alice.txt", "PlayerJoin/Alice.txt", "PlayerCommand/Alice.txt", "PlayerKills/Alice.txt", "PlayerDeaths/Alice.txt" }) {
            assertFalse(path, log(path).isEmpty());
        }
    }

    @Test
    public void playerWithoutThePermissionIsNotLogged() throws Exception {
        start(null);
        type("perm Alice simplechatlogger.log false");
        typeEveryEvent();
        for (String folder : FOLDERS) {
            assertFalse(folder, new File("plugins/SimpleChatLogger/" + folder + "/Alice.txt").exists());
        }
        // Bob killed and was killed by Alice, and both of those events are still logged for him.
        assertFalse(log("PlayerDeaths/Bob.txt").isEmpty());
        assertFalse(log("PlayerKills/Bob.txt").isEmpty());
    }
}
