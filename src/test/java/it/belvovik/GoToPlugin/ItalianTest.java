/*
 * Checks that lang: it in config.yml switches the messages for players and for the console to
 * Italian, kept in messages/GoTo/it.yml.
 */
package it.belvovik.GoToPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** In a JVM of its own (see pom.xml): Messages fixes its file from Main.lang when first loaded. */
class ItalianTest extends ServerTest {

	@Test
	void langItAnswersInItalian() throws Exception {
		// Written before the first run, so saveDefaultConfig keeps it and Main.lang reads it.
		Files.createDirectories(Path.of("plugins/GoTo"));
		Files.writeString(Path.of("plugins/GoTo/config.yml"), "lang: it\n");
		String out = run("alice /point new casa", "alice /point list", "point list");

		assertTrue(out.startsWith("[alice] §7Hai creato il nuovo punto §8casa\n"), out);
		assertTrue(out.contains("\"text\":\"§8§oClicca qui\""), out);
		assertTrue(out.contains("§7Lista dei tuoi punti:"), out);
		// The console's refusal comes last and is in Italian too.
		assertTrue(out.endsWith("[console] §cNon sei un giocatore!\n"), out);
		assertTrue(Files.exists(Path.of("messages/GoTo/it.yml")));
	}
}
