package it.belvovik.GoToPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts GoTo on the stand-in server as the README does, from empty data under target/, and
 * feeds it the README's lines.
 */
abstract class ServerTest {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void emptyData() throws IOException {
		for (String dir : new String[] { "plugins", "messages" })
			if (Files.exists(Path.of(dir)))
				try (Stream<Path> files = Files.walk(Path.of(dir))) {
					files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
				}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** Starts the server on the first call; returns what the lines printed. */
	String run(String... lines) throws ReflectiveOperationException {
		if (server == null)
			server = Server.start();
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	String position(String player) {
		Location l = server.getPlayer(player).getLocation();
		return l.getWorld().getName() + ":" + l.getX() + ":" + l.getY() + ":" + l.getZ();
	}

	String file(String player) throws IOException {
		return Files.readString(Path.of("plugins/GoTo/playerData/" + server.getPlayer(player).getUniqueId() + ".yml"));
	}
}
